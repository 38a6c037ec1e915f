package co.belvirex.commondomain.themeoptions

data class ThemeOptions(
    val maximumProductImages: Int? = null,
    val isOnboardingEnabled: Boolean? = null,
)
