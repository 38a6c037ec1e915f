package co.belvirex.commondomain.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * A scope for background work whose children can be cancelled while the scope stays usable.
 */
class BackgroundJob(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job + dispatcher

    fun cancelChildren() {
        job.cancelChildren()
    }
}
