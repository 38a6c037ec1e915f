package co.belvirex.app.utils.pokos

/**
 * A metafield to fetch, under its own alias in the response.
 */
data class Metafield(
    val alias: String,
    val namespace: String,
    val key: String,
)
