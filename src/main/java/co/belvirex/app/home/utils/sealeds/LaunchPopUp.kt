/*
 * The pop-ups that can show at launch; only the permission and abandoned cases carry data.
 */
package co.belvirex.app.home.utils.sealeds

import co.belvirex.app.utils.pokos.AbandonedDialogData

sealed class LaunchPopUp {
    data class PushNotificationPermission(val titleText: String) : LaunchPopUp()
    object ContactSharing : LaunchPopUp()
    object SmsOptIn : LaunchPopUp()
    data class Abandoned(val dialogData: AbandonedDialogData) : LaunchPopUp()
}
