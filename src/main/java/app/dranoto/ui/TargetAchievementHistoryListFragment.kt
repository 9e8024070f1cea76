/*
 * Shows a paged history of target-achievement missions for the locally stored card. The user
 * filters it by year, cycle, period and status through bottom-sheet pickers. The nested ViewModel
 * chains these filters as LiveData: loaded years preselect a year, the year drives the cycle
 * request, the cycle drives the period request, and period plus status drive the mission paging
 * request. The fragment observes each stage and turns results into checked and enabled states on
 * the filter buttons, error or empty-state views, and adapter updates. Picker callbacks write into
 * the selected-value LiveData, which re-runs the chain from that stage downward.
 */
package app.dranoto.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.ui.home.detail.targetAchievement.TargetAchievementDetailFragment
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import app.binding.TargetAchievementHistoryListBinding
import app.carddetail.request.TargetAchievementRepo
import app.carddetail.request.getCardDetailModel
import app.mission.Period
import app.livedata.Listing2
import app.mission.targetachievement.TargetAchievementAdapter
import app.network.NetworkState
import app.picker.OptionPickerSheet
import app.util.capitalizeWords
import app.util.handleFragment
import app.util.hide
import app.util.show
import app.util.viewBinding

class TargetAchievementHistoryListFragment :
    BaseFragment(R.layout.fragment_target_achievement_history_list) {

    /**
     * Filter selections live here, obtained through viewModels(), so they outlive the fragment's
     * view; repository requests run in this ViewModel's coroutine scope.
     */
    class ViewModel : ScopedViewModel() {
        private val cardDetailRepo = getCardDetailModel()

        /**
         * The masked card id is read synchronously once at construction, so the local card detail
         * must already hold a card when the ViewModel is created, otherwise the non-null assertion
         * throws.
         */
        val repository = TargetAchievementRepo(
            this@ViewModel.scope.coroutineContext,
            cardDetailRepo.getLocalCardDetail().value?.card?.maskedId!!
        )

        // listing year
        val years = repository.requestYears()
        /**
         * Every emission of years.data overwrites the selection, so a reload replaces the user's
         * pick with the first year; an empty list yields null.
         */
        val selectedYear = MediatorLiveData<Int?>().also { liveData ->
            liveData.value = null
            // preselect the first year once the years are loaded
            liveData.addSource(years.data) { list -> liveData.value = list?.firstOrNull() }
        }

        // listing cycle
        val cycles = Listing2.switchMap(selectedYear) { y -> y?.let { repository.requestCycles(y) } ?: Listing2.empty("null year") }
        /**
         * Each cycles.data emission replaces the selection: a one-element list selects that cycle,
         * while zero or several elements give null so the user must choose. Changing the year
         * therefore clears any chosen cycle.
         */
        val selectedCycle = MediatorLiveData<Cycle?>().also { liveData ->
            // a single available cycle is selected automatically
            liveData.addSource(cycles.data) { list ->
                liveData.value = if (list != null && list.size == 1) list.first() else null
            }
        }

        // listing period
        val periods = Listing2.switchMap(selectedCycle) { c -> c?.let { selectedYear.value?.let { y ->
            repository.requestPeriods(y, c) } ?: Listing2.empty("null year") } ?: Listing2.empty("null cycle") }
        /**
         * Any selectedCycle emission, including the automatic one, clears the period so a period
         * from an earlier cycle is never kept. The periods request reads selectedYear.value at
         * switch time rather than observing it.
         */
        val selectedPeriod = MediatorLiveData<Period?>().also { liveData ->
            liveData.value = null
            liveData.addSource(selectedCycle) { liveData.value = null }
        }

        // listing history
        val statusOptions = listOf("completed", "failed")
        /**
         * Null means no status filter; non-null values come from statusOptions.
         */
        val selectedStatus = MutableLiveData<String?>(null)
        /**
         * A new Listing is built whenever card detail, period or status changes; year and cycle
         * reach the request only through the period. A null detail gives a LiveData that emits
         * nothing, and merchant info is passed even when null.
         */
        val missionList = cardDetailRepo.getLocalCardDetail().switchMap { detail ->
            if (detail == null) liveData { }
            else detail.merchant?.info.let { merchant ->
                selectedPeriod.switchMap { period ->
                    selectedStatus.switchMap { status ->
                        repository.missionListPaging(merchant, period, true, status)
                    }
                } }
        }
    }

    private val viewModel by viewModels<ViewModel>()
    private val binding by viewBinding(TargetAchievementHistoryListBinding::bind)

    /**
     * Routes the state through handleFragment with a callback on the error response; only the
     * exact outlet message switches to the empty layout, and every other response falls back to
     * plain handleFragment.
     */
    private fun handleError(state: NetworkState<*>) {
        binding.apply {
            handleFragment(state) { response ->
                // a missing outlet is shown as an empty list instead of an error
                if (response?.error?.message?.text.equals("[CODE 500:1:1] Outlet not found")) lytEmptyState.show()
                else handleFragment(state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            val adapter = TargetAchievementAdapter(true) {
                navigate(R.id.action_cardTransactionFragment_to_missionDetailFragment,
                    TargetAchievementDetailFragment.createArgs(it))
            }
            rvList.adapter = adapter
            // btnCycle's listener set here is later replaced or removed by the cycles observer.
            btnYear.setOnClickListener(::onYearClick)
            btnCycle.setOnClickListener(::onCycleClick)
            btnPeriod.setOnClickListener(::onPeriodClick)
            btnStatus.setOnClickListener(::onStatusClick)

            viewModel.apply {
                // Year failures go through handleError so the missing-outlet case shows the empty
                // state.
                years.observe(viewLifecycleOwner) { if (it !is NetworkState.Success) handleError(it) }
                selectedYear.observe(viewLifecycleOwner) { year ->
                    btnYear.isChecked = year != null
                    // Enabled as soon as a year exists; the cycles observer may disable it again
                    // once cycles arrive.
                    btnCycle.isEnabled = year != null
                }
                cycles.observe(viewLifecycleOwner) { state ->
                    if (state is NetworkState.Success) {
                        // For example, a single cycle gets auto-selected and leaves the button
                        // disabled and without a listener, three cycles enable it, and an empty
                        // list also disables it.
                        val hasChoices = state.value.size > 1
                        btnCycle.isEnabled = hasChoices
                        // Clearing first keeps one selectedCycle observer; without it every
                        // successful cycles load would stack another.
                        selectedCycle.removeObservers(viewLifecycleOwner)
                        selectedCycle.observe(viewLifecycleOwner) { cycle ->
                            btnCycle.isChecked = cycle != null
                            btnPeriod.isEnabled = cycle != null
                        }
                        if (hasChoices) {
                            btnCycle.setOnClickListener(::onCycleClick)
                        } else {
                            btnCycle.setOnClickListener(null)
                        }
                    } else handleFragment(state)
                }
                // Unlike years, period errors skip the outlet special case.
                periods.observe(viewLifecycleOwner) { if (it !is NetworkState.Success) handleFragment(it) }
                selectedPeriod.observe(viewLifecycleOwner) { period -> btnPeriod.isChecked = period != null }
                selectedStatus.observe(viewLifecycleOwner) { status -> btnStatus.isChecked = status != null }
                missionList.observe(viewLifecycleOwner) { listing ->
                    listing ?: return@observe
                    listing.apply {
                        refreshState.observe(viewLifecycleOwner) { refreshState ->
                            refreshState ?: return@observe
                            // Idle marks loading here, so the spinner shows exactly while the
                            // refresh is Idle.
                            swipeRefresh.isRefreshing = refreshState is NetworkState.Idle
                            if (refreshState is NetworkState.Success) {
                                if (refreshState.value.data.isEmpty()) {
                                    // Only period or status count as an active filter for the
                                    // empty-state wording; year and cycle are not checked.
                                    if (selectedPeriod.value != null || selectedStatus.value != null) {
                                        tvEmptyTitle.text = getString(R.string.empty_state_mission_history_filter)
                                        tvEmptyDesc.text = getString(R.string.empty_state_mission_history_desc_filter)
                                    } else {
                                        tvEmptyTitle.text = getString(R.string.empty_state_mission_history)
                                        tvEmptyDesc.text = getString(R.string.empty_state_mission_history_desc)
                                    }
                                    lytEmptyState.show()
                                } else lytEmptyState.hide()
                            } else handleError(refreshState)
                        }

                        loadMoreState.observe(viewLifecycleOwner) { loadMoreState ->
                            loadMoreState ?: return@observe
                            // The shimmer runs while more items load and stops on any other state.
                            if (loadMoreState is NetworkState.Idle) shimmer.startShimmerAnimation()
                            else shimmer.stopShimmerAnimation()
                            if (loadMoreState !is NetworkState.Success) handleFragment(loadMoreState)
                        }
                        pagedList.observe(viewLifecycleOwner) { list ->
                            list ?: return@observe
                            adapter.submitList(list)
                        }
                        // Reassigned for each new Listing, so a swipe refreshes the latest one.
                        swipeRefresh.setOnRefreshListener { refresh() }
                    }
                }
            }
        }
    }

    private fun onYearClick(v: View) {
        // No picker opens unless years loaded successfully; indexOf gives -1 when no year is
        // selected.
        val years = (viewModel.years.value as? NetworkState.Success<List<Int>>)?.value ?: return
        val currentPos = years.indexOf(viewModel.selectedYear.value)
        OptionPickerSheet.newInstance(
            OptionPickerSheet.PickerOptions(
                selectedPos = currentPos,
                title = getString(R.string.label_pick_year),
                enableReset = false,
            ),
            years.map(Int::toString).map { OptionPickerSheet.ListItem(label = it) },
        ) { pos -> viewModel.selectedYear.value = pos?.let { years[it] } }
            .show(childFragmentManager, "years")
    }

    /**
     * Only opens after a successful cycles load; resetting clears the cycle, which in turn clears
     * the period.
     */
    private fun onCycleClick(v: View) {
        val cycles = (viewModel.cycles.value as? NetworkState.Success<List<Cycle>>)?.value ?: return
        val currentPos = cycles.indexOf(viewModel.selectedCycle.value)
        OptionPickerSheet.newInstance(
            OptionPickerSheet.PickerOptions(
                selectedPos = currentPos,
                title = getString(R.string.label_pick_target_type),
                enableReset = true,
            ),
            cycles.map { OptionPickerSheet.ListItem(label = getString(it.stringRes)) },
        ) { pos -> viewModel.selectedCycle.value = pos?.let { cycles[it] } }
            .show(childFragmentManager, "cycles")
    }

    /**
     * Picking a period rebuilds missionList with a new paging request.
     */
    private fun onPeriodClick(v: View) {
        val periods = (viewModel.periods.value as? NetworkState.Success<List<Period>>)?.value ?: return
        val currentPos = periods.indexOf(viewModel.selectedPeriod.value)
        OptionPickerSheet.newInstance(
            OptionPickerSheet.PickerOptions(
                selectedPos = currentPos,
                title = getString(R.string.label_pick_period),
                enableReset = true,
            ),
            periods.map { OptionPickerSheet.ListItem(label = it.label) },
        ) { pos -> viewModel.selectedPeriod.value = pos?.let { periods[it] } }
            .show(childFragmentManager, "periods")
    }

    /**
     * Options are fixed locally, so this picker always opens. Labels are capitalized for display,
     * while the lower-case value is what reaches the repository.
     */
    private fun onStatusClick(v: View) {
        viewModel.statusOptions.let { statuses ->
            val currentPos = statuses.indexOf(viewModel.selectedStatus.value)
            OptionPickerSheet.newInstance(
                OptionPickerSheet.PickerOptions(
                    selectedPos = currentPos,
                    title = getString(R.string.label_pick_status),
                    enableReset = true,
                ),
                statuses.map { OptionPickerSheet.ListItem(label = it.capitalizeWords()) },
            ) { pos -> viewModel.selectedStatus.value = pos?.let { statuses[it] } }
                .show(childFragmentManager, "status")
        }
    }
}
