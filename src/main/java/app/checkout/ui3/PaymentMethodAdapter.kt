/*
 * Shows each payment method of a transaction as a row with a localized method label and a
 * formatted amount, signed and colored by whether the method is external. Binding goes from
 * onBindViewHolder to the holder's bind and is skipped entirely when the adapter's context is
 * null.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentMethodBinding
import app.history.mapper.TransactionDetailV2
import app.util.CurrencyFormatter
import app.util.DimensionUtils
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.model.PaymentItem

class PaymentMethodAdapter(
    private val context: Context?,
    private val items: List<TransactionDetailV2.PaymentMethod>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Keeps holders out of the recycle pool, so the text and color set for one method are not
        // reused for another row.
        holder.setIsRecyclable(false)
        context?.let {
            val target = holder as PaymentMethodViewHolder
            val content = items[position]
            target.bind(content)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentMethodViewHolder(parent)
    }

    inner class PaymentMethodViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    (LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false)) {

        private val binding = PaymentMethodBinding.bind(itemView)

        fun bind(item: TransactionDetailV2.PaymentMethod) {
            with(binding) {
                textMethod.context.let {
                    textMethod.text = PaymentItem.getLabel(it, item.method)
                }
                // A null amount is formatted as 0.0; the point and stamp flags, plus prefix and
                // decimal, choose how CurrencyFormatter renders it.
                val totalAmount = CurrencyFormatter.formatPriceByMode(
                    item.isPoint,
                    item.isStamps,
                    item.amount ?: 0.0,
                    item.prefix,
                    item.decimal
                )
                // Non-external methods get a leading minus and red text, while external ones keep
                // the plain amount in the primary text color; for example, an internal amount of
                // 5000 becomes "-" followed by the formatted 5000.
                textAmount.text =
                    if (!item.isExternal) "-$totalAmount" else totalAmount
                textAmount.setTextColor(
                    DimensionUtils.getColor(
                        binding.root.context,
                        if (!item.isExternal) R.color.text_color_red else R.color.text_primary
                    )
                )
            }
        }
    }
}
