/*
 * Loads a card's mission activities as cached paged lists and fetches single missions, first
 * resolving the card id from the card number when none was given. The init block and initMission
 * can both write the shared cardId from background coroutines, and each lazy pager keeps whatever
 * value cardId holds when it is first touched. getMissionDetail and initMission report through
 * callbacks: Loading right away, then Success or Failure on the main thread.
 */
package com.eldarel.wallet.ui.home.detail.missionActivities

import app.flow.Listing
import app.history.mapper.ApiResult
import app.carddetail.request.CardRepo2
import app.missionactivity.MissionActivityRepo
import app.history.mapper.RequestState
import com.eldarel.common.model.network.response.MissionActivityDetailResponse
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import androidx.paging.cachedIn

class MissionActivitiesViewModel(
    var cardId: String,
    val merchantCountry: String?,
    val cardNumber: String?,
) : ScopedViewModel() {
    private val source = MissionActivityRepo()
    private val cardDetailSource = CardRepo2()

    data class MissionInit(
        val missionId: String? = null,
        val taskId: String? = null,
    )

    init {
        // Resolve the card id from the card number when no card id was given.
        scope.launch(Dispatchers.IO) {
            // The lookup runs only when the id is blank and a card number exists; on failure
            // cardId stays blank and nothing is reported.
            if (cardId.isBlank() && !cardNumber.isNullOrBlank()) {
                when (val response = cardDetailSource.getCardDetail(cardNumber)) {
                    is ApiResult.ApiSuccess -> cardId = response.result.id
                    is ApiResult.ApiFailure -> {}
                }
            }
        }
    }

    /**
     * Every pager here reads cardId once, on first use. The lists use them only after initMission
     * succeeded, so a card id that it resolved from the card number reaches them.
     */
    private val _missionPager by lazy { source.pagedMissionActivities(cardId, null) }
    val missionPagingFlow by lazy { _missionPager.loadState }
    /**
     * combine emits only once both flows have produced a value, then again on each new value from
     * either, so every paging snapshot arrives paired with the latest cached activities.
     */
    val pagedActiveMission by lazy {
        combine(
            _missionPager.pagingData.cachedIn(scope),
            source.observeCachedActivities(cardId),
        ) { paging, cached -> paging to cached }
    }

    /**
     * A separate pager limited to isExpired = false, with its own load state exposed in
     * activePagingFlow.
     */
    private val _activePager by lazy {
        source.pagedMissionActivities(
            cardId = cardId,
            query = null,
            isExpired = false,
        )
    }
    val activePagingFlow by lazy { _activePager.loadState }
    val activeMissions by lazy { _activePager.pagingData.cachedIn(scope) }

    fun getMissionDetail(
        missionId: String,
        callback: (RequestState<MissionActivityDetailResponse>) -> Unit,
    ) {
        // Loading is delivered on the caller's thread before any network work starts.
        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val mission = source.getMissionDetail(cardId = cardId, missionId = missionId)
            // The result is posted to Main so the callback may update UI.
            launch(Dispatchers.Main) {
                when (mission) {
                    is ApiResult.ApiSuccess -> {
                        callback(RequestState.Success(mission.result))
                    }

                    is ApiResult.ApiFailure -> {
                        callback(RequestState.Failure(mission.error))
                    }
                }
            }
        }
    }

    fun initMission(
        missionIndex: Int?,
        taskIndex: Int?,
        callback: (RequestState<MissionInit>) -> Unit,
    ) {
        callback(RequestState.Loading)

        scope.launch(Dispatchers.IO) {
            // Repeats the init lookup because that coroutine may still be running or may have
            // failed; here a failure is reported and ends the call.
            if (cardId.isBlank() && !cardNumber.isNullOrBlank()) {
                when (val response = cardDetailSource.getCardDetail(cardNumber)) {
                    is ApiResult.ApiSuccess -> cardId = response.result.id
                    is ApiResult.ApiFailure -> {
                        launch(Dispatchers.Main) {
                            callback(RequestState.Failure(response.error))
                        }
                        // Leaves the IO coroutine so the repository's initMission is never called
                        // after a failed lookup.
                        return@launch
                    }
                }
            }

            // If this call fails, no index-to-id lookups run.
            when (val initResponse = source.initMission(cardId)) {
                is ApiResult.ApiSuccess -> {
                    val missionInit =
                        when {
                            // With missionIndex 2, taskIndex 0 and a card number, getTaskV1
                            // supplies both ids; with missionIndex 2 and taskIndex null, only
                            // missionId is filled, from maskedId; without missionIndex or card
                            // number the result is an empty MissionInit.
                            missionIndex != null && taskIndex != null && !cardNumber.isNullOrBlank() -> {
                                val task =
                                    source.getTaskV1(
                                        cardNumber = cardNumber,
                                        missionIndex = missionIndex,
                                        taskIndex = taskIndex,
                                    )

                                // A failed task or mission lookup falls back to an empty
                                // MissionInit rather than a Failure.
                                when (task) {
                                    is ApiResult.ApiSuccess -> MissionInit(task.result.missionId, task.result.taskId)
                                    else -> MissionInit()
                                }
                            }

                            missionIndex != null && taskIndex == null && !cardNumber.isNullOrBlank() -> {
                                val mission =
                                    source.getMissionDetailV1(
                                        cardNumber = cardNumber,
                                        missionIndex = missionIndex,
                                    )

                                when (mission) {
                                    is ApiResult.ApiSuccess -> MissionInit(missionId = mission.result.maskedId)
                                    else -> MissionInit()
                                }
                            }

                            else -> MissionInit()
                        }

                    // Success is posted even when the lookup fell back to empty ids.
                    launch(Dispatchers.Main) {
                        callback(RequestState.Success(missionInit))
                    }
                }

                is ApiResult.ApiFailure -> launch(Dispatchers.Main) {
                    callback(RequestState.Failure(initResponse.error))
                }
            }
        }
    }
}
