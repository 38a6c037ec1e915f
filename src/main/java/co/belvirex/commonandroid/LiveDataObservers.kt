package co.belvirex.commonandroid

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Hands each value of the live data to the handler while the owner is active; a null value is not handed on.
 * The handler may take a narrower type than the live data's, as event handlers that need the value do.
 */
@Suppress("UNCHECKED_CAST")
fun setupObserver(owner: LifecycleOwner, binding: Pair<LiveData<*>, (Nothing) -> Unit>) {
    val handler = binding.second as (Any) -> Unit
    binding.first.observe(owner) { value -> if (value != null) handler(value) }
}
