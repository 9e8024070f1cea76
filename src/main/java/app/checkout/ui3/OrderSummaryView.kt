/*
 * Shows the payment summary of an order: an optional discount row, a list of fee lines and two
 * total rows. Each bind or set method fills only its own part of the inflated layout, so the
 * methods can be called in any order. Rows keep the visibility set in the layout unless a method
 * shows or hides them.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderSummaryBinding
import app.history.mapper.TransactionDetailV2
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class OrderSummaryView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = OrderSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    fun bindDiscount(
        discount: TransactionDetailV2.OrderTransactionSummary.Discount?,
        discountAmount: String
    ) {
        // The discount row is shown only when type, name and code are all non-empty and amount is
        // non-null. Otherwise the row is left untouched.
        discount?.takeIf { !it.type.isNullOrEmpty() && !it.name.isNullOrEmpty() && !it.code.isNullOrEmpty() && it.amount != null }?.let {
            binding.layoutDiscount.show()
            binding.textDiscountName.text = it.name
            binding.textDiscountCode.text = String.format(context.getString(R.string.label_voucher_code_value), it.code)
            // The displayed amount comes from discountAmount, not from it.amount, and gets a
            // leading minus, so "5.000" displays "-5.000".
            binding.textDiscountAmount.text = "-$discountAmount"
        }
    }

    fun bindLines(
        fees: List<TransactionDetailV2.OrderTransactionSummary.Fee>?,
        isQrisPayment: Boolean
    ) {
        fees?.also {
            // An empty fee list hides the top divider but still attaches an empty adapter. A null
            // list changes nothing.
            if (it.isEmpty())
                binding.dividerTop.hide()

            val adapter = TrxSummaryAdapter(context, it, isQrisPayment)
            with(binding.recyclerItems) {
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        }
    }

    /**
     * titleRes is a string resource id. setTotalLabels, below, takes ready-made text for the
     * separate bill-total row.
     */
    fun setTotal(@StringRes titleRes: Int, totalAmount: String) {
        binding.textTotalAmountTitle.setText(titleRes)
        binding.textTotalAmount.text = totalAmount
    }

    fun setTotalLabels(totalTitle: String, totalBill: String) {
        binding.textTotalBillTitle.text = totalTitle
        binding.textTotalBill.text = totalBill
    }
}
