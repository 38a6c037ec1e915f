/*
 * Theme values from settings, each null when unset; colors are text, which getAsColor turns into a
 * color or null. The start-up test expects maximumProductImages of 10.
 */
package co.belvirex.commondomain.themeoptions

data class ThemeOptions(
    val maximumProductImages: Int? = null,
    val isOnboardingEnabled: Boolean? = null,
    val shouldDisplayPushReOptIn: Boolean? = null,
    val notificationMessage: String? = null,
    val merchantThemePrimary: String? = null,
    val merchantThemeAccent: String? = null,
    val merchantThemeIcon: String? = null,
    val logoSize: Int? = null,
    val menuBg: String? = null,
    /** The apps of the app switcher. */
    val applications: List<Application>? = null,
)
