/*
 * Shows one mission's detail screen from a card id and a mission id passed as arguments, and backs
 * out when either is missing or blank. The view model belongs to the hosting activity and reports
 * load states through a callback. While loading, the content is hidden behind a spinner; any other
 * state brings the content back and stops the pull-to-refresh indicator. On success it fills the
 * image, progress bar, completion text, challenge list, rewards and description; on failure it
 * shows the error and hides the content. Pull-to-refresh repeats the same load, and tapping a
 * challenge opens its task detail.
 */
package com.eldarel.wallet.ui.home.detail.missionActivities

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import mission.task.ChallengeAdapter
import app.util.isValid
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.MissionActivityDetailResponse.Challenge
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.LabelProgressBar
import com.eldarel.wallet.ui.home.detail.missionActivities.task.detail.TaskDetailFragment
import databinding.FragmentMissionDetailBinding
import kotlin.math.floor
import app.missionactivity.RewardsTextFormatter
import app.history.mapper.RequestState
import app.util.hide
import app.util.makeInvisible as invisible
import app.util.loadUrl
import app.util.setGrayscale
import app.util.show
import app.util.handleFragmentState as showError
import app.util.toHtmlSpanned
import app.util.viewBinding

class MissionDetailFragment : BaseFragment(R.layout.fragment_mission_detail) {
    private val binding by viewBinding(FragmentMissionDetailBinding::bind)

    /**
     * The view model is scoped to the activity, so it outlives this fragment's view and can be
     * shared with other fragments in that activity.
     */
    private val viewModel: MissionActivitiesViewModel by viewModels(ownerProducer = { requireActivity() })

    companion object {
        const val ARG_CARD_ID = "card_id"
        const val ARG_MISSION_ID = "mission_id"

        // Builds the bundle read in onViewCreated; both values must be non-blank, or the screen
        // closes as soon as it opens.
        fun createArgs(cardId: String, missionId: String) = bundleOf(
            ARG_CARD_ID to cardId,
            ARG_MISSION_ID to missionId
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        val cardId = requireArguments().getString(ARG_CARD_ID)
        val missionId = requireArguments().getString(ARG_MISSION_ID)
        // When an id is absent or blank, the screen navigates back before any listener is set or
        // any load starts.
        if (cardId.isNullOrBlank() || missionId.isNullOrBlank()) {
            activity?.onBackPressed()
            return
        }

        toolbar.setNavigationOnClickListener(::handleBackClick)
        swipeRefresh.setOnRefreshListener { handleRefresh(missionId) }
        loadMission(missionId)
    }

    private fun handleBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun loadMission(missionId: String) = with(binding) {
        // The callback runs for every state of this request, so the visibility switch below runs
        // on each update.
        viewModel.getMissionDetail(missionId) { state ->
            if (state is RequestState.Loading) {
                lytContent.invisible()
                pbLoading.show()
            } else {
                pbLoading.hide()
                lytContent.show()
                // Stops the refresh spinner once a pull-to-refresh reaches a result, whether it
                // succeeded or failed.
                swipeRefresh.isRefreshing = false
            }

            when (state) {
                is RequestState.Success -> {
                    val item = state.result

                    // Without an image, the overlay drawable is shown with the overlay description
                    val imageUrl = item.imageUrl
                    if (imageUrl.isNullOrBlank()) {
                        ivImage.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                root.context.resources,
                                R.drawable.mission_activities_image_overlay,
                                null
                            )
                        )
                        tvDescOverlay.text = item.name
                        tvDescOverlay.show()
                    } else {
                        ivImage.loadUrl(
                            imageUrl,
                            placeholder = R.drawable.mission_activities_image_overlay
                        )
                        tvDescOverlay.hide()
                    }

                    // The image is grayed when isValid passes on expiredAt or the status is
                    // "failed". Otherwise grayscale is set back to false, so a refreshed load does
                    // not keep an earlier gray state.
                    if (item.expiredAt?.isValid() == true || item.status == "failed") {
                        ivImage.setGrayscale(true)
                    } else {
                        ivImage.setGrayscale(false)
                    }

                    val challenges = item.challenges.orEmpty()
                    val total = challenges.size
                    val progress = challenges.count { it.status == "approved" }
                    // Gives the percentage of approved challenges, rounded down: 2 approved of 3
                    // gives floor(66.67) = 66. With no challenges the division is skipped and the
                    // result is 0.
                    val label = if (total == 0) 0f else floor(progress.toFloat() / total * 100f)

                    // The bar shows the percentage by length only, with no text label.
                    labelProgress.showLabel = false
                    labelProgress.progress = label

                    val ctx = root.context
                    // The bar color is chosen from the same rounded percentage.
                    val color = LabelProgressBar.colorForProgress(ctx, label.toDouble())
                    labelProgress.barColor = color

                    // Fills the completion template with the approved count and then the total,
                    // for example 2 and 3.
                    tvCompletion.text = String.format(
                        ctx.getString(R.string.label_challenge_completion),
                        progress,
                        total
                    )
                    bindChallenges(missionId, challenges)

                    item.rewards?.let { rewards ->
                        val rewardValues = rewards.mapNotNull {
                            if (it.amount != null && it.text != null) {
                                it.amount!! to it.text!!
                            } else null
                        }

                        if (rewardValues.isNotEmpty()) {
                            lytRewards.show()
                            RewardsTextFormatter.showRewardValues(llRewards, rewardValues)
                        } else
                            lytRewards.hide()
                    } ?: lytRewards.hide()

                    // The description section appears only for non-blank text, which is rendered
                    // as HTML.
                    item.description?.takeIf(String::isNotBlank)?.let {
                        lytDescription.show()
                        tvDescription.text = it.toHtmlSpanned()
                    } ?: lytDescription.hide()
                }
                is RequestState.Failure -> {
                    showError(state.error)
                    // The content is hidden after the error is handled, even though the
                    // non-loading branch above had just shown it.
                    lytContent.hide()
                }
                else -> Unit
            }
        }
    }

    private fun handleRefresh(missionId: String) = loadMission(missionId)

    private fun bindChallenges(missionId: String, challenges: List<Challenge>) = with(binding) {
        // Each successful load creates a new adapter, which replaces the previous one and its
        // items.
        rvChallenges.adapter = ChallengeAdapter {
            // Clicking a challenge with no id does nothing.
            val challengeId = it.id ?: return@ChallengeAdapter

            val args = TaskDetailFragment.createArgs(missionId, challengeId)
            navigate(R.id.action_missionDetailFragment_to_taskDetailFragment, args)
        }.also { adapter ->
            adapter.setItems(challenges)
        }
    }
}
