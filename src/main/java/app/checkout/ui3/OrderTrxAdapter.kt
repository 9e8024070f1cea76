/*
 * Lists transaction order items as rows of name, SKU, quantity and price. onBindViewHolder passes
 * the item at each position to the holder's bind and skips binding when the adapter's context is
 * null.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderTrxBinding
import app.history.mapper.TransactionDetailV2
import com.bakmiandroid.app.R

class OrderTrxAdapter(
    private val context: Context?,
    private val items: List<TransactionDetailV2.ItemOrder>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders are kept out of recycling, so a bound row is not reused for another position.
        holder.setIsRecyclable(false)
        context?.let {
            val target = holder as OrderTrxAdapter.OrderTrxViewHolder
            val content = items[position]
            target.bind(content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderTrxViewHolder(parent)
    }

    inner class OrderTrxViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_order_trx, parent, false)){

        private val binding = OrderTrxBinding.bind(itemView)

        /**
         * Returns Unit? because the let yields null for a null item, and then every text view
         * keeps its inflated value.
         */
        fun bind(item: TransactionDetailV2.ItemOrder?): Unit? = with(binding){
            val context = root.context
            item?.let {
                textItemName.text = it.name
                textSku.text = context.getString(R.string.label_sku, it.sku)
                textQuantity.text = context.getString(R.string.qty_item, it.quantity)
                textPrice.text = it.price
            }
        }
    }
}
