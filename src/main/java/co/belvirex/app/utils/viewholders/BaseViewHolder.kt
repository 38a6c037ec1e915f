/*
 * A recycler view holder whose item view is the given layout, inflated with the parent's context
 * but not attached to it.
 */
package co.belvirex.app.utils.viewholders

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.commonandroid.extensions.view.inflate

open class BaseViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : RecyclerView.ViewHolder(parent.inflate(layoutId))
