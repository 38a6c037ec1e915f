/*
 * Sets the text color from a color resource, resolved with the view's context theme.
 */
package co.belvirex.commonandroid

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.setTextResourceColor(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
