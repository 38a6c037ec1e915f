/*
 * Backend application settings as nested data classes. Every field defaults to null, so absent
 * values read as null and each caller chooses its fallback, as orFalse does for flags.
 */
package co.belvirex.commondomain.settings

import co.belvirex.commondomain.themeoptions.ThemeOptions
import com.google.gson.JsonObject

data class Settings(
    val themeOptions: ThemeOptions? = null,
    val menu: List<SettingsMenu>? = null,
    val settingConfig: SettingConfig? = null,
    val referral: ReferralSettings? = null,
    val smsOptIn: SmsOptInSettings? = null,
    val subscriptions: SubscriptionsSettings? = null,
    val abandoned: AbandonedSettings? = null,
    /** Each integration's settings, told apart by their "name". */
    val integrations: List<JsonObject>? = null,
)

data class SettingConfig(
    val shopify: ShopifySettingConfig? = null,
)

/**
 * Price ranges are enabled through settingConfig.shopify.priceRanges.enabled; null at any step
 * means unset.
 */
data class ShopifySettingConfig(
    val priceRanges: PriceRanges? = null,
)

data class PriceRanges(
    val enabled: Boolean? = null,
)

data class ReferralSettings(
    val autoPresentContactSharing: Boolean? = null,
)

data class SmsOptInSettings(
    val enabled: Boolean? = null,
    val frequency: Int? = null,
)

data class SubscriptionsSettings(
    val enabled: Boolean? = null,
    val productIds: List<String>? = null,
)

/**
 * Abandoned carts and abandoned checkouts are switched apart, each null when unset.
 */
data class AbandonedSettings(
    val cartEnabled: Boolean? = null,
    val checkoutEnabled: Boolean? = null,
)
