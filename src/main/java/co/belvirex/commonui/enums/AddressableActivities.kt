/*
 * Maps each addressable screen to a class name suffix, so that code in this module can build an
 * Intent for a screen without referring to its class. getIntentFor passes the caller's package
 * name and the stored suffix to IntentProvider.getIntentFor, which builds the Intent. Each suffix
 * begins with a dot and ends in the simple class name of the activity.
 */
package co.belvirex.commonui.enums

import android.content.Intent
import co.belvirex.utilities.helpers.IntentProvider

/**
 * className is a plain string that the compiler does not check, so moving or renaming an activity
 * means updating its entry here by hand.
 */
enum class AddressableActivities(val className: String) {

    ADD_FAVORITE_TO_CART_ACTIVITY(".cart.modules.addfavoritetocart.AddFavoriteToCartActivity"),
    BILLING_ADDRESS_ACTIVITY(".address.modules.billing.BillingAddressActivity"),
    CART_ACTIVITY(".cart.modules.cart.CartActivity"),
    CHECKOUT_ACTIVITY(".checkout.modules.checkout.CheckoutActivity"),
    /**
     * The constant name does not have to match the class it points to; only the string picks the
     * target, as here where the checkout challenge resolves to SecurePaymentChallengeActivity.
     */
    CHECKOUT_CHALLENGE_ACTIVITY(".webview.checkoutchallenge.SecurePaymentChallengeActivity"),
    CONFIRMATION_ACTIVITY(".checkout.modules.confirmation.ConfirmationActivity"),
    CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY(".address.modules.subscription.create.CreateSubscriptionAddressActivity"),
    EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY(".address.modules.subscription.edit.EditSubscriptionAddressActivity"),
    FULL_IMAGE_ACTIVITY(".productdetails.modules.fullimage.FullImageActivity"),
    FULL_IMAGE_SHARED_ACTIVITY(".productdetails.modules.fullimage.FullImageSharedActivity"),
    HOME_ACTIVITY(".home.HomeActivity"),
    MY_LOYALTY_REWARDS_ACTIVITY(".loyalty.modules.myrewards.MyRewardsActivity"),
    MY_ORDERS_ACTIVITY(".order.MyOrdersActivity"),
    ONBOARDING_ACTIVITY(".onboarding.OnboardingActivity"),
    PHOTO_SEARCH_RESULTS_ACTIVITY(".search.modules.photosearch.PhotoSearchResultsActivity"),
    PRODUCT_DESCRIPTION_ACTIVITY(".productdetails.modules.description.ProductDescriptionActivity"),
    PRODUCT_DETAILS_ACTIVITY(".productdetails.modules.details.ProductDetailsActivity"),
    PRODUCTS_LIST_ACTIVITY(".search.modules.productsList.ProductsListActivity"),
    REFERRAL_ACTIVITY(".referral.ReferralActivity"),
    REVIEWS_ACTIVITY(".productdetails.modules.reviews.ReviewsActivity"),
    REVIEW_ORDER_ACTIVITY(".checkout.modules.revieworder.ReviewOrderActivity"),
    SEARCH_ACTIVITY(".search.modules.search.SearchActivity"),
    SHIPPING_ADDRESS_ACTIVITY(".address.modules.shipping.ShippingAddressActivity"),
    SMS_OPT_IN_ACTIVITY(".smsoptin.SmsOptInActivity"),
    SPLASH_ACTIVITY(".modules.splash.SplashActivity"),
    STORE_LOCATOR_ACTIVITY(".storeLocator.modules.StoreLocatorActivity"),
    SUBSCRIPTIONS_ACTIVITY(".subscriptions.modules.subscriptions.SubscriptionsActivity"),
    UGC_ACTIVITY(".ugc.ui.UGCActivity"),
    USER_AUTHENTICATION_ACTIVITY(".account.modules.userauthentication.UserAuthenticationActivity"),
    VIDEO_PLAYER_ACTIVITY(".productdetails.modules.videoplayer.VideoPlayerActivity"),
    WEBVIEW_ACTIVITY(".webview.WebViewActivity"),
    WEB_CHECKOUT_ACTIVITY(".webview.webcheckout.WebCheckoutActivity"),
    WISHLISTS_ACTIVITY(".wishlists.WishlistsActivity"),
    WRITE_REVIEW_ACTIVITY(".productdetails.modules.writereview.WriteReviewActivity"),
    YOUTUBE_PLAYER_ACTIVITY(".productdetails.modules.videoplayer.YoutubePlayerActivity");

    /**
     * The package prefix comes from the caller rather than this enum; for example,
     * HOME_ACTIVITY.getIntentFor("co.belvirex.app") hands ("co.belvirex.app",
     * ".home.HomeActivity") to IntentProvider.
     */
    fun getIntentFor(packageName: String): Intent {
        return IntentProvider.getIntentFor(packageName, className)
    }

}
