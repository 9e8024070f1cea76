/*
 * Fills the same store rows from a plain in-memory list. Assigning stores replaces the whole list
 * and redraws every row. onBindViewHolder reads that list by position and passes the item to
 * StoreViewHolder.bind, while getItemCount follows its size. Clicks are passed to the storeClick
 * lambda the caller supplies.
 */
package ui.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.RowItemStoreBinding
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.model.StoreV2

class StoreListAdapter(
    val storeClick: (StoreV2) -> Unit,
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    var stores = emptyList<StoreV2>()
        set(value) {
            field = value
            // Each assignment redraws every row without item animations, even if only one store
            // changed; setting the same list again still redraws.
            notifyDataSetChanged()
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

        /**
         * The result comes from let: Unit when distance is non-null, null when it is null;
         * onBindViewHolder ignores it.
         */
        fun bind(store: StoreV2): Unit? {
            binding.root.setOnClickListener { onItemClicked(store, it) }
            binding.tvName.text = store.name
            if (store.address != null) {
                binding.tvAddress.text = store.address
            } else {
                binding.tvAddress.text = itemView.context.getString(R.string.no_address_available)
            }

            // show distance
            binding.tvDistance.hide()
            // Hiding both views first clears a distance left on a recycled row by an earlier
            // store.
            binding.ivLocation.hide()
            return store.distance?.let { distance ->
                val value = distance.toDouble()
                // Zero or negative distances stay hidden; a positive value is read as metres, so
                // 850 shows as "0.9 km".
                if (value > 0.0) {
                    binding.ivLocation.show()
                    binding.tvDistance.show()
                    binding.tvDistance.text = String.format("%.1f km", value / 1000)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(stores[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return stores.size
    }
}
