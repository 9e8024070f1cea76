/*
 * A LinearLayout that inflates its binding into itself and fills three text fields; only the
 * cashback row's visibility depends on its value.
 */
package views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.AmountInfoBinding
import app.util.setVisibleIf

/** A store transaction's amount, the points it earned and, when given, its cashback rewards. */
class AmountInfoView(context: Context) : LinearLayout(context) {
    private val binding = AmountInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAmount(amount: String?) {
        binding.textAmount.text = amount
    }

    fun setPointEarned(pointEarned: String?) {
        binding.textPointEarned.text = pointEarned
    }

    fun setCashbackRewards(cashbackRewards: String?) {
        binding.textCashbackRewards.text = cashbackRewards
        // A null cashback hides the row; any string, even an empty one, shows it.
        binding.textCashbackRewards.setVisibleIf { cashbackRewards != null }
    }
}
