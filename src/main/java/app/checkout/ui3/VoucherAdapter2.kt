/*
 * Lists the codes of one e-gift in a RecyclerView, each shown as a CODE_128 barcode plus its
 * number, with a label that depends on the gift's source type. The first item also shows the
 * voucher name for non-internal sources, and a guide link when the gift has an external link. Taps
 * on the guide, the detail button and the code number go to an optional VoucherListener. Binding
 * is skipped entirely when no context was given.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.binding.VoucherItemBinding3

import app.history.mapper.SourceType
import app.history.mapper.TransactionDetailV2

import app.util.encodeBarcode
import app.util.hide
import app.util.show

import com.bakmiandroid.app.R
import com.google.zxing.BarcodeFormat

class VoucherAdapter2(
    private val context: Context?,
    private val egift: TransactionDetailV2.Egift,
    private val items: List<TransactionDetailV2.Egift.Code>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: VoucherListener? = null

    fun setListener(listener: VoucherListener?) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks the holder as non-recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false)
        if (context != null) {
            val viewHolder = (holder as VoucherViewHolder)
            val code = items[position]
            // bind sets the code label from the source type first. The numbered label below
            // overrides it when there are several codes.
            holder.bind(code)
            // The name and guide are hidden on every bind and shown again only for position 0.
            viewHolder.binding.tvVoucherName.hide()
            viewHolder.binding.groupGuide.hide()

            if (position == 0) {
                if (egift.sourceType != SourceType.INTERNAL) {
                    viewHolder.binding.tvVoucherName.show()
                }

                if (!egift.externalLink.isNullOrBlank()) {
                    viewHolder.binding.groupGuide.show()
                    viewHolder.binding.tvGuideLink.text = egift.externalLink
                    viewHolder.binding.tvGuideLink.setOnClickListener { onGuideClick(it) }
                    viewHolder.binding.btnGuideDetail.setOnClickListener { onDetailClick(it) }
                }
            }

            // Example: with three codes, position 1 gets the numbered label formatted with 2. A
            // single code keeps the label chosen in bindCodeLabel.
            if (items.size > 1) {
                viewHolder.binding.tvVoucherCodeLabel.text = String.format(
                    context.getString(R.string.label_voucher_code_number),
                    position + 1
                )
            }

            viewHolder.binding.tvVoucherCode.setOnClickListener { onCodeClick(code, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VoucherViewHolder(parent)
    }

    interface VoucherListener {
        fun onEgiftSelected(externalLink: String?)
        fun onCodeSelected(code: String)
    }

    /**
     * The guide link and the detail button both report the same external link.
     */
    private fun onGuideClick(view: View) {
        listener?.onEgiftSelected(egift.externalLink)
    }

    private fun onDetailClick(view: View) {
        listener?.onEgiftSelected(egift.externalLink)
    }

    private fun onCodeClick(model: TransactionDetailV2.Egift.Code, view: View) {
        listener?.onCodeSelected(model.number)
    }

    /**
     * Inner class, so bind can read the adapter's egift source type.
     */
    inner class VoucherViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_voucher_used, parent, false)
    ) {

        val binding: VoucherItemBinding3 = VoucherItemBinding3.bind(itemView)

        // Posted so the barcode is rendered once the view has been measured
        private fun showBarcode(view: ImageView, source: String) {
            view.post {
                renderBarcode(source, view)
            }
        }

        private fun renderBarcode(source: String, barcodeView: ImageView) {
            // The bitmap is sized to the view's current width and height, with a margin of zero.
            val barcode = encodeBarcode(
                source,
                format = BarcodeFormat.CODE_128,
                width = barcodeView.width,
                height = barcodeView.height,
                margin = 0
            )
            barcodeView.setImageBitmap(barcode)
        }

        private fun bindCodeLabel(sourceType: SourceType?, value: String) {
            // Only EXTERNAL gets the voucher code label. INTERNAL, any other type, and null show
            // the approval code label.
            if (sourceType == SourceType.EXTERNAL) {
                binding.tvVoucherCodeLabel.setText(R.string.label_voucher_code)
            } else {
                binding.tvVoucherCodeLabel.setText(R.string.approval_code)
            }
            binding.tvVoucherCode.text = value
        }

        fun bind(code: TransactionDetailV2.Egift.Code) {
            val barcodeNumber = code.number
            showBarcode(binding.ivBarcode, barcodeNumber)
            bindCodeLabel(egift.sourceType, barcodeNumber)
        }
    }
}
