/*
 * Checks how settings menu image keys map to drawables, through both the String extension and
 * SettingsMenu.imageResource, and that each mapped resource actually loads.
 */
package co.belvirex.app.home

import androidx.core.content.ContextCompat
import co.belvirex.app.home.utils.extensions.imageResource
import co.belvirex.app.home.utils.extensions.imageStringToRes
import co.belvirex.commondomain.settings.SettingsMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsMenuImageResourceTest {

    @Test
    fun knownKeysGiveDrawablesThatLoadAndOthersGiveNone() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(R.drawable.menu_icon_bt_home, SettingsMenu(image = "BT_home").imageResource)
        assertEquals(R.drawable.menu_icon_bt_cart, "BT_Cart".imageStringToRes())
        // The keys mix cases, hyphens and a space. Each must map to an id that getDrawable can
        // load, and the key serves as the failure message.
        listOf("BT_home", "BT_Cart", "menu-icon-fncart", "YM_Cart", "menu-icon-term receipt").forEach {
            assertNotNull(it, ContextCompat.getDrawable(context, it.imageStringToRes()!!))
        }
        // Matching is case-sensitive, so lowercase bt_home has no drawable.
        assertNull("bt_home".imageStringToRes())
        assertNull(SettingsMenu(image = null).imageResource)
    }
}
