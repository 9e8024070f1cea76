/*
 * Drives a card's target achievement screen from the card detail held by the base view model. The
 * card's mission cycles feed a selected cycle, which starts with the first cycle of each new list.
 * For that cycle it requests an active-period title and the current year's periods. The period
 * list's network state is exposed as uiState, and its data is paired with the title in
 * combinedState. Mission lists are requested per period on demand, cached, and mapped to items
 * carrying the card's merchant info.
 */
package app.mission.targetachievement

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.carddetail.request.TargetAchievementRepo
import app.livedata.combineLiveData as combineLatest
import app.livedata.Listing2
import app.mission.Period
import app.mission.MissionItem
import app.network.NetworkState
import com.eldarel.common.model.network.response.MissionListResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import java.util.Calendar

class MissionProgressViewModel : BaseCardDetailFragment.BaseViewModel() {

    /**
     * Built once with the card's masked id, so cardDetail must already hold a card when this view
     * model is created; a null card throws here.
     */
    private val targetAchievementRepo = TargetAchievementRepo(scope.coroutineContext, cardDetail.value?.card?.maskedId!!)

    /**
     * Read once at construction, so every period request uses this year for the view model's whole
     * lifetime.
     */
    private val year = Calendar.getInstance()[Calendar.YEAR]

    val cycles = cardDetail.map { it?.missionCycle }.distinctUntilChanged()

    val selectedCycle = MediatorLiveData<Cycle?>().apply {
        // Each new cycle list resets the selection to its first cycle; a null or empty list
        // selects null, which turns both the title and period requests into errors.
        addSource(cycles) { mCycles ->
            value = if (mCycles.isNullOrEmpty()) null else mCycles.first()
        }
    }

    /**
     * switchMap drops the previous cycle's request whenever the selection changes, so only the
     * latest cycle's title is followed.
     */
    private val cardTitle = Listing2.switchMap(selectedCycle) { cycle ->
        if (cycle == null) {
            Listing2.error("null cycle")
        } else {
            targetAchievementRepo.requestActivePeriod(cycle)
        }
    }

    private val periods = Listing2.switchMap(selectedCycle) { cycle ->
        if (cycle == null) {
            Listing2.error("null cycle")
        } else {
            targetAchievementRepo.requestPeriods(
                year = year,
                cycle = cycle
            )
        }
    }.withRefresh()

    /**
     * Follows only the period list, so card title errors never show here.
     */
    val uiState = MediatorLiveData<NetworkState<*>>().apply {
        // Passes the single period state through postUiState, so Failed is posted as is, Idle as
        // Idle, and Success as is.
        addSource(periods) { missionState ->
            postUiState(this, missionState)
        }
    }

    /**
     * Emits nothing until the period list has data; a missing title becomes empty.
     */
    val combinedState =
        periods.data
            .combineLatest(cardTitle.data) { mList, cTitle ->
                mList?.let { it to (cTitle?.data.orEmpty()) }
            }
            .distinctUntilChanged()

    fun loadMissions(period: Period) = Listing2.switchMap(cardDetail) { card ->
        if (card == null) {
            Listing2.error("cardDetail null")
        } else {
            // Cached per period, so repeated calls for the same period reuse the first listing
            // instead of sending a new request.
            val listing = missionsByPeriod.getOrPut(period) {
                targetAchievementRepo.requestMissionList(period, null)
            }
            listing.map(
                success = { response ->
                    response.data.map { MissionItem(card.merchant?.info, it) }
                }
            )
        }
    }

    // An error wins over loading; success is posted only once every state has succeeded.
    private fun postUiState(target: MediatorLiveData<NetworkState<*>>, vararg states: NetworkState<*>) {
        // For example, states (Success, Idle) post Idle, (Idle, Failed) post the Failed state, and
        // (Success, Success) post the first Success.
        val error = states.firstOrNull { it is NetworkState.Failed }
        if (error != null) {
            target.value = error
            return
        }
        val loading = states.firstOrNull { it is NetworkState.Idle }
        if (loading != null) {
            target.value = NetworkState.Idle
            return
        }
        val successes = states.filterIsInstance<NetworkState.Success<*>>()
        if (successes.size == states.size) {
            target.value = successes.first()
        }
    }

    val cycleIndexes = mutableMapOf<Cycle, Int>()

    private val missionsByPeriod = mutableMapOf<Period, Listing2<MissionListResponse>>()

}
