/*
 * Lists the fee lines of a transaction summary, each row showing a label built by formatFeeLabel
 * and an amount formatted with half-even rounding. The isQrisPayment flag from the constructor
 * only affects how the admin fee is signed. Nothing is bound when the adapter's context is null.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderTrxSummaryBinding
import app.history.mapper.TransactionDetailV2
import app.util.CurrencyFormatter
import app.util.formatFeeLabel
import com.bakmiandroid.app.R
import java.math.RoundingMode

class TrxSummaryAdapter(
    private val context: Context?,
    private val items: List<TransactionDetailV2.OrderTransactionSummary.Fee>,
    private val isQrisPayment: Boolean
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        context?.let {
            val target = holder as TrxSummaryViewHolder
            val content = items[position]
            target.bind(content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TrxSummaryViewHolder(parent)
    }

    inner class TrxSummaryViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_order_trx_summary, parent, false)){

        private val binding = OrderTrxSummaryBinding.bind(itemView)

        fun bind(item: TransactionDetailV2.OrderTransactionSummary.Fee){
            with(binding){
                textName.context.let { context ->
                    textName.text = context.formatFeeLabel(item.name)
                }
                bindFee(item)
            }
        }

        private fun bindFee(item: TransactionDetailV2.OrderTransactionSummary.Fee){
            with(binding){
                // A null isPoint is treated as false, stamps mode is always off, the fee currency
                // is passed as the prefix and no decimal setting is given.
                val totalAmount = CurrencyFormatter.formatPriceByMode(item.isPoint ?: false, false, item.value, item.currency, null, RoundingMode.HALF_EVEN)
                // Matches the fee name exactly, so any other spelling or casing is shown as an
                // unsigned amount.
                val isAdminFee = item.name == "Admin Fee"
                // An admin fee of 2500 on a non-QRIS payment shows "-" plus the formatted amount;
                // on a QRIS payment, or when the value is 0.0, no sign is added.
                textFee.text = if(isAdminFee) {
                    "${(if (!isQrisPayment && item.value != 0.0) "-" else "")}$totalAmount"
                } else totalAmount
            }
        }
    }
}
