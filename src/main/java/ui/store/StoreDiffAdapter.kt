/*
 * Shows a paged list of stores as clickable rows, each with its name, its address or a fallback
 * text, and a distance in kilometres when one is known. The paging adapter passes each position's
 * item from onBindViewHolder to StoreViewHolder.bind. DIFF_CALLBACK tells the adapter which rows
 * stand for the same store and which must be bound again. Every row click goes to the storeClick
 * lambda the caller supplies.
 */
package ui.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.RowItemStoreBinding
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.model.StoreV2
import androidx.paging.PagedListAdapter

class StoreDiffAdapter(
    val storeClick: (StoreV2) -> Unit,
) : PagedListAdapter<StoreV2, StoreDiffAdapter.StoreViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by id alone, but a matched row is bound again only when its id, name, address
         * or distance differs, so a change to any other StoreV2 field leaves the visible row as it
         * was.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StoreV2>() {
            override fun areContentsTheSame(oldItem: StoreV2, newItem: StoreV2): Boolean {
                return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.address == newItem.address &&
                    oldItem.distance == newItem.distance
            }

            override fun areItemsTheSame(oldItem: StoreV2, newItem: StoreV2): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }


    inner class StoreViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_store, parent, false)
        ) {

        private val binding = RowItemStoreBinding.bind(itemView)

        private fun onItemClicked(store: StoreV2, view: View) {
            storeClick(store)
        }

        fun bind(store: StoreV2?) {
            // getItem yields null for placeholders not yet loaded; the recycled row then keeps the
            // text and click listener of whatever store it showed before.
            if (store == null) return
            binding.root.setOnClickListener { onItemClicked(store, it) }
            binding.tvName.text = store.name
            if (store.address != null) {
                binding.tvAddress.text = store.address
            } else {
                binding.tvAddress.text = itemView.context.getString(R.string.no_address_available)
            }

            // show distance
            binding.tvDistance.hide()
            // Both views are hidden before the check so that a recycled row that showed an earlier
            // store's distance does not keep it.
            binding.ivLocation.hide()
            val distance = store.distance
            // A null, zero or negative distance leaves both views hidden.
            if (distance != null && distance.toDouble() > 0.0) {
                binding.ivLocation.show()
                binding.tvDistance.show()
                // Distance is read as metres and shown with one decimal, so 2350 becomes "2.4 km";
                // the default locale may make the separator a comma.
                binding.tvDistance.text = String.format("%.1f km", distance.toDouble() / 1000)
            }
        }
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(parent)
    }
}
