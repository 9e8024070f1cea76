package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoucherInfoBinding
import app.history.mapper.TransactionDetailV2
import app.util.copyToClipboard
import app.util.loadUrl as loadImage
import app.util.showToastRes
import com.bakmiandroid.app.R

class VoucherInfoView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = VoucherInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    /**
     * Returns null without touching the list when items is null; otherwise returns the configured
     * list.
     */
    fun bindItems(items: List<TransactionDetailV2.Egift.Code>?): RecyclerView? {
        return items?.let {
            VoucherAdapter(context, it).apply {
                listener = object : VoucherAdapter.VoucherClickListener {
                    override fun onVoucherCodeClick(data: String) {
                        copyToClipboard(data, context)
                        context.showToastRes(R.string.message_copied_successfully)
                    }
                }
            }
        }?.let { adapter ->
            with(binding.recyclerItems) {
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
                this.adapter = adapter
                this
            }
        }
    }

    fun setVoucherInfo(voucher: TransactionDetailV2.Egift?) {
        voucher?.also {
            binding.imageBrand.loadImage(it.imageUrl)
            binding.textTitle.text = it.title
            // Quantity is hidden when codes is null or empty, so the fallback of 1 is never
            // visible; three codes show as quantity 3.
            binding.textQuantity.visibility = if (it.codes.isNullOrEmpty()) GONE else VISIBLE
            binding.textQuantity.text = binding.textQuantity.context.getString(R.string.label_qty, it.codes?.size ?: 1)
        }
    }
}
