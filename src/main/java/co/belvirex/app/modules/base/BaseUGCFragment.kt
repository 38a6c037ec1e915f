/*
 * A BaseFragment that implements UGCListener and adds no members of its own.
 */
package co.belvirex.app.modules.base

import co.belvirex.app.utils.listeners.UGCListener

open class BaseUGCFragment : BaseFragment(), UGCListener
