/*
 * Tests for commondomain helpers. VariableMapUpdater must keep a name-to-value map that follows
 * each VariableStateFlow until it is cleared. The ParseObject helpers must turn a nested object or
 * a map field into a JSON string.
 */
package co.belvirex.commondomain

import co.belvirex.commondomain.app.getJson
import co.belvirex.commondomain.app.getJsonFromHashMap
import co.belvirex.commondomain.customblock.VariableMapUpdater
import co.belvirex.commondomain.customblock.VariableStateFlow
import co.belvirex.commondomain.utils.BackgroundJob
import com.parse.ParseObject
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonDomainTest {

    @Test
    fun variableMapFollowsEachVariableUntilCleared() {
        val count = VariableStateFlow("cartCount", 0)
        val name = VariableStateFlow<String?>("name", null)
        // Dispatchers.Unconfined runs the updater's collection in the calling thread. That lets
        // each assertion read the updated map straight after the assignments, without waiting.
        val updater = VariableMapUpdater(listOf(count, name), BackgroundJob(Dispatchers.Unconfined))
        // A variable whose value is null still appears in the map, with a null value.
        assertEquals(mapOf("cartCount" to 0, "name" to null), updater.variableMapStateFlow.value)

        count.value = 3
        name.value = "Ada"
        assertEquals(mapOf("cartCount" to 3, "name" to "Ada"), updater.variableMapStateFlow.value)

        // After clear, later changes are ignored: cartCount stays 3 when its flow becomes 4.
        updater.clear()
        count.value = 4
        assertEquals(3, updater.variableMapStateFlow.value["cartCount"])
    }

    @Test
    fun parseObjectValuesBecomeJson() {
        val settings = ParseObject("Settings").apply { put("menuBg", "#FFFFFF") }
        val app = ParseObject("Application").apply {
            put("settings", settings)
            put("themeOptions", mapOf("logoSize" to 40))
            put("title", "Shop")
        }
        // A nested ParseObject is written as JSON of its own fields.
        assertEquals("""{"menuBg":"#FFFFFF"}""", app.getJson("settings"))
        assertEquals("""{"logoSize":40}""", app.getJsonFromHashMap("themeOptions"))
        // A field that is not a map, such as the title string, gives null.
        assertNull(app.getJsonFromHashMap("title"))
    }
}
