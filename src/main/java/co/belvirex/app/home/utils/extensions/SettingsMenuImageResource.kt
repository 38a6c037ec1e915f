/*
 * Turns the icon key stored on a settings menu entry into an Android drawable resource ID from
 * this module's R class. The String extension does the lookup with one when expression that
 * compares the key against a fixed list of literals using exact, case-sensitive equality, with no
 * trimming or normalising. The SettingsMenu property only passes its image field to that
 * extension. Several keys share one drawable (for example "BT_Cart" and "BT_bag", or
 * "menu-icon-grid" and "menu-icon-browse"), so the mapping cannot be reversed to recover a key. An
 * unknown key and a null key both give null rather than a default icon.
 */
package co.belvirex.app.home.utils.extensions

import co.belvirex.app.home.R
import co.belvirex.commondomain.settings.SettingsMenu

// Maps a settings menu icon key to its drawable resource, or null when the key is unknown.
fun String?.imageStringToRes(): Int? = when (this) {
    "BT_notifications" -> R.drawable.menu_icon_bt_notifications
    "BT_account" -> R.drawable.menu_icon_bt_account
    "BT_hamburguer" -> R.drawable.menu_icon_bt_hamburger
    "BT_delivery" -> R.drawable.menu_icon_bt_delivery
    "BT_help_icon" -> R.drawable.menu_icon_bt_help
    "BT_Cart" -> R.drawable.menu_icon_bt_cart
    "BT_wishlist" -> R.drawable.menu_icon_bt_wishlist
    "BT_shop" -> R.drawable.menu_icon_bt_shop
    "BT_home" -> R.drawable.menu_icon_bt_home
    "BT_orders" -> R.drawable.menu_icon_bt_orders
    "BT_returns" -> R.drawable.menu_icon_bt_returns
    "BT_students" -> R.drawable.menu_icon_bt_students
    "BT_bag" -> R.drawable.menu_icon_bt_cart
    "BT_rewards" -> R.drawable.menu_icon_bt_rewards
    "BT_blog" -> R.drawable.menu_icon_bt_blog
    "CK_Shop_now" -> R.drawable.menu_icon_ck_shop_now
    "CK_Home" -> R.drawable.menu_icon_ck_home
    "CK_Notifications" -> R.drawable.menu_icon_ck_notification
    "CK_App_Feedback" -> R.drawable.menu_icon_ck_app_feedback
    "CK_Help&Faq" -> R.drawable.menu_icon_ck_help_and_faq
    "CK_My_bag" -> R.drawable.menu_icon_ck_my_bag
    "CK_Contct_us" -> R.drawable.menu_icon_ck_contact_us
    "CK_My_wishlist" -> R.drawable.menu_icon_ck_my_wishlist
    "CK_My_account" -> R.drawable.menu_icon_ck_my_account
    "YM_Account" -> R.drawable.menu_icon_ym_account
    "YM_shippingReturns" -> R.drawable.menu_icon_ym_shipping
    "YM_shopAll" -> R.drawable.menu_icon_ym_collection
    "YM_Orders" -> R.drawable.menu_icon_ym_orders
    "YM_chatWithUs" -> R.drawable.menu_icon_ym_chat
    "YM_giftCards" -> R.drawable.menu_icon_ym_giftcard
    "YM_Cart" -> R.drawable.menu_icon_ym_cart
    "edikted_home" -> R.drawable.menu_icon_edikted_home
    "edikted_shop" -> R.drawable.menu_icon_edikted_shop
    "edikted_bag" -> R.drawable.menu_icon_edikted_bag
    "edikted_notifications" -> R.drawable.menu_icon_edikted_notifications
    "edikted_account" -> R.drawable.menu_icon_edikted_account
    "edikted_shipping" -> R.drawable.menu_icon_edikted_shipping
    "edikted_returns" -> R.drawable.menu_icon_edikted_returns
    "edikted_gift" -> R.drawable.menu_icon_edikted_giftcard
    "drewhouse_home" -> R.drawable.menu_icon_drew_house_home
    "menu-icon-account" -> R.drawable.menu_icon_account
    "menu-icon-alerts" -> R.drawable.menu_icon_alerts
    "menu-icon-photos" -> R.drawable.menu_icon_photos
    "menu-icon-about" -> R.drawable.menu_icon_about
    "menu-icon-cart" -> R.drawable.menu_icon_cart
    "menu-icon-bag" -> R.drawable.menu_icon_bag
    "menu-icon-delivery" -> R.drawable.menu_icon_delivery
    "menu-icon-search" -> R.drawable.menu_icon_search
    "menu-icon-reddit" -> R.drawable.ic_reddit
    "menu-icon-info" -> R.drawable.menu_icon_info
    "menu-icon-browse" -> R.drawable.menu_icon_browse
    "menu-icon-grid" -> R.drawable.menu_icon_browse
    "menu-icon-tshirt" -> R.drawable.menu_icon_tshirt
    "menu-icon-shorts" -> R.drawable.menu_icon_shorts
    "menu-icon-shoes" -> R.drawable.menu_icon_shoes
    "menu-icon-page" -> R.drawable.menu_icon_page
    "menu-icon-contact" -> R.drawable.menu_icon_contact
    "menu-icon-hamburguer" -> R.drawable.menu_icon_hamburger
    "prima-hamburger-icon" -> R.drawable.menu_icon_prima_hamburger
    "menu-icon-support" -> R.drawable.menu_icon_support
    "menu-icon-instagram" -> R.drawable.menu_icon_instagram
    "menu-icon-lightning" -> R.drawable.menu_icon_lightning
    "menu-icon-lookbook" -> R.drawable.menu_icon_lookbook
    "menu-icon-blog" -> R.drawable.menu_icon_blog
    "menu-icon-beer" -> R.drawable.menu_icon_beer
    "menu-icon-fork" -> R.drawable.menu_icon_fork
    "menu-icon-more" -> R.drawable.menu_icon_more
    "menu-icon-sale" -> R.drawable.menu_icon_sale
    "menu-icon-star" -> R.drawable.menu_icon_star
    "menu-icon-banana" -> R.drawable.menu_icon_banana
    "menu-icon-carton" -> R.drawable.menu_icon_carton
    "menu-icon-cheese" -> R.drawable.menu_icon_cheese
    "menu-icon-donuts" -> R.drawable.menu_icon_donuts
    "menu-icon-handcart" -> R.drawable.menu_icon_handcart
    "menu-icon-hanger" -> R.drawable.menu_icon_hanger
    "menu-icon-package" -> R.drawable.menu_icon_package
    "menu-icon-orders" -> R.drawable.menu_icon_package
    "menu-icon-term receipt" -> R.drawable.menu_icon_term_receipt
    "CDMX" -> R.drawable.menu_icon_cdmx
    "Queretaro" -> R.drawable.menu_icon_sigma_queretaro
    "Saltillo" -> R.drawable.menu_icon_sigma_saltillo
    "Monterrey" -> R.drawable.menu_icon_monterrey
    "GDL" -> R.drawable.menu_icon_gdl
    "KF_collections" -> R.drawable.kf_collections
    "KF_cart" -> R.drawable.kf_cart
    "KF_home" -> R.drawable.kf_home
    "KF_notifications" -> R.drawable.kf_notifications
    "KF_orders" -> R.drawable.kf_orders
    "KF_wishlist" -> R.drawable.kf_wishlist
    "KF_account" -> R.drawable.kf_account
    "KF_help" -> R.drawable.kf_help
    "KF_privacy" -> R.drawable.kf_privacy
    "menu-icon-up-account" -> R.drawable.menu_icon_up_account
    "menu-icon-up-delivery" -> R.drawable.menu_icon_up_delivery
    "menu-icon-up-shipping" -> R.drawable.menu_icon_up_shipping
    "menu-icon-up-bag" -> R.drawable.menu_icon_up_bag
    "menu-icon-up-location" -> R.drawable.menu_icon_up_location
    "menu-icon-up-notification" -> R.drawable.menu_icon_up_notifications
    "menu-icon-up-search" -> R.drawable.menu_icon_up_search
    "menu-icon-up-menu" -> R.drawable.menu_icon_up_menu
    "menu-icon-up-email" -> R.drawable.menu_icon_up_email
    "menu-icon-up-returns" -> R.drawable.menu_icon_up_returns
    "menu-icon-up-back" -> R.drawable.menu_icon_up_back
    "menu-icon-up-forward" -> R.drawable.menu_icon_up_forward
    "menu-icon-up-close" -> R.drawable.menu_icon_up_close
    "menu-icon-up-plus" -> R.drawable.menu_icon_up_plus
    "menu-icon-mv-account" -> R.drawable.menu_icon_mv_account
    "menu-icon-mv-wishlist" -> R.drawable.menu_icon_mv_wishlist
    "menu-icon-mv-shop" -> R.drawable.menu_icon_mv_shop
    "menu-icon-throwback-account" -> R.drawable.menu_icon_throwback_account
    "menu-icon-throwback-wishlist" -> R.drawable.menu_icon_throwback_wishlist
    "menu-icon-throwback-reviews" -> R.drawable.menu_icon_throwback_reviews
    "menu-icon-throwback-notifications" -> R.drawable.menu_icon_throwback_notifications
    "menu-icon-throwback-cart" -> R.drawable.menu_icon_throwback_cart
    "menu-icon-throwback-orders" -> R.drawable.menu_icon_throwback_orders
    "menu-icon-throwback-collections" -> R.drawable.menu_icon_throwback_collections
    "menu-icon-throwback-home" -> R.drawable.menu_icon_throwback_home
    "asrv-menu" -> R.drawable.menu_icon_asrv_menu
    "menu-icon-paper" -> R.drawable.menu_icon_paper
    "menu-icon-scroll" -> R.drawable.menu_icon_scroll
    "menu-icon-glasses" -> R.drawable.menu_icon_glasses
    "menu-icon-heart" -> R.drawable.menu_icon_heart
    "menu-icon-globe" -> R.drawable.menu_icon_globe
    "menu-icon-dresser" -> R.drawable.menu_icon_dresser
    "menu-icon-watch" -> R.drawable.menu_icon_watch
    "menu-icon-shirt" -> R.drawable.menu_icon_shirt
    "menu-icon-write" -> R.drawable.menu_icon_write
    "menu-icon-cards" -> R.drawable.menu_icon_cards
    "menu-icon-bookmark" -> R.drawable.menu_icon_bookmark
    "menu-icon-speaker" -> R.drawable.menu_icon_speaker
    "menu-icon-mail" -> R.drawable.menu_icon_mail
    "menu-icon-check" -> R.drawable.menu_icon_check
    "menu-icon-bp-home" -> R.drawable.menu_icon_bp_home
    "menu-icon-bp-wishlist" -> R.drawable.menu_icon_bp_wishlist
    "menu-icon-bp-returns" -> R.drawable.menu_icon_bp_returns
    "menu-icon-bp-account" -> R.drawable.menu_icon_bp_account
    "menu-icon-bp-orders" -> R.drawable.menu_icon_bp_orders
    "menu-icon-bp-notifications" -> R.drawable.menu_icon_bp_notifications
    "menu-icon-clarosa-home" -> R.drawable.menu_icon_clarosa_home
    "menu-icon-clarosa-wishlist" -> R.drawable.menu_icon_clarosa_wishlist
    "menu-icon-clarosa-categories" -> R.drawable.menu_icon_clarosa_categories
    "menu-icon-clarosa-notifications" -> R.drawable.menu_icon_clarosa_notifications
    "menu-icon-clarosa-faq" -> R.drawable.menu_icon_clarosa_faq
    "menu-icon-clarosa-giftcard" -> R.drawable.menu_icon_clarosa_giftcard
    "menu-icon-clarosa-account" -> R.drawable.menu_icon_clarosa_account
    "menu-icon-chubbies-cart" -> R.drawable.menu_icon_chubbies_cart
    "menu-icon-chubbies-orders" -> R.drawable.menu_icon_chubbies_orders
    "menu-icon-chubbies-collection" -> R.drawable.menu_icon_chubbies_collection
    "menu-icon-chubbies-locations" -> R.drawable.menu_icon_chubbies_locations
    "menu-icon-chubbies-featured" -> R.drawable.menu_icon_chubbies_featured
    "menu-icon-chubbies-chat" -> R.drawable.menu_icon_chubbies_chat
    "menu-icon-chubbies-account" -> R.drawable.menu_icon_chubbies_account
    "menu-chubbies-contact" -> R.drawable.menu_icon_chubbies_support
    "menu-icon-princesspolly-home" -> R.drawable.menu_icon_princesspolly_home
    "menu-icon-princesspolly-account" -> R.drawable.menu_icon_princesspolly_account
    "menu-icon-princesspolly-help" -> R.drawable.menu_icon_princesspolly_help
    "menu-icon-princesspolly-returns" -> R.drawable.menu_icon_princesspolly_returns
    "menu-icon-princesspolly-earth" -> R.drawable.menu_icon_princesspolly_earthclub
    "menu-icon-princesspolly-blog" -> R.drawable.menu_icon_princesspolly_blog
    "menu-icon-princesspolly-shopnow" -> R.drawable.menu_icon_princesspolly_shopnow
    "menu-icon-princesspolly-wishlist" -> R.drawable.menu_icon_princesspolly_wishlist
    "menu-icon-princesspolly-feedback" -> R.drawable.menu_icon_princesspolly_feedback
    "menu-icon-princesspolly-contactus" -> R.drawable.menu_icon_princesspolly_contactus
    "menu-icon-princesspolly-giftcard" -> R.drawable.menu_icon_princesspolly_giftcard
    "menu-icon-princesspolly-bag" -> R.drawable.menu_icon_princesspolly_bag
    "menu-icon-mellogang-home" -> R.drawable.menu_icon_mellogang_home
    "menu-icon-mellogang-account" -> R.drawable.menu_icon_mellogang_account
    "menu-icon-mellogang-shows" -> R.drawable.menu_icon_mellogang_shows
    "menu-icon-mellogang-game" -> R.drawable.menu_icon_mellogang_game
    "menu-icon-mellogang-videos" -> R.drawable.menu_icon_mellogang_videos
    "menu-icon-mellogang-bag" -> R.drawable.menu_icon_mellogang_bag
    "menu-icon-mellogang-collections" -> R.drawable.menu_icon_mellogang_collections
    "menu-icon-mellogang-orders" -> R.drawable.menu_icon_mellogang_orders
    "menu-icon-mellogang-music" -> R.drawable.menu_icon_mellogang_music
    "menu-icon-mellogang-sizeguide" -> R.drawable.menu_icon_mellogang_sizeguide
    "menu-icon-lashbox-cart" -> R.drawable.menu_icon_lashbox_shop
    "menu-icon-bohemian-tiger" -> R.drawable.menu_icon_bohemian_tiger
    "menu-icon-bohemian-eye" -> R.drawable.menu_icon_bohemian_eye
    "menu-icon-bohemian-rainbow" -> R.drawable.menu_icon_bohemian_rainbow
    "menu-icon-bohemian-heart" -> R.drawable.menu_icon_bohemian_heart
    "menu-icon-bohemian-sun" -> R.drawable.menu_icon_bohemian_sun
    "menu-icon-bohemian-leaf" -> R.drawable.menu_icon_bohemian_leaf
    "menu-icon-bohemian-moon" -> R.drawable.menu_icon_bohemian_moon
    "menu-icon-bohemian-pyramid" -> R.drawable.menu_icon_bohemian_pyramid
    "menu-icon-bohemian-hallway" -> R.drawable.menu_icon_bohemian_hallway
    "menu-icon-locator" -> R.drawable.menu_icon_locator
    "menu-icon-titan-bag" -> R.drawable.menu_icon_titan_bag
    "menu-icon-titan-home" -> R.drawable.menu_icon_titan_home
    "menu-icon-titan-account" -> R.drawable.menu_icon_titan_account
    "menu-icon-titan-brands" -> R.drawable.menu_icon_titan_brands
    "elderstatesman-menu" -> R.drawable.menu_icon_elderstatesman
    "supporticon" -> R.drawable.menu_icon_support
    "locationicon" -> R.drawable.menu_icon_locator
    "browseicon" -> R.drawable.menu_icon_browse
    "accounticon" -> R.drawable.menu_icon_account
    "alertsicon" -> R.drawable.menu_icon_alerts
    "blogicon" -> R.drawable.menu_icon_blog
    "abouticon" -> R.drawable.menu_icon_about
    "globeicon" -> R.drawable.menu_icon_globe
    "instagramicon" -> R.drawable.menu_icon_instagram
    "lookbookicon" -> R.drawable.menu_icon_photos
    "infoicon" -> R.drawable.infoicon
    "termsicon" -> R.drawable.menu_icon_scroll
    "EU" -> R.drawable.ic_eu_flag
    "UK" -> R.drawable.ic_uk_flag
    "menu-icon-lisa-says-gah" -> R.drawable.menu_icon_lisasaysgah_menu
    "heart-icon" -> R.drawable.heart_icon
    "carticon" -> R.drawable.menu_icon_bag
    "ordericon" -> R.drawable.menu_icon_package
    "shopicon" -> R.drawable.menu_icon_tag
    "menu-icon-tag" -> R.drawable.menu_icon_tag
    "ic_get_app" -> R.drawable.ic_get_app
    "menu-icon-fnbrowse" -> R.drawable.ic_menu_fnbrowse
    "menu-icon-fnhelp" -> R.drawable.ic_menu_fnhelp
    "menu-icon-fncart" -> R.drawable.ic_menu_fncart
    "menu-icon-fngiftcard" -> R.drawable.ic_menu_fngiftcard
    "menu-icon-fnmenu" -> R.drawable.ic_menu_fnmenu
    "menu-icon-fnorders" -> R.drawable.ic_menu_fnorders
    "menu-icon-fnaccount" -> R.drawable.ic_menu_fnaccount
    "menu-icon-fnfeatured" -> R.drawable.ic_menu_fnfeatured
    "menu-icon-fnheart" -> R.drawable.ic_menu_fnheart
    "menu-icon-fncontactsharing" -> R.drawable.ic_menu_fncontactsharing
    "menu-icon-fngem" -> R.drawable.ic_menu_fngem
    "menu-icon-fnstar" -> R.drawable.ic_menu_fnstar
    else -> {
        // The else branch catches every key not listed, and the null receiver as well, since null
        // equals none of the string constants. Matching is exact, so "BT_Cart" returns the cart
        // drawable but "bt_cart" or "BT_Cart " with a trailing space returns null. An empty string
        // also returns null. Keys that contain spaces or symbols, such as "menu-icon-term receipt"
        // or "CK_Help&Faq", have to arrive with exactly that text. Callers therefore get an Int?
        // and must decide what to show when no drawable matches. If a key were added twice, only
        // the first matching branch would ever run.
        null
    }
}

/**
 * Computed property with no backing field: each read runs the when lookup again on the current
 * image value, and nothing is cached. For example, a menu entry whose image is "carticon" resolves
 * to R.drawable.menu_icon_bag. An entry whose image is "ordericon" resolves to
 * R.drawable.menu_icon_package, the same drawable as "menu-icon-orders". An entry whose image is
 * null or "CARTICON" resolves to null. Changing the image value changes the next result, because
 * the lookup is repeated on every read.
 */
val SettingsMenu.imageResource: Int?
    get() = image.imageStringToRes()
