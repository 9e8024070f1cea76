/*
 * Shows a points amount, a cashback-reward row and a points-earned row. Each setter fills one
 * field. The two reward setters also decide whether their row is visible, each by its own rule.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.PointsBinding

class PointsView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = PointsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    fun setAmount(amount: String?) {
        binding.textAmount.text = amount
    }

    fun setCashbackRewards(cashbackRewards: String?) {
        binding.layoutCashback.visibility = if (cashbackRewards.isNullOrBlank()) GONE else VISIBLE
        // The plus sign is added here, so callers pass the bare amount; for example, "2.000"
        // displays "+2.000".
        binding.textCashbackRewards.text = "+$cashbackRewards"
    }

    fun setPointEarned(pointEarned: String?) {
        // Only the exact string "0" hides the row. Null or blank values keep it visible, unlike
        // the cashback check above.
        binding.layoutPointEarned.visibility = if (pointEarned == "0") GONE else VISIBLE
        binding.textPointEarned.text = pointEarned
    }
}
