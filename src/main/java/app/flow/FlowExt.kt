package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Returns the launched Job; cancelling it stops this collection without cancelling the scope.
 */
fun <T> Flow<T>.collect(coroutineScope: CoroutineScope, action: suspend (T) -> Unit): Job = coroutineScope.launch {
    collect {
        action(it)
    }
}
