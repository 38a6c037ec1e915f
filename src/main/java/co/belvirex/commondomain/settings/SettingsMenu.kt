/*
 * One menu entry from the backend; Gson maps each field from its SerializedName, and Expose counts
 * only for a Gson set to require it.
 */
package co.belvirex.commondomain.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SettingsMenu(
    @Expose
    @SerializedName("title")
    val title: String? = null,
    @Expose
    @SerializedName("type")
    val type: String? = null,
    @Expose
    @SerializedName("destination")
    val destination: String? = null,
    @Expose
    @SerializedName("image")
    val image: String? = null,
)
