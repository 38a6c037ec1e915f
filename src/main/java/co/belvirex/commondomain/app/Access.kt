/*
 * Holds one access flag that Gson reads from the hyphenated JSON key; it is true when absent.
 */
package co.belvirex.commondomain.app

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Access(
    @Expose
    @SerializedName(
        value = "attentive-QA-only",
    )
    val attentiveQaOnly: Boolean = true,
)
