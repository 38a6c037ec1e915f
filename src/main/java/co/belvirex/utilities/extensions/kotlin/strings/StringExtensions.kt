/*
 * True when a non-null string contains any part; no parts give false.
 */
package co.belvirex.utilities.extensions.kotlin.strings

fun String?.containsAny(vararg parts: String) = this != null && parts.any { contains(it) }
