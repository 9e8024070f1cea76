/*
 * Displays country entries in a RecyclerView and reports row taps to the callback passed in by the
 * caller. setItems replaces the list, and each view holder reads its entry from that list by
 * position. Every row shows the name with its code, then the dial code with a plus sign in front.
 */
package countrycode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemCountryCodeBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode

class CountryCodeAdapter(
    val itemClick: (CountryCode) -> Unit
) : RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder>() {

    private var items: List<CountryCode> = emptyList()

    /**
     * Keeps a reference to the passed list and then redraws every row, because no diff is
     * computed.
     */
    fun setItems(data: List<CountryCode>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        return CountryCodeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CountryCodeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_country_code, parent, false)
    ) {
        private val binding = ListItemCountryCodeBinding.bind(itemView)

        fun bind(item: CountryCode) {
            // For example, name "France", code "FR" and dial code 33 give "France (FR)" and "+33".
            binding.tvCountryName.text = "${item.name} (${item.code})"
            binding.tvCountryCode.text = "+${item.dialCode}"

            binding.root.setOnClickListener {
                itemClick(item)
            }
        }
    }
}
