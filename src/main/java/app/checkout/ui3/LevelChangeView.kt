/*
 * Shows a level change as a previous-level row, a current-level row and a points row. Each level
 * row is hidden when its value is blank. The points amount is coloured by the sign the caller
 * passes in. The setters are independent and can be called in any order.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.TransactionLevelDetailsBinding
import app.util.TransactionMapper
import com.bakmiandroid.app.R

class LevelChangeView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = TransactionLevelDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    fun setAmountWithSign(label: String?, amount: String?, sign: String) {
        // An amount that is null or equal to "0" hides the row.
        binding.pointRewardsView.visibility = if (amount == null || amount.equals("0")) GONE else VISIBLE

        binding.pointRewardsLabel.text = label

        // Only whether the parsed value is below, above or equal to zero matters here. Negative
        // selects the error colour, positive selects green, and zero selects dark blue.
        val valueSign = TransactionMapper.TransactionMappings.parseSignValue(sign)

        val pointColor = when {
            valueSign < 0 -> R.color.text_error
            valueSign > 0 -> R.color.text_color_green
            else -> R.color.text_color_dark_blue
        }

        // The sign text is prefixed exactly as given, so sign "+" and amount "50" display "+50".
        binding.pointRewards.text = sign + amount
        binding.pointRewards.setTextColor(ContextCompat.getColor(context, pointColor))
    }

    fun setCurrentLevel(level: String?) {
        // isNullOrBlank also hides the row for whitespace-only levels, unlike the "0" check used
        // for amounts.
        binding.currentLevelView.visibility = if (level.isNullOrBlank()) GONE else VISIBLE
        binding.currentLevel.text = level
    }

    fun setPreviousLevel(level: String?) {
        binding.previousLevelView.visibility = if (level.isNullOrBlank()) GONE else VISIBLE
        binding.previousLevel.text = level
    }
}
