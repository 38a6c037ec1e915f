package co.belvirex.commondomain.settings

import co.belvirex.commondomain.themeoptions.ThemeOptions

data class Settings(
    val themeOptions: ThemeOptions? = null,
    val settingConfig: SettingConfig? = null,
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
