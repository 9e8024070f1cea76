/*
 * Shows one mission that reaches it as JSON. createArgs encodes the mission with the Data
 * serializer, and onViewCreated decodes it with the same serializer. It then fills the title,
 * image, achieved and target counts, progress bar, rewards, end date and status.
 */
package com.eldarel.wallet.ui.home.detail.targetAchievement

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.DateFormatter
import app.util.loadUrl
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.MissionListResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.LabelProgressBar
import kotlinx.serialization.json.Json
import kotlin.math.floor

/**
 * The detail of one mission of the target-achievement list: title, image, progress, rewards, end
 * date and status of the row that was tapped.
 */
class TargetAchievementDetailFragment : BaseFragment(R.layout.fragment_target_achievement_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when the argument is absent, so the fragment needs a bundle made by
        // createArgs.
        val data = Json.decodeFromString(MissionListResponse.Data.serializer(), requireArguments().getString(ARG_MISSION)!!)
        view.findViewById<TextView>(R.id.tvTitle).text = data.title
        view.findViewById<ImageView>(R.id.imageView).loadUrl(data.imageUrl, placeholder = 0)
        // Each label string is a format pattern that takes the number.
        view.findViewById<TextView>(R.id.tvAchieved).text = getString(R.string.label_mission_achieved).format(data.achieved)
        view.findViewById<TextView>(R.id.tvTarget).text = getString(R.string.label_mission_target).format(data.target)
        view.findViewById<LabelProgressBar>(R.id.progressBar).apply {
            // The bar shows only the whole part, e.g. 72.8 gives 72.0, while its colour is chosen
            // from the unrounded value.
            progress = floor(data.progress).toFloat()
            barColor = LabelProgressBar.colorForProgress(requireContext(), data.progress)
        }
        // A null reward list leaves the text empty; otherwise each reward gets its own line.
        view.findViewById<TextView>(R.id.tvReward).text = data.rewards.orEmpty().joinToString("\n")
        view.findViewById<TextView>(R.id.tvEndDate).text =
            getString(R.string.label_mission_end_date).format(DateFormatter.formatDateOrDash(data.endDate))
        view.findViewById<TextView>(R.id.tvStatus).text = data.status
    }

    companion object {
        private const val ARG_MISSION = "arg-mission"

        /** The mission is passed as its JSON. */
        fun createArgs(mission: MissionListResponse.Data): Bundle =
            bundleOf(ARG_MISSION to Json.encodeToString(MissionListResponse.Data.serializer(), mission))
    }
}
