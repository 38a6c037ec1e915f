/*
 * Exposes the notifications screen. Each read of notificationsFragment builds a new fragment, and
 * the provider returns a new feature for every call, ignoring its dependencies.
 */
package co.belvirex.app.notifications.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.NotificationsFeatureInterface
import co.belvirex.app.modules.base.BaseFragment

class NotificationsFeatureImpl : NotificationsFeatureInterface {

    override val notificationsFragment: BaseFragment
        get() = NotificationsFragment()
}

object NotificationsFeatureProvider : NotificationsFeatureInterface.Provider {
    override fun get(dependencies: NotificationsFeatureInterface.Dependencies): NotificationsFeatureInterface = NotificationsFeatureImpl()
}

class NotificationsFragment : BaseFragment()
