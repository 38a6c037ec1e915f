package co.belvirex.utilities.extensions.kotlin

/** The block's result for a string with text in it, else the string as it is. */
fun String?.transformIfNotBlank(transform: (String) -> String): String? =
    if (isNullOrBlank()) this else transform(this)
