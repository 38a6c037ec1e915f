package co.belvirex.app.utils.repositories.appswitch

interface AppSwitchRepositoryInterface {
    fun getCurrentAppId(): String
}
