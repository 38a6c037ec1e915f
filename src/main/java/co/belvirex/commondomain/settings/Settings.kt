package co.belvirex.commondomain.settings

import co.belvirex.commondomain.themeoptions.ThemeOptions

data class Settings(
    val themeOptions: ThemeOptions? = null,
    val settingConfig: SettingConfig? = null,
    val referral: ReferralSettings? = null,
    val smsOptIn: SmsOptInSettings? = null,
)

data class SettingConfig(
    val shopify: ShopifySettingConfig? = null,
)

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
