/*
 * Shows balance entries in a list, one row per item with its label and expiry date. Rows are
 * inflated for each new view holder and bound by position from the fixed items list, and the
 * holder is an inner class so it can read the adapter's suffix.
 */
package app.balance.expiry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowItemBalanceExpiryBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.model.BalanceModel2

class BalanceExpiryAdapter(
    private val items: List<BalanceModel2.BalanceInfo.BalanceInfoList.Item>,
    val suffix: String?
) :
    RecyclerView.Adapter<BalanceExpiryAdapter.BalanceExpiryViewHolder>() {
    override fun onBindViewHolder(
        holder: BalanceExpiryViewHolder,
        position: Int
    ) = holder.bind(items[position])

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BalanceExpiryViewHolder = BalanceExpiryViewHolder(parent)

    override fun getItemCount(): Int = items.size

    inner class BalanceExpiryViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_balance_expiry, parent, false)
        ) {
        private val binding = RowItemBalanceExpiryBinding.bind(itemView)

        fun bind(data: BalanceModel2.BalanceInfo.BalanceInfoList.Item) {
            val context = binding.root.context
            // A null or blank suffix leaves the label unchanged; otherwise the suffix is appended
            // after one space, so label "Points" with suffix "pts" shows "Points pts".
            binding.label.text = "${data.label}${if (suffix.isNullOrBlank()) "" else " $suffix"}"
            binding.expiryDate.text = data.expiryDate.format("dd MMM YYYY")
            // Both branches set a colour because rows are recycled; without the else, a row reused
            // after an expired item would keep its red date.
            if (data.isExpired) {
                binding.expiryDate.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red
                    )
                )
            } else {
                binding.expiryDate.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
        }
    }
}
