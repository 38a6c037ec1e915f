package co.belvirex.app.models.user

/**
 * A token that no longer signs the user in: none is stored.
 */
fun String?.isExpired() = isNullOrBlank()
