/*
 * Contract for start-up loading, given the notification ids that opened the app.
 */
package co.belvirex.app.utils.repositories.appstartup

import kotlinx.coroutines.CoroutineScope

interface AppStartUpRepositoryInterface {
    suspend fun initialize(scope: CoroutineScope, notificationId: String?, externalNotificationId: String?)
}
