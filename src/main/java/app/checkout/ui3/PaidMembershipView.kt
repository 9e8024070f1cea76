package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.PaidMembershipBinding
import app.history.mapper.TransactionDetailV2
import app.util.CurrencyFormatter
import app.util.toDateSimpleOrNull

class PaidMembershipView(context: Context): LinearLayout(context) {
    private val binding: PaidMembershipBinding =
        PaidMembershipBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // you can set up view behavior here
        // like click listeners, etc.
        // and customize the view via XML attributes if you want.
    }

    /**
     * A null name shows "-" and a null value is formatted as 0.0. expiredAt goes through
     * toDateSimpleOrNull, so that text may be null and show nothing.
     */
    fun setPaidMembership(paidMembership: TransactionDetailV2.PaidMembership) {
        with(binding) {
            textName.text = paidMembership.name ?: "-"
            textValue.text = CurrencyFormatter.formatValue(paidMembership.value ?: 0.0)
            textExpiredAt.text = paidMembership.expiredAt.toDateSimpleOrNull()
        }
    }
}
