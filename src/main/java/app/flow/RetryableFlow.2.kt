package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

/**
 * Collects the flow from [flowProvider] each time [retryTrigger] switches to RETRYING,
 * and resets the trigger to IDLE on every value that flow emits.
 */
fun <T> retryableFlow(
    retryTrigger: RetryStateHolder,
    flowProvider: () -> Flow<T>
): Flow<T> {
    // Only RETRYING values start a collection; IDLE values pass through the filter to nothing.
    return retryTrigger.state
        .filter { it == RetryStateHolder.RetryState.RETRYING }
        .flatMapLatest {
            flowProvider()
        }
        .onEach {
            // Since IDLE is filtered out above, this reset never cancels the inner flow it came
            // from.
            retryTrigger.state.value = RetryStateHolder.RetryState.IDLE
        }
}
