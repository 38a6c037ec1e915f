package co.belvirex.app.referral.modules

import co.belvirex.app.utils.helpers.ContactSharingAutoPresentHelperInterface
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface

class ContactSharingAutoPresentHelper(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
) : ContactSharingAutoPresentHelperInterface {

    /**
     * Contact sharing opens by itself for returning users when the configuration asks for it.
     */
    override fun shouldAutoPresentContactSharing(isReturningUser: Boolean) =
        isReturningUser && belvirexConfiguration.settings?.referral?.autoPresentContactSharing == true
}
