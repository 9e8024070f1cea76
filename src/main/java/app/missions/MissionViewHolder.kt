/*
 * Fills one mission row: the image or a description overlay, the main reward text, a completed or
 * failed badge, grey styling for inactive missions, a progress bar with a count label, and a new
 * label. MissionListAdapter creates a holder per row and calls onBind each time a position is
 * bound, passing the click callback and the new-label flag. MissionReward turns the two possible
 * reward sources into one list, so the reward line can use its first entry and its size. Holders
 * are recycled, so each branch here either sets or hides the views it touches, and no earlier
 * row's state is left behind.
 */
package app.missions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowItemMissionActivitiesBinding
import app.checks.StringChecks
import app.missionactivity.RewardsTextFormatter
import app.util.DimensionUtils
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.setGrayscale
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.MissionActivityListResponse
import com.eldarel.wallet.common.widget.LabelProgressBar
import kotlin.math.floor

/**
 * The row is inflated with attachToRoot false because RecyclerView attaches it.
 */
class MissionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.row_item_mission_activities, parent, false)
) {
    /**
     * The binding is made once per holder and reused on every rebind.
     */
    private val binding = RowItemMissionActivitiesBinding.bind(itemView)
    fun onBind(
        data: MissionActivityListResponse,
        isNewLabel: Boolean,
        onClick: (MissionActivityListResponse) -> Unit,
    ) {
        binding.apply {
            // The listener is replaced on each bind, so a recycled row reports its current data
            // and not an earlier one.
            root.setOnClickListener { onClick.invoke(data) }

            val missionData = data.mission
            // This is false when the mission or its code is null, and it drives both the failed
            // badge and the grey styling below.
            val isCodeAutoBenefit = missionData?.code?.let {
                StringChecks.isAutoBenefitCode(it)
            } ?: false

            // load image
            val imageUrl = data.mission?.imageUrl
            // A null or blank URL falls back to the overlay drawable with the description shown on
            // top of it. Otherwise the URL is loaded with the same drawable as placeholder, and
            // the overlay text is hidden so a recycled row does not keep an old description.
            if (imageUrl.isNullOrBlank()) {
                ivImage.setImageResource(R.drawable.mission_activities_image_overlay)
                tvDescOverlay.text = missionData?.description
                tvDescOverlay.show()
            } else {
                ivImage.loadImage(
                    imageUrl,
                    placeholder = R.drawable.mission_activities_image_overlay
                )
                tvDescOverlay.hide()
            }

            // load rewards
            val rewardsFromReward = MissionReward.fromRewards(missionData?.rewards)
            val rewards = rewardsFromReward ?: MissionReward.fromTaskRewards(missionData?.taskRewards)
            ?: emptyList()
            val mainReward = rewards.firstOrNull()
            if (mainReward != null) {
                tvRewards.show()
                // otherCount gets the full list size, including the main reward. A null amount
                // becomes 0.0 and a null name becomes an empty string.
                with(RewardsTextFormatter) { tvRewards.setRewardText(
                    value = mainReward.amount ?: 0.0,
                    rewardsName = mainReward.rewardName ?: "",
                    otherCount = rewards.size,
                ) }
            } else {
                tvRewards.hide()
            }

            // load status
            val status: String? = (data.status)

            // The done check comes first, so a done mission with an auto-benefit code shows
            // Completed and not Failed. Any other status on a mission without an auto-benefit code
            // hides the end-date view.
            when {
                status == "done" -> {
                    tvEndDate.show()
                    val ctx = binding.root.context
                    val completeDrawable = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.ic_16_check_green_circle
                    )
                    tvEndDate.setCompoundDrawablesWithIntrinsicBounds(
                        completeDrawable,
                        null,
                        null,
                        null
                    )
                    tvEndDate.setTextColor(
                        DimensionUtils.getColor(
                            ctx,
                            R.color.green_info
                        )
                    )

                    tvEndDate.text = buildSpannedString {
                        bold {
                            append(ctx.getString(R.string.label_completed))
                        }
                    }
                }

                isCodeAutoBenefit || status == "failed" -> {
                    tvEndDate.show()
                    val ctx = binding.root.context
                    val completeDrawable = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.ic_16_cancel_red
                    )
                    tvEndDate.setCompoundDrawablesWithIntrinsicBounds(
                        completeDrawable,
                        null,
                        null,
                        null
                    )
                    tvEndDate.setTextColor(
                        DimensionUtils.getColor(
                            ctx,
                            R.color.text_error
                        )
                    )

                    tvEndDate.text = buildSpannedString {
                        bold {
                            append(ctx.getString(R.string.label_failed))
                        }
                    }
                }

                else -> {
                    tvEndDate.hide()
                }
            }
            // load status

            // load progress
            val isInactive = isCodeAutoBenefit || status == "failed"
            // Unlike the badge above, this condition ignores status "done", so a done mission with
            // an auto-benefit code still gets the grey image and the disabled reward colours.
            if (isInactive) {
                ivImage.setGrayscale(true)
                tvRewards.setTextColor(DimensionUtils.getColor(root.context, R.color.text_tertiary))
                val ctx = binding.root.context
                val rewardsDrawable =
                    ResourcesCompat.getDrawable(
                        ctx.resources,
                        R.drawable.ic_16_rewards_green,
                        null
                    )
                rewardsDrawable?.setTint(
                    ContextCompat.getColor(
                        ctx,
                        R.color.button_disabled_color
                    )
                )
                tvRewards.setCompoundDrawablesWithIntrinsicBounds(
                    rewardsDrawable,
                    null,
                    null,
                    null
                )
            } else {
                ivImage.setGrayscale(false)
                tvRewards.setTextColor(
                    DimensionUtils.getColor(
                        root.context,
                        R.color.text_color_green
                    )
                )
                val ctx = binding.root.context
                val rewardsDrawable =
                    ResourcesCompat.getDrawable(
                        ctx.resources,
                        R.drawable.ic_16_rewards_green,
                        null
                    )
                rewardsDrawable?.setTint(ContextCompat.getColor(ctx, R.color.text_color_green))
                tvRewards.setCompoundDrawablesWithIntrinsicBounds(
                    rewardsDrawable,
                    null,
                    null,
                    null
                )
            }

            // A null max or current progress counts as 0.
            val max = missionData?.maxProgress ?: 0
            val current = missionData?.currentProgress ?: 0

            // With current 3 and max 4 the ratio is 0.75, so progress is 75. With 2 of 3 it is
            // 66.66, which floor makes 66. With 0 of 0 the division gives NaN, which becomes 0.
            val progressRatio = current.toFloat() / max.toFloat()
            var progress: Float = if (progressRatio.isNaN()) {
                0f
            } else {
                progressRatio
            }
            progress = floor(progress * 100)

            // The bar's own label is hidden because tvChallengeProgress shows the counts instead.
            progressBar.showLabel = false
            progressBar.progress = progress
            progressBar.barColor =
                LabelProgressBar.colorForProgress(
                    root.context,
                    progress.toDouble()
                )

            // The label uses the raw current and max counts, not the percentage, so the string
            // resource must take two arguments.
            val label =
                String.format(
                    root.context.getString(R.string.label_challenge_completion),
                    current,
                    max
                )
            tvChallengeProgress.text = label
            // load progress

            // load new label
            if (isNewLabel) {
                tvNewLabel.show()
            } else {
                tvNewLabel.hide()
            }
            // load new label
        }
    }

    /**
     * This is one common shape for rewards taken from either the mission's rewards or its task
     * rewards.
     */
    internal class MissionReward(
        val rewardName: String?,
        val amount: Double?,
    ) {
        companion object {
            /**
             * It returns null for a null or empty list, so callers can chain a fallback with ?:.
             */
            fun fromRewards(rewards: List<MissionActivityListResponse.ActivityMission.Reward>?): List<MissionReward>? {
                return rewards?.map {
                    MissionReward(
                        rewardName = it.name,
                        amount = it.amount
                    )
                }.takeIf { !it.isNullOrEmpty() }
            }

            /**
             * Null task rewards and null inner reward lists add nothing. If nothing is collected,
             * the result is null.
             */
            fun fromTaskRewards(taskRewards: List<MissionActivityListResponse.ActivityMission.TaskReward?>?): List<MissionReward>? {
                return taskRewards?.flatMap { taskReward ->
                    taskReward?.rewards?.map { reward ->
                        MissionReward(
                            rewardName = reward.name,
                            amount = reward.amount
                        )
                    } ?: emptyList()
                }.takeIf { !it.isNullOrEmpty() }
            }

        }
    }
}
