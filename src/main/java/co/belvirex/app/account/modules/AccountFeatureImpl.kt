/*
 * Plugs the account feature into the host: its provider builds the implementation through a
 * factory, and that implementation hands out the account screen.
 */
package co.belvirex.app.account.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.AccountFeatureInterface
import co.belvirex.app.modules.base.BaseFragment

/**
 * Made through AccountFeatureImpl_Factory.
 */
class AccountFeatureImpl : AccountFeatureInterface {

    /**
     * This getter builds a new AccountFragment on every read, so a caller that needs one instance
     * must keep it.
     */
    override val accountFragment: BaseFragment
        get() = AccountFragment()
}

object AccountFeatureProvider : AccountFeatureInterface.Provider {
    override fun get(dependencies: AccountFeatureInterface.Dependencies): AccountFeatureInterface = AccountFeatureImpl_Factory.create().get()
}

class AccountFragment : BaseFragment()
