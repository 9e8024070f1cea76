/*
 * Wraps mission-activity calls to MerchantWalletApi and reads from the local cache. Each suspend
 * method runs one API call inside stateNetworkCall and turns the resulting NetworkState into an
 * ApiResult: Success becomes ApiSuccess, and every other state is cast to NetworkState.Failed and
 * wrapped in ApiFailure. pagedMissionActivities builds a Pager whose paging sources all report
 * into one state flow, and observeCachedActivities reads straight from the cache DAO. Apart from
 * the injected API and database, nothing is kept between calls.
 */
package app.missionactivity

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.flow.Listing
import app.history.mapper.ApiResult
import app.missionlist.MissionPagingDataSource2
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.submitTaskToJson
import com.eldarel.common.model.network.request.SubmitTaskRequest
import com.eldarel.common.model.network.response.MissionActivityDetailResponse
import com.eldarel.common.model.network.response.MissionActivityDetailV1Response
import com.eldarel.common.model.network.response.MissionActivityInitResponse
import com.eldarel.common.model.network.response.MissionActivityListResponse
import com.eldarel.common.model.network.response.MissionTaskDetailResponseV1
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.SubmitTaskResponse
import com.eldarel.common.model.network.response.TaskDetailResponse
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.MissionActivityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MissionActivityRepo : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so its module must provide MerchantWalletApi
     * before any network method here runs.
     */
    private val missionService: MerchantWalletApi by inject()
    /**
     * Also resolved lazily through Koin, and used only by observeCachedActivities.
     */
    private val cacheDatabase: CacheDatabase by inject()

    suspend fun getMissionDetail(
        cardId: String,
        missionId: String
    ): ApiResult<MissionActivityDetailResponse> {
        // Success returns only the response's data field rather than the whole response. Any
        // non-Success state reaches ApiFailure through the cast to NetworkState.Failed.
        return when (
            val networkState = stateNetworkCall {
                missionService.getMissionActivityDetail(
                    cardId = cardId,
                    missionId = missionId
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(networkState.value.data)
            else -> ApiResult.ApiFailure(networkState as NetworkState.Failed)
        }
    }

    /**
     * Takes a card number and an Int mission index instead of string ids. Unlike getMissionDetail,
     * it returns the whole response without unwrapping data.
     */
    suspend fun getMissionDetailV1(
        cardNumber: String,
        missionIndex: Int
    ): ApiResult<MissionActivityDetailV1Response> {
        return when (
            val networkState = stateNetworkCall {
                missionService.getMissionActivityDetailV1(
                    cardNo = cardNumber,
                    missionId = missionIndex
                )
            }
            ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(networkState.value)
            else -> ApiResult.ApiFailure(networkState as NetworkState.Failed)
        }
    }

    /**
     * activityId is sent to the API as missionId. On success only the data field is returned.
     */
    suspend fun getTask(
        cardId: String,
        activityId: String,
        taskId: String
    ): ApiResult<TaskDetailResponse> {
        return when (
            val networkState = stateNetworkCall {
                missionService.getTaskChallenge(
                    cardId = cardId,
                    missionId = activityId,
                    taskId = taskId
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(networkState.value.data)
            else -> ApiResult.ApiFailure(networkState as NetworkState.Failed)
        }
    }

    /**
     * Uses the same Int index scheme as getMissionDetailV1. The whole response object is returned,
     * not its data field.
     */
    suspend fun getTaskV1(
        cardNumber: String,
        missionIndex: Int,
        taskIndex: Int
    ): ApiResult<MissionTaskDetailResponseV1> {
        return when (
            val networkState = stateNetworkCall {
                missionService.getTaskChallengeV1(
                    cardNo = cardNumber,
                    missionId = missionIndex,
                    taskId = taskIndex
                )
            }
            ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(networkState.value)
            else -> ApiResult.ApiFailure(networkState as NetworkState.Failed)
        }
    }

    /**
     * Keyed by card id only, and the full init response is returned on success.
     */
    suspend fun initMission(
        cardId: String
    ): ApiResult<MissionActivityInitResponse> {
        return when (
            val networkState = stateNetworkCall {
                missionService.postMissionActivityInit(
                    cardId = cardId
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(networkState.value)
            else -> ApiResult.ApiFailure(networkState as NetworkState.Failed)
        }
    }

    /**
     * Each call creates its own state flow and Pager, so two listings never share load state. A
     * null query is passed through to the paging source unchanged as keyword.
     */
    fun pagedMissionActivities(
        cardId: String,
        query: String?,
        isExpired: Boolean = false
    ): Listing<MissionActivityListResponse, ResponseV2<List<MissionActivityListResponse>>> {
        // Shared with every paging source so callers can follow the network state of the loads.
        val networkState = MutableStateFlow<NetworkState<ResponseV2<List<MissionActivityListResponse>>>>(NetworkState.Idle)

        // Pages hold 25 items and the first load is also 25. The factory builds a new
        // MissionPagingDataSource2 each time paging needs a source, and every one of them writes
        // to the same networkState.
        val pagingData = Pager(
            config = PagingConfig(
                pageSize = 25,
                initialLoadSize = 25
            ),
            pagingSourceFactory = {
                MissionPagingDataSource2(
                    cardId = cardId,
                    keyword = query,
                    isExpired = isExpired,
                    networkState = networkState
                )
            }
        ).flow


        // loadState stays Idle until a paging source reports its first state.
        return Listing(
            pagingData = pagingData,
            loadState = networkState
        )
    }

    /**
     * Makes no network call. It only exposes the DAO flow for what is already cached under this
     * card number.
     */
    fun observeCachedActivities(cardNumber: String): Flow<List<MissionActivityEntity>> {
        return cacheDatabase.missionActivityDao.observeByCardNumber(cardNumber)
    }

    suspend fun submitTask(
        cardId: String,
        activityId: String,
        taskId: String,
        answers: List<SubmitTaskRequest.Submission>
    ): ApiResult<SubmitTaskResponse> {
        // One request object is built and used twice: its hash goes into the identifier header and
        // it is sent as the body. activityId and taskId are also passed on their own, so all of
        // these must stay consistent.
        val request = SubmitTaskRequest(
            activityId = activityId,
            taskId = taskId,
            answers = answers
        )
        // The identifier header is computed from the same request object sent as the body, so
        // changing the request after this point would make the two disagree.
        return when (
            val networkState = stateNetworkCall {
                missionService.submitTask(
                    identifier = request.submitTaskToJson(),
                    cardId = cardId,
                    missionId = activityId,
                    taskId = taskId,
                    body = request
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(networkState.value)
            else -> ApiResult.ApiFailure(networkState as NetworkState.Failed)
        }
    }
}
