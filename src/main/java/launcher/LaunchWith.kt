package launcher

import dependency.DependencyKey
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in [scope], the coroutine named after [key].
 */
fun launchWith(key: DependencyKey<*>, scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch(CoroutineName(key.type.simpleName ?: "launch"), block = block)
