/*
 * Shows sales history entries in a RecyclerView, with one inflated row per entry. setItems swaps
 * the whole list, and each view holder fills its row through a view binding: date, total, name,
 * image, an optional quantity line and an optional reward. A status that counts as completed
 * switches the reward color and the status icon to their done look.
 */
package app.history

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.show
import app.util.toDateSimpleFormat
import com.bakmiandroid.app.R.color as AppColor
import com.bakmiandroid.app.R.drawable as AppDrawable
import com.bakmiandroid.app.R.string as AppString
import com.bakmiandroid.app.vf.R
import com.eldarel.wallet.datasource.db.cache.entity.SalesHistoryItem
import databinding.SalesHistoryRowBinding

class SalesHistoryAdapter : RecyclerView.Adapter<SalesHistoryAdapter.SalesHistoryViewHolder>() {
    private var items: List<SalesHistoryItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SalesHistoryViewHolder(parent)

    override fun onBindViewHolder(holder: SalesHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the list by reference and redraws every row, because no per-item diff is computed.
     */
    fun setItems(value: List<SalesHistoryItem>) {
        items = value
        notifyDataSetChanged()
    }

    inner class SalesHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_sales_history, parent, false)
    ) {
        private val binding = SalesHistoryRowBinding.bind(itemView)

        fun bind(model: SalesHistoryItem) {
            val context = binding.root.context

            // A null quantity counts as 0, which hides the quantity line just as 1 does.
            val qty = model.quantity ?: 0
            // This is a substring match, so any status text that contains completed counts as
            // done.
            val isDone = model.status.contains("completed")

            with(binding) {

                // Rows are recycled, so each branch sets visibility both ways. For quantity 3 and
                // price 2000.0, the line reads 3 x followed by 2000.0 as formatGrouped renders it.
                if (qty > 1) {
                    groupQty.show()

                    val qtyText = context.getString(AppString.qty_item)
                    tvQty.text = String.format(qtyText, qty.toString())

                    val qtyPrice = "$qty x ${CurrencyFormatter.formatGrouped(model.price ?: 0.0)}"
                    tvQtyPrice.text = qtyPrice
                } else {
                    groupQty.hide()
                }

                ivImageItem.loadImage(url = model.imageUrl)

                tvDate.text = model.date?.toDateSimpleFormat()
                tvPrice.text = CurrencyFormatter.formatGrouped(model.total ?: 0.0)
                tvName.text = model.name

                val reward = model.reward

                // A null or blank reward hides the icon and both reward views. Otherwise a
                // quantity above 1 adds a prefix, so quantity 2 and reward 50 give 2 x 50.
                if (reward.isNullOrBlank()) {
                    ivHistory.hide()
                    tvYourReward.hide()
                    tvLabelReward.hide()
                } else {
                    ivHistory.show()
                    tvYourReward.show()
                    tvLabelReward.show()

                    val rewardValue = if (qty > 1) "$qty x $reward" else reward.toString()
                    tvYourReward.text = rewardValue
                }

                // Done rows use the green color and other rows the tertiary text color, for both
                // reward views.
                val orderColor = ContextCompat.getColor(
                    context,
                    if (isDone) AppColor.green_order_dark else AppColor.text_tertiary
                )
                tvLabelReward.setTextColor(orderColor)
                tvYourReward.setTextColor(orderColor)

                val historyImg = if (isDone) AppDrawable.ic_check_circle_24dp
                else AppDrawable.ic_16_history_black
                ivHistory.setImageResource(historyImg)

                val historyColor = if (isDone) AppColor.green_order_dark else AppColor.text_tertiary
                // SRC_IN tints the whole icon with the chosen color, matching the reward text.
                ivHistory.setColorFilter(ContextCompat.getColor(context, historyColor), PorterDuff.Mode.SRC_IN)

                // The label template is filled with the order code.
                val labelBy = context.getString(AppString.label_by_params)
                val outletName = String.format(labelBy, model.orderCode)

                tvLabelBy.text = outletName
            }
        }
    }
}
