/*
 * Contract for listing switchable applications, reading the current one and its id, and resetting.
 */
package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.commondomain.themeoptions.Application

interface AppSwitchRepositoryInterface {
    fun getApplications(): List<Application>
    fun getCurrentApplication(): Application?
    fun getCurrentAppId(): String
    fun resetApplication()
}
