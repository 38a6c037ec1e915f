@file:JvmName("StringExtensions")
package co.belvirex.commonandroid.extensions.strings

import android.graphics.Color

/** A colour such as "#FF0000"; none for text that is not one. */
fun String.getAsColor(): Int? = runCatching { Color.parseColor(this) }.getOrNull()

fun CharSequence?.orBlank(): CharSequence = this ?: ""
