package app.flow

import app.flow.RetryStateHolder.RetryState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

abstract class RetryableFlow<T : Any> : AbstractFlow<T?>() {

    /**
     * Starts RETRYING so the first collection fetches at once; all collectors of this instance
     * share it.
     */
    private val state = MutableStateFlow(RetryState.RETRYING)

    abstract suspend fun fetchData(): Flow<T?>

    // Fetches again each time the state is set back to RETRYING; the first emitted value marks it IDLE.
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun collectSafely(collector: FlowCollector<T?>) {
        state.filter { it == RetryState.RETRYING }
            .flatMapLatest { fetchData() }
            .onEach { state.value = RetryState.IDLE }
            .collect(collector)
    }

    /**
     * Has no effect until a value has arrived, since StateFlow ignores equal writes.
     */
    fun retry() {
        state.value = RetryState.RETRYING
    }
}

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
