/*
 * Starts collecting a flow in a new coroutine of the given scope and returns that coroutine's Job.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collect(coroutineScope: CoroutineScope, action: suspend (T) -> Unit): Job = coroutineScope.launch {
    collect {
        action(it)
    }
}

/**
 * Same as [collect]: the returned Job stops only this collection.
 */
fun <T> Flow<T>.collectIn(coroutineScope: CoroutineScope, action: suspend (T) -> Unit): Job =
    collect(coroutineScope, action)

/**
 * Renames the JVM method, since this overload and the collectIn extension would otherwise compile
 * to the same signature.
 */
@JvmName("collectInOf")
fun <T> collectIn(flow: Flow<T>, coroutineScope: CoroutineScope, action: suspend (T) -> Unit): Job =
    flow.collect(coroutineScope, action)
