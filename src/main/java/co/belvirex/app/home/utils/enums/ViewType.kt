/*
 * Maps a menu destination to the fragment it opens and to a fragment type tag. The companion reads
 * each feature module from the application instance, getFragment asks those features for
 * fragments, and getFragmentType is a separate table sharing no state with it.
 */
package co.belvirex.app.home.utils.enums

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.home.dashboard.DashboardFragment
import co.belvirex.app.modules.base.BaseFragment
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.commondomain.enums.storelocator.StoreSelectionMode
import co.belvirex.commonui.enums.FragmentType

enum class ViewType {
    COLLECTION,
    FRAGMENT,
    INSTALL,
    REFERRAL,
    WEBVIEW,
    WISH_LIST,
    SMS_OPTIN;

    companion object {

        /**
         * These are set when the companion is first accessed, so the application instance must
         * already exist before either method is called.
         */
        private val app = BelvirexBaseApplication.instance
        private val accountFeature = app.accountFeature
        private val collectionListFeature = app.collectionListFeature
        private val notificationsFeature = app.notificationsFeature
        private val orderFeature = app.orderFeature
        private val cartFeature = app.cartFeature
        private val storeLocatorFeature = app.storeLocatorFeature

        /**
         * Destinations not listed here, such as CONTACT_SHARING, give null, so callers must handle
         * a missing fragment.
         */
        fun getFragment(menuDestination: MenuDestination): BaseFragment? {
            return when (menuDestination) {
                MenuDestination.CART -> cartFeature.cartFragment
                MenuDestination.COLLECTIONS -> collectionListFeature.collectionListFragment
                MenuDestination.LOCATIONS -> storeLocatorFeature.getStoreLocatorFragment(StoreSelectionMode.ALL_STORES)
                MenuDestination.MY_ACCOUNT -> accountFeature.accountFragment
                MenuDestination.NOTIFICATIONS -> notificationsFeature.notificationsFragment
                MenuDestination.ORDERS -> orderFeature.myOrdersFragment
                // Builds a new dashboard on each call instead of asking a feature module for it.
                MenuDestination.SIDE_MENU -> DashboardFragment()
                else -> return null
            }
        }

        /**
         * Never returns null, because unlisted destinations fall back to DEFAULT. The two tables
         * differ: LOCATIONS gets a fragment but type DEFAULT.
         */
        fun getFragmentType(menuDestination: MenuDestination): FragmentType {
            return when (menuDestination) {
                MenuDestination.CART -> FragmentType.CART
                MenuDestination.COLLECTIONS -> FragmentType.COLLECTIONS
                MenuDestination.MY_ACCOUNT -> FragmentType.ACCOUNT
                MenuDestination.SIDE_MENU -> FragmentType.DASHBOARD
                MenuDestination.CONTACT_SHARING -> FragmentType.REFERRAL
                MenuDestination.SMS_OPTIN -> FragmentType.SMS_OPTIN
                else -> FragmentType.DEFAULT
            }
        }
    }
}
