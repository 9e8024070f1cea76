/*
 * Lists the e-gift voucher codes of a transaction. Each row shows its code and a numbered heading,
 * and has a tap handler that reports the code to the assigned VoucherClickListener.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoucherBinding
import app.history.mapper.TransactionDetailV2
import com.bakmiandroid.app.R

class VoucherAdapter(
    private val context: Context?,
    private val items: List<TransactionDetailV2.Egift.Code>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: VoucherClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.setIsRecyclable(false)
        context?.let {
            val target = holder as VoucherViewHolder
            val voucher = items[position]
            target.bind(voucher)
            // The heading uses the 1-based position, so the first voucher fills the resource's
            // format with 1; String.format applies the default locale.
            target.binding.textVoucherNumber.text = String.format(it.getString(R.string.label_voucher_code_number), position + 1)
            // The listener is looked up at tap time, so it can be set after binding; a null
            // listener makes the tap do nothing.
            target.binding.textVoucherCode.setOnClickListener {
                listener?.onVoucherCodeClick(voucher.number)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VoucherViewHolder(parent)
    }

    inner class VoucherViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_voucher, parent, false)){

        /**
         * Public so that onBindViewHolder can set the heading and click handler directly.
         */
        val binding = VoucherBinding.bind(itemView)

        fun bind(item: TransactionDetailV2.Egift.Code) {
            with(binding){
                textVoucherCode.text = item.number
            }
        }
    }

    interface VoucherClickListener {
        fun onVoucherCodeClick(voucherCode: String)
    }
}
