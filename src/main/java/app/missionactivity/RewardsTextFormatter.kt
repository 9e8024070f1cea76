/*
 * Builds the text shown for reward values. Each amount is formatted with grouping by
 * NumberFormatter, made bold with a span, and followed by a space and the reward name.
 * setRewardText writes one such line onto a given TextView and can add a count of further rewards.
 * showRewardValues fills a LinearLayout with one inflated item per pair.
 */
package app.missionactivity

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.RewardTextItemBinding
import app.util.NumberFormatter
import com.bakmiandroid.app.R

object RewardsTextFormatter {
    fun TextView.setRewardText(value: Double, rewardsName: String, otherCount: Int) {
        text = SpannedString(SpannableStringBuilder().apply {
            // The start offset is taken before the number is appended, so the bold span covers
            // only the formatted amount.
            val textStart = length
            append(NumberFormatter.formatGrouped(value))
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading onto the space and the name
            // appended right after.
            setSpan(StyleSpan(Typeface.BOLD), textStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            append(" ")
            append(rewardsName)

            // otherCount includes the reward already shown. For example, 3 appends " + 2" followed
            // by the text_other string, while 0 or 1 adds nothing.
            if (otherCount > 1) {
                append(
                    " + ${otherCount - 1} ${
                        context.getString(
                            R.string.text_other
                        )
                    }"
                )
            }
        })
    }


    fun showRewardValues(layout: LinearLayout, values: List<Pair<Double, String>>) = with(layout) {
        // Clearing first stops repeated calls from stacking old items, and an empty list leaves
        // the layout empty.
        removeAllViews()

        // Inflating with attach set to true adds each item to the layout in list order, and its
        // root then receives the text.
        values.forEach { rewardValue ->
            RewardTextItemBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            ).root.apply {
                text = SpannedString(SpannableStringBuilder().apply {
                    val textStart = length
                    append(NumberFormatter.formatGrouped(rewardValue.first))
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        textStart,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    append(" ")
                    append(rewardValue.second)
                })
            }
        }
    }
}
