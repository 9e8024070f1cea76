/*
 * Shows paged mission records as list rows with a title, an image, achieved and target counts, a
 * progress bar, a reward summary, an end date and an optional status badge. The adapter passes
 * each position's item to its ViewHolder, whose bind writes these views from the item's data.
 * DiffUtil matches rows by mission id and rebinds a matched row when its data object is no longer
 * equal. Tapping a row sends that row's data to the onClick callback given at construction.
 */
package app.mission.targetachievement

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowItemTargetAchievementBinding
import app.mission.MissionItem
import app.paging.ListPagingAdapter
import app.util.DateFormatter
import app.util.TextFormatter
import app.util.capitalizeWords
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.MissionListResponse
import com.eldarel.wallet.common.widget.LabelProgressBar
import kotlin.math.floor

/**
 * showStatus is fixed for the adapter's lifetime; when false, every row hides its status badge
 * whatever the mission's status.
 */
class TargetAchievementAdapter(
    val showStatus: Boolean,
    val onClick: (MissionListResponse.Data) -> Unit
) : ListPagingAdapter<MissionItem<MissionListResponse.Data>, TargetAchievementAdapter.ViewHolder>(
    diffCallback = object : DiffUtil.ItemCallback<MissionItem<MissionListResponse.Data>>() {
        /**
         * Identity is the mission id alone, so a mission whose fields change is treated as the
         * same row updated in place.
         */
        override fun areItemsTheSame(
            oldItem: MissionItem<MissionListResponse.Data>,
            newItem: MissionItem<MissionListResponse.Data>
        ) = oldItem.data.id == newItem.data.id

        /**
         * Runs only for pairs that already share an id; any difference reported by the data
         * object's equals makes the row rebind.
         */
        override fun areContentsTheSame(
            oldItem: MissionItem<MissionListResponse.Data>,
            newItem: MissionItem<MissionListResponse.Data>
        ) = oldItem.data == newItem.data
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent)

    // getItem may yield null here, which is why bind takes a nullable item.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_target_achievement, parent, false)
    ) {

        private val binding = RowItemTargetAchievementBinding.bind(itemView)

        fun bind(item: MissionItem<MissionListResponse.Data>?) {
            with(binding) {
                // A null item returns before any view is written, so the row keeps whatever the
                // previous bind set.
                item ?: return

                val data = item.data
                val context = root.context

                tvTitle.text = data.title
                imageView.loadImage(data.imageUrl, placeholder = 0)

                // The resource strings are format patterns, filled with Kotlin's String.format in
                // the default locale.
                tvAchieved.text = context.getString(R.string.label_mission_achieved).format(data.achieved)
                tvTarget.text = context.getString(R.string.label_mission_target).format(data.target)

                // The bar gets the floored value, so 66.7 shows as 66, while the colour below is
                // picked from the unfloored 66.7.
                progressBar.progress = floor(data.progress).toFloat()
                progressBar.barColor = LabelProgressBar.colorForProgress(
                    root.context,
                    data.progress
                )

                val rewards = data.rewards
                // Null and empty lists both hide the reward line; visibility is set in both
                // branches because holders are reused across missions.
                if (rewards.isNullOrEmpty()) {
                    tvReward.hide()
                } else {
                    tvReward.show()
                    val builder = SpannableStringBuilder()
                    // The reward label and the first reward lead the text, and only the rewards
                    // after the first are counted below.
                    builder.append(context.getString(R.string.label_mission_reward), rewards.first())
                    // With three rewards, remaining is 2, so the extra text gets "2"; with one
                    // reward, nothing more is added.
                    val remaining = rewards.size - 1
                    if (remaining > 0) {
                        builder.append(" ")
                        builder.append(context.getString(R.string.label_plus_other_reward), remaining.toString())
                    }
                    tvReward.text = builder
                }

                // A null result falls back to an empty string in both the sentence and the bold
                // span.
                val formattedEndDate = DateFormatter.formatDateOrDash(data.endDate)
                val endDateText = context.getString(R.string.label_mission_end_date)
                    .format(formattedEndDate ?: "")
                // Bolds the formatted date inside the sentence that contains it.
                tvEndDate.text = TextFormatter
                    .boldSubstring(endDateText, formattedEndDate ?: "")
                // The listener is replaced on every bind so it captures this mission, not one from
                // an earlier use of the holder.
                root.setOnClickListener { onClick(data) }

                if (showStatus) {
                    val status = data.status
                    // The match ignores case, and a null status matches neither value, so it falls
                    // through to the hidden badge.
                    if (status.equals("completed", true)) {
                        tvStatus.show()
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_green))
                        tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_16_check_green_circle, null),
                            null, null, null
                        )
                        tvStatus.text = status?.capitalizeWords()
                    } else if (status.equals("failed", true)) {
                        tvStatus.show()
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                        tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_cancel_circle_light_grey, null),
                            null, null, null
                        )
                        tvStatus.text = status?.capitalizeWords()
                    } else {
                        tvStatus.hide()
                    }
                } else {
                    tvStatus.hide()
                }
            }
        }
    }
}
