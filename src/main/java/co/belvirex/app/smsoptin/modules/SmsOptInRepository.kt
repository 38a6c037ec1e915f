/*
 * Reads the SMS opt-in settings from the configuration on every access, so changes show at once.
 * Enabled is false when the settings or their opt-in block are missing, and frequency is then
 * null.
 */
package co.belvirex.app.smsoptin.modules

import co.belvirex.app.utils.repositories.smsoptin.SmsOptInRepositoryInterface
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface

class SmsOptInRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
) : SmsOptInRepositoryInterface {

    override val isEnabled get() = belvirexConfiguration.settings?.smsOptIn?.enabled == true

    override val frequency get() = belvirexConfiguration.settings?.smsOptIn?.frequency
}
