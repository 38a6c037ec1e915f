package co.belvirex.app.utils.repositories.metafield

import co.belvirex.app.utils.pokos.Metafield

/**
 * The metafields that the app's features need on every product and every collection they query.
 */
object MetafieldRepository {

    val globalMetafieldsRequired = mutableListOf<Metafield>()

    private val collectionMetafieldsRequired = mutableListOf<Metafield>()

    fun getCollectionMetafieldsRequired(): List<Metafield> = collectionMetafieldsRequired
}
