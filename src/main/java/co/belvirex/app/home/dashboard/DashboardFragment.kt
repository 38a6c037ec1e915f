/*
 * An empty fragment whose behaviour comes entirely from BaseFragment.
 */
package co.belvirex.app.home.dashboard

import co.belvirex.app.modules.base.BaseFragment

class DashboardFragment : BaseFragment()
