/*
 * Merges the latest values of several VariableStateFlow objects into one key-to-value map
 * published as a StateFlow. Construction activates each variable and launches one collector per
 * variable on the BackgroundJob. Each emission overwrites that variable's key and publishes a
 * fresh read-only copy of the map. clear() deactivates the variables and cancels the collectors.
 */
package co.belvirex.commondomain.customblock

import co.belvirex.commondomain.utils.BackgroundJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VariableMapUpdater(
    private val variableList: List<VariableStateFlow<*>>,
    private val backgroundJob: BackgroundJob = BackgroundJob()
) {

    /**
     * Seeded from each variable's current value; if two variables share a key, the later one wins.
     */
    internal val variableMap = variableList.associateBy(
        keySelector = { it.key },
        valueTransform = { it.value }
    ).toMutableMap()

    internal val _variableMapStateFlow = MutableStateFlow<Map<String, Any?>>(variableMap.toMap())

    val variableMapStateFlow = _variableMapStateFlow.asStateFlow()

    init {
        activate()
    }

    fun clear() {
        deactivate()
    }

    private fun activate() {
        variableList.forEach { variable ->
            backgroundJob.launch {
                variable.activate()
                val flow: StateFlow<Any?> = variable.variable

                flow.collect {
                    variableMap[variable.key] = it
                    _variableMapStateFlow.value = variableMap.toMap()
                }
            }
        }
    }

    private fun deactivate() {
        variableList.forEach { it.deactivate() }
        backgroundJob.cancelChildren()
    }
}
