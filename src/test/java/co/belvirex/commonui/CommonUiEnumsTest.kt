/*
 * Robolectric tests of two commonui enums: an addressable activity's intent names the app's class
 * in the given package, and CustomFontType maps backend font names to a style and font file, with
 * DEFAULT for names it does not know.
 */
package co.belvirex.commonui

import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.commonui.enums.CustomFontType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonUiEnumsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun addressableActivityIntentNamesTheAppsClass() {
        // The component must combine the given package with the fixed class name
        // "co.belvirex.app.home.HomeActivity".
        val component = AddressableActivities.HOME_ACTIVITY.getIntentFor(context.packageName).component!!
        assertEquals(context.packageName, component.packageName)
        assertEquals("co.belvirex.app.home.HomeActivity", component.className)
    }

    @Test
    fun backendFontNameGivesItsStyleAndFontFile() {
        // The backend name is matched as written, including the "- " before Regular.
        val font = CustomFontType.getFont("Venus Rising- Regular")
        assertEquals(CustomFontType.VENUS_RISING_REGULAR, font)
        // The style's fontFamily attribute is read from a TypedArray, which is recycled once read.
        // A result of 0 would mean the attribute did not resolve.
        val attrs = context.obtainStyledAttributes(font.styleRes, intArrayOf(android.R.attr.fontFamily))
        val fontRes = attrs.getResourceId(0, 0)
        attrs.recycle()
        assertNotEquals(0, fontRes)
        // The resolved font must be the font resource named by fileName in the app's package.
        assertEquals(context.resources.getIdentifier(font.fileName, "font", context.packageName), fontRes)

        // An unknown name and a null name both fall back to DEFAULT.
        assertEquals(CustomFontType.DEFAULT, CustomFontType.getFont("montserrat-regular"))
        assertEquals(CustomFontType.DEFAULT, CustomFontType.getFont(null))
    }
}
