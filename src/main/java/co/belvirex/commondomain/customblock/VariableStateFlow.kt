package co.belvirex.commondomain.customblock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A custom block variable: its key and its latest value as a state flow. A variable that reads a
 * source starts reading it in activate and stops in deactivate.
 */
open class VariableStateFlow<T>(
    val key: String,
    initialValue: T
) {
    private val mutableVariable = MutableStateFlow(initialValue)

    val variable: StateFlow<T> = mutableVariable.asStateFlow()

    var value: T
        get() = mutableVariable.value
        set(value) {
            mutableVariable.value = value
        }

    open suspend fun activate() = Unit

    open fun deactivate() = Unit
}
