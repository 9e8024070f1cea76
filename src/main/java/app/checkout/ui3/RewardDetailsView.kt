/*
 * Builds one row per reward at runtime inside the inflated rewards container. The reward name sits
 * at the start of the row and its signed, formatted amount at the end. The amount's color comes
 * from the sign value that TransactionMapper parses, and the rounding direction also follows the
 * sign. setTitle only sets the heading from a string resource.
 */
package app.checkout.ui3

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import app.binding.RewardDetailsBinding

import app.history.mapper.TransactionDetailV2

import app.util.CurrencyFormatter
import app.util.TransactionMapper
import app.util.dp as dpToPx

import com.bakmiandroid.app.R

import java.math.RoundingMode

class RewardDetailsView(context: Context) : LinearLayout(context) {
    private val binding = RewardDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
    }

    fun setRewardDetails(rewards: List<TransactionDetailV2.Rewards>) {
        // Rows are appended and never cleared, so each call adds to any rows already present.
        rewards.forEach {
            val relativeLayout = RelativeLayout(context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the full width, wraps its
            // height and gets 16 dp of top spacing.
            val rParams = RelativeLayout.LayoutParams(-1, -2)
            rParams.setMargins(0, dpToPx(16), 0, 0)
            relativeLayout.layoutParams = rParams

            val labelView = TextView(context)
            labelView.text = it.name

            val rewardValue = TransactionMapper.TransactionMappings.parseSignValue(it.sign)
            // A negative value uses the error color, a positive value green, and zero dark blue.
            val rewardColor = if (rewardValue < 0) R.color.text_error else if (rewardValue > 0) R.color.text_color_green else R.color.text_color_dark_blue
            val valueView = TextView(context)
            // A "+" sign passes FLOOR to the formatter, and any other sign passes CEILING.
            val rewardFormat = CurrencyFormatter.formatPriceByMode(
                it.isPoint,
                it.isStamps,
                it.value,
                null,
                null,
                roundingMode = if (it.sign == "+") RoundingMode.FLOOR else RoundingMode.CEILING
            )
            valueView.text = "${it.sign}$rewardFormat"
            valueView.setTextColor(ContextCompat.getColor(context, rewardColor))
            val txtBold = Typeface.create(valueView.typeface, Typeface.BOLD)
            valueView.typeface = txtBold

            val labelParams = RelativeLayout.LayoutParams(-2, -2)
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            val valueParams = RelativeLayout.LayoutParams(-2, -2)
            valueParams.addRule(RelativeLayout.ALIGN_PARENT_END)

            labelView.layoutParams = labelParams
            valueView.layoutParams = valueParams

            relativeLayout.addView(labelView)
            relativeLayout.addView(valueView)

            binding.layoutRewards.addView(relativeLayout)
        }
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.tvTitle.setText(titleRes)
    }
}
