/*
 * A collection's id, handle and shown title; plus-size is null when unknown.
 */
package co.belvirex.commondomain.commerce

data class BelvirexCollection(
    val id: String,
    val handle: String,
    val displayTitle: String,
    val isPlusSize: Boolean? = null,
)
