package app.paging

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.Adapter] that shows either a [PagedList] (loaded page by page as rows are bound)
 * or a plain list, whichever was submitted last; both are diffed with [diffCallback].
 */
abstract class ListPagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private val pagedDiffer = AsyncPagedListDiffer(this, diffCallback)
    private val listDiffer = AsyncListDiffer(this, diffCallback)
    private var isPaged = false

    fun submitList(pagedList: PagedList<T>?) {
        if (!isPaged) {
            listDiffer.submitList(null)
            isPaged = true
        }
        pagedDiffer.submitList(pagedList)
    }

    fun submitList(list: List<T>?) {
        if (isPaged) {
            pagedDiffer.submitList(null)
            isPaged = false
        }
        listDiffer.submitList(list)
    }

    /** Null for a row of a paged list that is not loaded yet. */
    protected fun getItem(position: Int): T? =
        if (isPaged) pagedDiffer.getItem(position) else listDiffer.currentList[position]

    override fun getItemCount(): Int = if (isPaged) pagedDiffer.itemCount else listDiffer.currentList.size
}
