package co.belvirex.app.utils.extensions

import android.graphics.PorterDuff
import androidx.appcompat.widget.Toolbar
import co.belvirex.commonandroid.extensions.strings.getAsColor
import co.belvirex.commondomain.global.BelvirexConfiguration

/** The toolbar's title and icons in the theme's icon colour. */
fun updateToolbarItemsColor(toolbar: Toolbar) {
    val color = BelvirexConfiguration.themeOptions?.merchantThemeIcon?.getAsColor() ?: return
    toolbar.setTitleTextColor(color)
    toolbar.navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

/** The toolbar in the theme's primary colour. */
fun updateBackgroundColor(toolbar: Toolbar) {
    BelvirexConfiguration.themeOptions?.merchantThemePrimary?.getAsColor()?.let(toolbar::setBackgroundColor)
}
