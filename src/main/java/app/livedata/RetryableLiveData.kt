package app.livedata

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * LiveData that loads its data in a coroutine while it is active and can load it again on request.
 */
abstract class RetryableLiveData<T>(
    private val parentContext: CoroutineContext
) : LiveData<T>(), CoroutineScope {

    private val scope = CoroutineScope(parentContext + Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Block run by [retry]; by default it loads the data again through [loadData].
     */
    protected var retryJob: (suspend () -> Unit)? = { loadData(true) }

    private var job: Job? = null

    /**
     * Cancels the running load and runs [retryJob].
     */
    fun retry() {
        // Cancel first so the earlier load does not keep running next to the retry.
        this.job?.cancel()
        this.job = launch {
            // When retryJob is null, retry only cancels the running load.
            retryJob?.invoke()
        }
    }

    /**
     * Loads the data; implemented by the child classes.
     * @param isRetry true when the load is started again through [retry].
     */
    abstract suspend fun loadData(isRetry: Boolean)

    override fun onActive() {
        super.onActive()
        // Each activation starts a new load, and onInactive cancels it, so loading stops without
        // active observers.
        this.job = launch { loadData(false) }
    }

    override fun onInactive() {
        super.onInactive()
        job?.cancel()
    }
}
