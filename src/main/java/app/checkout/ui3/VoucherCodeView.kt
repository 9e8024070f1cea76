/*
 * Shows a tap-to-copy code under a label that depends on where the voucher came from. For internal
 * sources, bindVoucher shows the voucher-code label and the code; for any other source it shows
 * the reference-code label and referenceCode. Taps are then passed to the listener, which does the
 * copying.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.VoucherCodeBinding
import app.history.mapper.SourceType
import com.bakmiandroid.app.R

class VoucherCodeView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = VoucherCodeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Taps do nothing while this is null, so set it before the view is used.
     */
    var listener: VoucherCopyListener? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    private fun onCopyClicked(code: String?, view: View) {
        listener?.onCopy(code)
    }

    fun bindVoucher(source: SourceType, code: String?, referenceCode: String?) {
        // Every source other than INTERNAL takes the reference-code branch.
        if (source == SourceType.INTERNAL) {
            binding.textLabel.setText(R.string.label_voucher_code)
            binding.textCode.text = code
        } else {
            binding.textLabel.setText(R.string.label_reference_code)
            binding.textCode.text = referenceCode
        }

        binding.textCode.setOnClickListener {
            this.onCopyClicked(code, it)
        }
    }

    interface VoucherCopyListener {
        fun onCopy(code: String?)
    }
}
