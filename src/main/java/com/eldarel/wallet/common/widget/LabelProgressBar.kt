/*
 * Draws a percentage bar whose filled part ends at a guideline positioned from the progress value,
 * with an optional percentage label and a tintable fill. The progress setter clamps the value and
 * positions the fill. showLabel toggles the label against the current progress. colorForProgress
 * picks a colour that callers can assign to barColor.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.LabelProgressBarBinding
import app.util.NumberFormatter
import app.util.makeInvisible
import app.util.show
import com.bakmiandroid.app.R

class LabelProgressBar(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    companion object {
        /**
         * Below 90 gives text_error, 90 up to just under 100 gives orange_action, and 100 or more
         * gives green_info; for example, 95.0 gives orange.
         */
        fun colorForProgress(context: Context, progressPercentage: Double): Int {
            val color = when {
                progressPercentage < 90 -> R.color.text_error
                progressPercentage < 100 -> R.color.orange_action
                else -> R.color.green_info
            }

            return ContextCompat.getColor(context, color)
        }
    }

    private val binding =
        LabelProgressBarBinding.inflate(LayoutInflater.from(context), this, true)

    var progress: Float = 0.0f
        set(value) {
            // Zero or negative values are stored as 0 and hide both the fill and the label.
            if (value <= 0) {
                field = 0.0f
                binding.tvPercentage.makeInvisible()
                binding.vStart.makeInvisible()
                binding.guidelineProgress.setGuidelinePercent(0.0f)
            } else {
                field = value
                binding.vStart.show()
                // At 100 or more the fill spans the whole track and uses the fully rounded shape;
                // below that, only its start corners are rounded.
                if (value >= 100) {
                    binding.vStart.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.rounded_rectangle_10dp,
                            null
                        )
                } else {
                    binding.vStart.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.rectangle_start_corner_10dp,
                            null
                        )
                }

                // The guideline is capped at full width while the label keeps the raw value: 150
                // puts the guideline at 1.0 and still formats 150 for the label, while 45 gives
                // 0.45.
                val adjustedProgress =
                    if (this.progress > 100) 100f
                    else this.progress
                binding.guidelineProgress.setGuidelinePercent(adjustedProgress / 100)
                if (showLabel) {
                    binding.tvPercentage.show()
                    binding.tvPercentage.text = "${NumberFormatter.formatDecimal(this.progress.toDouble())}%"
                }
            }
        }

    var showLabel = true
        set(value) {
            field = value

            // Turning the label back on only reveals it when progress is positive.
            if (!showLabel) {
                binding.tvPercentage.makeInvisible()
            } else if (progress > 0.0f) {
                binding.tvPercentage.show()
            }
        }

    @ColorInt
    var barColor: Int = 0
        set(value) {
            field = value
            // The tint is held by the view, so it also colours the backgrounds that the progress
            // setter swaps in later.
            binding.vStart.backgroundTintList = ColorStateList.valueOf(value)
        }
}
