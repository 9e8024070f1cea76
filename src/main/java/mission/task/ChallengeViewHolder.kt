/*
 * Renders one challenge row, choosing its look from the start date, end date and status string.
 * bind first resets the parts that other branches change (title colour and blur, calendar icon,
 * enabled flags, end-date text), because a recycled holder keeps whatever the previous row set. It
 * then checks a fixed priority: not started, approved, pending, ended, rejected, otherwise open.
 * Each branch sets the status or date group, the button text and its active style, then returns
 * early. The returned TextView is the date text for a not-started row and the action button in
 * every other case.
 */
package mission.task

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowItemTaskMissionActivityBinding
import app.util.DateFormatter
import app.util.applyBlur
import app.util.getColorCompat
import app.util.hide
import app.util.removeBlur
import app.util.setButtonActive
import app.util.show
import app.util.toBold
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.MissionActivityDetailResponse
import app.missionactivity.RewardsTextFormatter
import app.date.DateParser
import app.date.isDatePassed
import app.date.isPresent

class ChallengeViewHolder(
    parent: ViewGroup,
    private val onClick: (MissionActivityDetailResponse.Challenge) -> Unit,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.row_item_task_mission_activity, parent, false)
) {

    private val binding = RowItemTaskMissionActivityBinding.bind(itemView)

    fun bind(data: MissionActivityDetailResponse.Challenge): TextView = with(binding) {
        val context = binding.root.context
        // A missing start date counts as started and a missing end date as not ended, so a
        // challenge with neither date is decided by its status alone.
        val isStarted = data.startDate?.isDatePassed() ?: true
        val isEnded = data.endDate?.isPresent() ?: false
        val status = data.status

        // The button only forwards to the row's click, so both end in the same onClick with this
        // challenge.
        root.setOnClickListener { onClick(data) }
        actionButton.setOnClickListener { root.performClick() }

        titleText.text = data.title
        titleText.setTextColor(context.getColorCompat(R.color.text_primary))
        titleText.removeBlur()
        iconImage.setImageResource(R.drawable.ic_16_calendar_black)

        with(tvRewards) {
            // Only the first reward is shown, but otherCount passes the full list size, so three
            // rewards give otherCount 3.
            val item = data.rewards.orEmpty().firstOrNull()

            if (item != null) {
                show()
                with(RewardsTextFormatter) {
                    setRewardText(
                        value = item.amount ?: 0.0,
                        rewardsName = item.text.orEmpty(),
                        otherCount = data.rewards.orEmpty().size
                    )
                }
                val rewardsIcon = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_16_rewards_green,
                    null
                )

                // Greyed out unless approved or pending, once not started, ended or rejected
                val grayed = status != STATUS_APPROVED
                        && status != STATUS_PENDING
                        && (!isStarted || isEnded || status == STATUS_REJECTED)

                // For example, a started, unended challenge with status "rejected" is grayed,
                // while an "approved" one stays green even after its end date.
                rewardsIcon?.setTint(
                    ContextCompat.getColor(
                        context,
                        if (grayed) R.color.font_disabled_color else R.color.text_color_green
                    )
                )
                this.setTextColor(
                    context.getColorCompat(
                        if (grayed) R.color.text_secondary else R.color.text_color_green
                    )
                )
                this.setCompoundDrawablesWithIntrinsicBounds(rewardsIcon, null, null, null)
                this.removeBlur()
            } else {
                hide()
            }
        }

        // This is reset on every bind because the not-started branch disables the row, and this
        // holder may be reused for another challenge.
        root.isEnabled = true
        actionButton.isEnabled = isStarted
        actionButton.text = context.getString(R.string.button_start)

        // If the end date is missing or DateParser returns null, the raw endDate string (or null)
        // is shown instead of the formatted label.
        val endDateText = DateParser.parse(data.endDate ?: "")
            ?.let { date ->
                val formattedDate = DateFormatter.formatTimestampDate(date.unixMillisDouble)
                val mask = context.getString(R.string.label_ends_date)
                // The mask resource is filled with the formatted date and parsed as HTML, so
                // markup in the resource becomes styled text.
                return@let String.format(mask, formattedDate).parseAsHtml()
            } ?: data.endDate
        dateText.text = endDateText

        // This is checked first, so a not-started challenge looks locked whatever its status: the
        // title and rewards are blurred, the row and button are disabled, and the start date
        // replaces the end date.
        if (!isStarted) {
            titleText.setTextColor(context.getColorCompat(R.color.text_secondary))
            titleText.applyBlur()
            actionButton.setButtonActive(false)
            actionButton.setTextColor(context.getColorCompat(R.color.text_secondary))
            root.isEnabled = false
            tvRewards.applyBlur()

            gStatus.hide()
            gDate.show()
            iconImage.setImageResource(R.drawable.ic_24_time_grey)
            // This overwrites the end-date text set above. It falls back to the raw startDate when
            // parsing fails.
            dateText.text = DateParser.parse(data.startDate ?: "")
                ?.let { date ->
                    val formattedDate = DateFormatter.formatTimestampDate(date.unixMillisDouble)
                    val mask = context.getString(R.string.label_started_date)
                    String.format(mask, formattedDate).parseAsHtml()
                } ?: data.startDate

            return@with dateText
        }

        // Approved and pending are checked before the end date, so such a challenge keeps its
        // status label after it ends.
        if (status == STATUS_APPROVED) {
            gDate.hide()
            gStatus.show()

            statusIcon.setImageResource(R.drawable.ic_16_check_green_circle)

            statusText.setTextColor(context.getColorCompat(R.color.green_info))
            statusText.text = context.getString(R.string.label_completed).uppercase()
                .toBold()
                .parseAsHtml()

            actionButton.setButtonActive(true)
            actionButton.text = context.getString(R.string.label_see)

            return@with actionButton
        }

        if (status == STATUS_PENDING) {
            gDate.hide()
            gStatus.show()

            statusIcon.setImageResource(R.drawable.ic_waiting)

            statusText.setTextColor(context.getColorCompat(R.color.button_blue))
            statusText.text = context.getString(R.string.label_under_review).uppercase()
                .toBold()
                .parseAsHtml()

            actionButton.setButtonActive(true)
            actionButton.text = context.getString(R.string.label_see)

            return@with actionButton
        }

        // This is reached only when the challenge has started and is neither approved nor pending.
        // An ended rejected challenge lands here, with the date group hidden and an active button,
        // not in the try-again branch.
        if (isEnded) {
            statusIcon.setImageResource(R.drawable.ic_16_cancel_red)

            statusText.setTextColor(context.getColorCompat(R.color.red))
            statusText.text = context.getString(R.string.label_failed).uppercase()
                .toBold()
                .parseAsHtml()

            gStatus.show()
            gDate.hide()

            actionButton.setButtonActive(true)
            actionButton.text = context.getString(R.string.label_see)

            return@with actionButton
        }

        // Unlike the ended case, both groups stay visible. The button reads "try again" in its
        // inactive style while isEnabled is still true.
        if (status == STATUS_REJECTED) {
            gDate.show()
            gStatus.show()

            statusIcon.setImageResource(R.drawable.ic_16_cancel_red)

            statusText.setTextColor(context.getColorCompat(R.color.red))
            statusText.text = context.getString(R.string.label_failed).uppercase()
                .toBold()
                .parseAsHtml()

            actionButton.setButtonActive(false)
            actionButton.text = context.getString(R.string.button_try_again)

            return@with actionButton
        }

        // Any other status is shown as open with the start label. This includes null or a value
        // that differs from the constants only in case.
        gStatus.hide()
        gDate.show()

        actionButton.setButtonActive(false)
        actionButton.text = context.getString(R.string.button_start)

        actionButton
    }

    /**
     * Statuses are matched against these strings with exact, case-sensitive equality.
     */
    private companion object {
        const val STATUS_APPROVED = "approved"
        const val STATUS_PENDING = "pending"
        const val STATUS_REJECTED = "rejected"
    }
}
