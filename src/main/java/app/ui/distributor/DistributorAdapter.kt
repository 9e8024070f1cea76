/*
 * Lists distributors as single-line rows and hands the tapped row's distributor to the
 * constructor's callback. setItems swaps in a new list and redraws everything. Each holder
 * inflates the row layout, and bind fills in the name and a click listener that captures that
 * row's item.
 */
package app.ui.distributor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.RowItemDistributorBinding
import app.history.mapper.Distributor

import com.bakmiandroid.app.R

class DistributorAdapter(
    private val onClick: (Distributor) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Distributor> = emptyList()

    /**
     * Keeps the caller's list as given and redraws every row, since no per-item changes are worked
     * out; an empty list shows zero rows.
     */
    fun setItems(value: List<Distributor>) {
        items = value

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns DistributorRowHolder, so this check passes for
        // every holder this adapter creates.
        if (holder is DistributorRowHolder) {
            val data = items[position]
            holder.bind(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DistributorRowHolder(parent)
    }

    inner class DistributorRowHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_distributor, parent, false)
    ) {
        private val binding = RowItemDistributorBinding.bind(itemView)

        fun bind(data: Distributor) {
            binding.rowItemDistributorName.text = data.name
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now, not the one bound before.
            itemView.setOnClickListener { _view -> onItemClicked(data, _view) }
        }

        private fun onItemClicked(data: Distributor, view: View) {
            onClick(data)
        }
    }
}
