package com.eldarel.wallet.ui.home.detail.targetAchievement

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding.FragmentTargetAchievementBinding
import app.mission.targetachievement.MissionProgressViewModel
import app.network.NetworkState
import app.util.handleFragment
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import com.google.android.material.tabs.TabLayout
import util.navResult

/**
 * The card screen's target section: CardDetailFragment attaches it to a card with mission
 * cycles. It holds the [MissionProgressViewModel] its period pages share (they take it from their parent), shows the
 * active period, the chosen cycle (picked in [SelectPeriodGroupBottomSheet], which sends it back under
 * "nav_select_period") and a tab per period of the cycle, each showing a [TargetAchievementPageFragment].
 */
class TargetAchievementFragment : BaseCardDetailFragment<MissionProgressViewModel>(R.layout.fragment_target_achievement) {

    override val vm: MissionProgressViewModel by viewModels()

    private val binding by viewBinding(FragmentTargetAchievementBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bCycle.setOnClickListener {
            navigate(
                R.id.action_cardDetailFragment_to_selectPeriodGroupBottomSheet,
                SelectPeriodGroupBottomSheet.createArguments(vm.cycles.value.orEmpty(), vm.selectedCycle.value)
            )
        }
        navResult<Cycle>("nav_select_period")?.observe(viewLifecycleOwner) { cycle ->
            if (cycle != null && cycle != vm.selectedCycle.value) vm.selectedCycle.value = cycle
        }
        vm.selectedCycle.observe(viewLifecycleOwner) { cycle -> binding.bCycle.text = cycle?.let { getString(it.stringRes) } }
        vm.uiState.observe(viewLifecycleOwner) { if (it is NetworkState.Failed) handleFragment(it) }
        vm.combinedState.observe(viewLifecycleOwner) { state ->
            val (periods, title) = state ?: return@observe
            val active = periods.indexOfFirst { it.value == title }
            binding.tvTitle.text = periods.getOrNull(active)?.label ?: title
            binding.tabLayout.clearOnTabSelectedListeners()
            binding.tabLayout.removeAllTabs()
            periods.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.label), false) }
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val period = periods[tab.position]
                    vm.cycleIndexes[period.cycle] = tab.position
                    childFragmentManager.beginTransaction()
                        .replace(R.id.pageContainer, TargetAchievementPageFragment.newInstance(period))
                        .commit()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            // The period active today, else the tab last chosen in this cycle, else the first.
            val index = active.takeIf { it >= 0 } ?: periods.firstOrNull()?.let { vm.cycleIndexes[it.cycle] } ?: 0
            binding.tabLayout.getTabAt(index)?.select()
        }
    }
}
