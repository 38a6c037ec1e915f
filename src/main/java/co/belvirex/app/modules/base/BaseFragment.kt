/*
 * A Fragment with no members of its own, shared as a common base.
 */
package co.belvirex.app.modules.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
