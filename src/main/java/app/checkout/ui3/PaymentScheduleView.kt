/*
 * Shows a payment schedule. The next-payment row appears only for a non-blank date, while the
 * period text is set as given with no change in visibility.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.binding.PaymentScheduleBinding

class PaymentScheduleView(context: Context) : LinearLayout(context) {
    private val binding = PaymentScheduleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
    }

    fun setNextPaymentOn(nextPaymentOn: String?) {
        binding.layoutNextPaymentOn.visibility = if (nextPaymentOn != null && nextPaymentOn.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvNextPaymentOn.text = nextPaymentOn
    }

    fun setPeriod(period: String?) {
        // A null period clears the label, and the row stays visible.
        binding.tvPeriod.text = period
    }
}
