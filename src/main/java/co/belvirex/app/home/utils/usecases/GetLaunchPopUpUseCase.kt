/*
 * Chooses at most one pop-up to show at app launch, checked in priority order: an abandoned
 * checkout or cart dialog, then the push-notification permission prompt, then contact sharing,
 * then SMS opt-in. If none qualifies, the result is null. invoke runs the private checks, which
 * read stored preferences, remote configuration, feature flags and repositories. A per-instance
 * flag keeps the push prompt from being returned twice by the same instance. When contact sharing
 * is chosen while SMS opt-in would also qualify, a close date is stored, which puts off the SMS
 * opt-in.
 */
package co.belvirex.app.home.utils.usecases

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.home.R
import co.belvirex.app.home.utils.sealeds.LaunchPopUp
import co.belvirex.app.utils.helpers.ContactSharingAutoPresentHelperInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.pokos.AbandonedDestination
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.repositories.abandoned.cart.AbandonedCartRepository
import co.belvirex.app.utils.repositories.abandoned.cart.AbandonedCartRepositoryInterface
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepository
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.smsoptin.SmsOptInRepositoryInterface
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepositoryInterface
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.extensions.kotlin.orFalse
import co.belvirex.utilities.extensions.kotlin.orTrue
import co.belvirex.utilities.helpers.TimeHelper
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDateTime

/**
 * A null notificationPermission is treated as already granted, so it never triggers the push
 * prompt. The defaulted dependencies come from app-wide singletons and can be replaced with test
 * doubles.
 */
class GetLaunchPopUpUseCase(
    private val notificationPermission: Permission?,
    private val permissionChecker: PermissionCheckerWrapper,
    private val contactSharingAutoPresentHelper: ContactSharingAutoPresentHelperInterface = BelvirexBaseApplication.instance.referralFeature.contactSharingAutoPresentHelper,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val smsOptInRepository: SmsOptInRepositoryInterface = BelvirexBaseApplication.instance.smsOptInFeature.smsOptInRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val featureFlagRepository: FeatureFlagRepositoryInterface = FeatureFlagRepository,
    private val abandonedCheckoutRepository: AbandonedCheckoutRepositoryInterface = AbandonedCheckoutRepository(),
    private val abandonedCartRepository: AbandonedCartRepositoryInterface = AbandonedCartRepository(),
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val logger: LogInterface = Logger
) {

    /**
     * Set only when invoke returns the push prompt, so later calls on this instance skip that
     * branch.
     */
    private var displayedPushNotificationDialog = false
    /**
     * Read once at construction. If any part of the configuration path is missing, it counts as
     * false, so re-opt-in is off.
     */
    private val pushReOptInEnabled = belvirexConfiguration.app?.settings?.themeOptions?.shouldDisplayPushReOptIn.orFalse()

    /**
     * The elvis operator reaches the when block only when buildAbandonedData yields null, so an
     * abandoned dialog always beats the other pop-ups.
     */
    suspend operator fun invoke(): LaunchPopUp? {
        return buildAbandonedData()?.let { abandonedData ->
            LaunchPopUp.Abandoned(abandonedData)
        } ?: when {
            shouldShowPushEngagementDialog() -> {
                displayedPushNotificationDialog = true
                LaunchPopUp.PushNotificationPermission(getPushNotificationPermissionTitleText())
            }
            shouldShowContactSharing() -> {
                // Storing the current time as the close date resets daysSinceClose to 0. SMS
                // opt-in then stays off until more than frequency days have passed.
                if (shouldAutoPresentSmsOptIn()) {
                    preferencesHelper.smsOptInCloseDate = LocalDateTime().toString()
                }
                LaunchPopUp.ContactSharing
            }
            shouldAutoPresentSmsOptIn() -> LaunchPopUp.SmsOptIn
            else -> null
        }
    }

    /**
     * Checkout is checked before cart. If checkout is enabled but its fetch fails, the result is
     * null and the cart is not tried.
     */
    private suspend fun buildAbandonedData(): AbandonedDialogData? {
        return when {
            abandonedCheckoutRepository.isEnabled -> buildAbandonedCheckoutDialogData()
            abandonedCartRepository.isEnabled -> buildAbandonedCartDialogData()
            else -> null
        }
    }

    private suspend fun buildAbandonedCheckoutDialogData(): AbandonedDialogData? {
        // Any exception is logged and yields null, so invoke moves on to the non-abandoned
        // pop-ups.
        val result = try {
            abandonedCheckoutRepository.fetchAbandonedCheckout()
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), "Error fetching abandoned checkout", e)
            return null
        }

        // Destructures the fetched result into its image URLs and its payment type.
        val (imageUrls, paymentType) = result
        return AbandonedDialogData(
            R.string.abandoned_checkout_title,
            R.string.abandoned_checkout_message,
            imageUrls,
            AbandonedDestination.CHECKOUT,
            paymentType
        )
    }

    /**
     * An empty image list yields null. Unlike the checkout dialog, this one is built without a
     * payment type.
     */
    private fun buildAbandonedCartDialogData(): AbandonedDialogData? {
        val imageUrls = abandonedCartRepository.cartProductImages
        return if (imageUrls.isNotEmpty()) {
            AbandonedDialogData(
                R.string.abandoned_cart_title,
                R.string.abandoned_cart_message,
                imageUrls,
                AbandonedDestination.CART
            )
        } else null
    }

    /**
     * If the configured text is missing or blank, the string resource is used instead.
     */
    fun getPushNotificationPermissionTitleText(): String {
        val configText = belvirexConfiguration.app?.settings?.themeOptions?.notificationMessage
        val defaultText = resourceRepository.getString(R.string.push_permission_title)

        return configText?.takeIf { it.isNotBlank() } ?: defaultText
    }

    private fun shouldShowContactSharing(): Boolean {
        // The helper receives true on every launch except the first.
        return (contactSharingAutoPresentHelper.shouldAutoPresentContactSharing(
            preferencesHelper.isFirstLaunch().not()
        ))
    }

    private fun shouldShowPushEngagementDialog(): Boolean {
        if (displayedPushNotificationDialog) return false

        // A null permission, or a null check result, counts as allowed, so no prompt is shown.
        val permissionAllowed = notificationPermission?.let { permissionChecker.isPermissionAllowed(it) }.orTrue()

        if (permissionAllowed.not()) {
            val lastDeclinedMillis = preferencesHelper.lastPushDeclinedMillis
            // A refusal is due for re-asking when it is at least PUSH_RE_OPT_IN_INTERVAL_DAYS old.
            // For example, a refusal 50 days ago is due and one 30 days ago is not. A missing
            // timestamp also counts as due.
            val isReOptInDue = lastDeclinedMillis?.let { it <= TimeHelper.daysAgo(PUSH_RE_OPT_IN_INTERVAL_DAYS) }.orTrue()

            // A user who has never refused is prompted whether or not re-opt-in is enabled.
            val shouldShowFirstTimeDialog = preferencesHelper.lastPushDeclinedMillis == null

            val shouldExecuteReOptInLogic = pushReOptInEnabled && isReOptInDue

            if (shouldShowFirstTimeDialog || shouldExecuteReOptInLogic) {
                return true
            }
        }

        return false
    }

    private fun shouldAutoPresentSmsOptIn(): Boolean {
        // These flag checks short-circuit, so dates are parsed only when all four pass.
        return (smsOptInRepository.isEnabled
            && preferencesHelper.hasAlreadyOptedInToSMS.not()
            && preferencesHelper.isFirstLaunch().not()
            && featureFlagRepository.isAttentiveEnabled)
            && run {
                // Count days from the last close, else from the first launch, else from now
                val date = LocalDateTime().toString()
                val smsOptInCloseDate = preferencesHelper.smsOptInCloseDate?.takeIf { it.isNotEmpty() }
                val firstLaunchDate = preferencesHelper.firstLaunchDate?.takeIf { it.isNotEmpty() }
                // For example, a close date 10 days ago with frequency 7 gives 10 > 7, so the
                // pop-up qualifies. With frequency 10 it does not. If neither date is stored, both
                // sides are now and daysSinceClose is 0.
                val daysSinceClose = Days.daysBetween(
                    DateTime.parse(smsOptInCloseDate ?: firstLaunchDate ?: date),
                    DateTime.parse(date)
                ).days

                // A null frequency always yields false.
                val frequency = smsOptInRepository.frequency
                frequency != null && daysSinceClose > frequency
            }
    }

    companion object {
        /**
         * The number of days after a refusal before the push prompt may be shown again, and only
         * when pushReOptInEnabled is true.
         */
        private const val PUSH_RE_OPT_IN_INTERVAL_DAYS = 45
    }
}
