/*
 * Stand-in for the country picker library (com.mukesh.countrypicker), which no registry here serves: the country
 * of an ISO code with its flag, a drawable named flag_<code> in the app's resources.
 */
package com.mukesh.countrypicker

import android.content.Context
import java.util.Locale

class CountryPicker private constructor(private val context: Context) {

    class Builder {
        private var context: Context? = null

        fun with(context: Context) = apply { this.context = context }

        fun build() = CountryPicker(context!!)
    }

    /** The country of [iso]; none for a code that is not a country's or a country without a flag. */
    fun getCountryByISO(iso: String): Country? {
        val code = iso.uppercase(Locale.ROOT)
        if (code !in Locale.getISOCountries()) return null
        val flag = context.resources.getIdentifier("flag_${code.lowercase(Locale.ROOT)}", "drawable", context.packageName)
        return Country(code, flag).takeIf { flag != 0 }
    }
}

data class Country(val code: String, val flag: Int)
