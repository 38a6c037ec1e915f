package co.belvirex.commondomain.enums.dagger

/**
 * Each dynamic feature's provider object, by class name: the app reaches a feature only through its
 * interface, so the feature's own classes can ship in a module of their own.
 */
enum class AddressableFeatures(val dynamicFeaturePath: String) {
    ACCOUNT_FEATURE("co.belvirex.app.account.modules.AccountFeatureProvider"),
    CART_FEATURE("co.belvirex.app.cart.modules.CartFeatureProvider"),
    COLLECTION_LIST_FEATURE("co.belvirex.app.collectionlist.modules.CollectionListFeatureProvider"),
    LOYALTY_FEATURE("co.belvirex.app.loyalty.modules.LoyaltyFeatureProvider"),
    NOTIFICATIONS_FEATURE("co.belvirex.app.notifications.modules.NotificationsFeatureProvider"),
    ORDER_FEATURE("co.belvirex.app.order.modules.OrderFeatureProvider"),
    REFERRAL_FEATURE("co.belvirex.app.referral.modules.ReferralFeatureProvider"),
    SEARCH_FEATURE("co.belvirex.app.search.modules.SearchFeatureProvider"),
    SMS_OPT_IN_FEATURE("co.belvirex.app.smsoptin.modules.SmsOptInFeatureProvider"),
    STORE_LOCATOR_FEATURE("co.belvirex.app.storeLocator.modules.StoreLocatorFeatureProvider"),
    UGC_FEATURE("co.belvirex.app.ugc.modules.UGCFeatureProvider");

    /**
     * The provider object; throws if its class is missing or is not a Kotlin object.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> provider(): T = Class.forName(dynamicFeaturePath).kotlin.objectInstance as T
}
