/*
 * Shows one page of mission target progress for a single Period taken from the fragment arguments.
 * The view model is owned by the parent fragment, so sibling pages share it. Each page asks it for
 * the missions of its own period and observes the result. Loading states toggle a progress bar, a
 * successful result fills the list adapter, and other states go to handleFragment. Tapping a row
 * navigates from the card detail screen to the mission detail screen with that row's arguments.
 */
package com.eldarel.wallet.ui.home.detail.targetAchievement

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import binding.FragmentTargetAchievementPageBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import app.util.viewBinding
import app.mission.targetachievement.MissionProgressViewModel
import app.mission.targetachievement.TargetAchievementAdapter
import app.network.NetworkState
import app.mission.Period
import app.util.handleFragment
import app.util.hide
import app.util.show

/**
 * A simple [BaseCardDetailFragment] subclass.
 * Use the [TargetAchievementPageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TargetAchievementPageFragment : BaseCardDetailFragment<MissionProgressViewModel>(R.layout.fragment_target_achievement_page) {

    private val binding by viewBinding { FragmentTargetAchievementPageBinding.bind(it) }

    /**
     * Owned by the parent fragment, so the instance outlives this page and is shared with other
     * pages under the same parent.
     */
    override val vm: MissionProgressViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without createArguments or newInstance, because the
        // period is required.
        val period = requireArguments().getParcelable<Period>("arg-period")!!
        val adapter = TargetAchievementAdapter(showStatus = false) {
            navigate(
                R.id.action_cardDetailFragment_to_missionDetailFragment,
                TargetAchievementDetailFragment.createArgs(it)
            )
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        val data = vm.loadMissions(period)
        data.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it is NetworkState.Idle) {
                binding.progressBar.show()
                binding.root.requestLayout()
            } else {
                binding.progressBar.hide()
            }
            // Idle is not Success, so it also reaches handleFragment while the progress bar shows.
            if (it is NetworkState.Success) {
                adapter.submitList(it.value)
                binding.root.requestLayout()
            } else {
                handleFragment(it)
            }
        }
    }

    companion object {
        fun createArguments(period: Period) = bundleOf("arg-period" to period)

        fun newInstance(period: Period) = TargetAchievementPageFragment().apply {
            arguments = createArguments(period)
        }
    }
}
