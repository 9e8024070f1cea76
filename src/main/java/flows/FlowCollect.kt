package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects the flow in [scope], running [action] on each value; a new value cancels the action
 * still running for the one before.
 */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collectLatest(action) }
