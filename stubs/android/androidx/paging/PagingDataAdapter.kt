/*
 * Stand-in for androidx.paging.PagingDataAdapter (androidx.paging:paging-runtime 3, not served by the
 * registry: the build has paging-runtime 2.1.2). Written from the app's callers; only the members they
 * call. It presents the PagingData through paging-common's own PagingDataPresenter and redraws every
 * row when the presented list changes (no item diffing).
 */
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = notifyDataSetChanged()
    }

    /** Suspends while [pagingData] is presented, as the library's does. */
    suspend fun submitData(pagingData: PagingData<T>) = presenter.collectFrom(pagingData)

    fun refresh() = presenter.refresh()

    /** The item at [position], null while it is a placeholder; asks the pager for more near the end. */
    protected fun getItem(position: Int): T? = presenter[position]

    override fun getItemCount(): Int = presenter.size

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.addLoadStateListener(listener)
}
