package co.belvirex.datamodel.helpers

object RawIdHelper {

    private const val PRODUCT_ID_PREFIX = "gid://shopify/Product/"

    /** The Storefront id of a product's numeric id. */
    fun toProductId(rawId: String) = PRODUCT_ID_PREFIX + rawId
}
