/*
 * Shows an e-gift's brand image and title and lists its codes. setVoucherInfo loads the image and
 * sets the title. When the gift has codes, it builds a VoucherAdapter2 whose listener either
 * copies a chosen code with a toast or opens the gift link in an external web screen, then
 * attaches the adapter to the inner list.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VoucherDetailBinding
import app.history.mapper.TransactionDetailV2
import app.util.DimensionUtils
import app.util.loadUrl as loadImage
import app.util.showToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.ExternalWebActivity

class VoucherDetailView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = VoucherDetailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null voucher leaves the view unchanged. A voucher with null codes sets the image and title
     * but no list.
     */
    fun setVoucherInfo(voucher: TransactionDetailV2.Egift?) {
        voucher?.also {
            binding.imageBrand.loadImage(it.imageUrl)
            binding.textTitle.text = it.title
            it.codes?.also { codes ->
                VoucherAdapter2(context, it, codes).apply {
                    setListener(object : VoucherAdapter2.VoucherListener {
                        override fun onCodeSelected(data: String) {
                            // data is the selected code's text; the toast confirms that it was
                            // placed on the clipboard.
                            DimensionUtils.copyToClipboard(data, context)
                            context.showToastRes(R.string.message_copied_successfully)
                        }

                        // A null link is passed on as an empty string through orEmpty.
                        override fun onEgiftSelected(link: String?) {
                            context.startActivity(
                                ExternalWebActivity.createIntent(context, link.orEmpty())
                            )
                        }
                    })
                }.also { adapter ->
                    with(binding.recyclerItems) {
                        layoutManager = LinearLayoutManager(context)
                        isNestedScrollingEnabled = false
                        this.adapter = adapter
                    }
                }
            }
        }
    }
}
