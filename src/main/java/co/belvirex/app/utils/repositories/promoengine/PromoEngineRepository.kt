package co.belvirex.app.utils.repositories.promoengine

object PromoEngineRepository {

    /**
     * On while the promo engine runs: its rules match products by their collections.
     */
    var queryCollectionsWithProducts = false
}
