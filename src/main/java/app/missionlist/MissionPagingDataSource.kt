/*
 * Loads a card's mission activities from MerchantWalletApi, one server page per load, with keys
 * starting at 1. Every load result is also written to the injected networkState flow, so observers
 * outside the paging pipeline see successes and failures. The API service is fetched lazily from
 * Koin's root scope on first use. Successful pages keep only missions with a positive
 * activityMission count. Failures become LoadResult.Error.
 */
package app.missionlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.MissionActivityListResponse
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

/**
 * The caller owns networkState and must observe the same instance it passes in; each load
 * overwrites its value.
 */
class MissionPagingDataSource2(
    val cardId: String,
    val keyword: String?,
    val isExpired: Boolean?,
    private val networkState: MutableStateFlow<NetworkState<ResponseV2<List<MissionActivityListResponse>>>>
) : PagingSource<Int, MissionActivityListResponse>(), KoinComponent {
    @OptIn(KoinInternalApi::class)
    private val scope = getKoin().scopeRegistry.rootScope

    /**
     * Resolved on the first load, not at construction.
     */
    private val service: MerchantWalletApi by lazy {
        scope.get<MerchantWalletApi>()
    }
    private val errorState: MutableStateFlow<NetworkState.Failed?> = MutableStateFlow(null)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MissionActivityListResponse> {
        // A null key means the initial load, which starts at page 1; perPage is taken from
        // loadSize on every call.
        val page: Int = params.key ?: 1
        val pageSize = params.loadSize

        val response = stateNetworkCall {
            service.getMissionActivityList(
                cardId = cardId,
                page = page,
                perPage = pageSize,
                start = null,
                end = null,
                keyword = keyword,
                orderBy = "startAt",
                orderMode = "asc",
                isExpired = isExpired
            )
        }

        // Written before the result is mapped, so observers also see failures that become
        // LoadResult.Error.
        networkState.value = response

        return when (response) {
            is NetworkState.Success -> {
                // The page-size check uses the unfiltered server page, so missions dropped
                // by the filter do not end paging.
                val data = response.value.data.filter { (it.activityMission?.count ?: 0)>0  }
                // Example: pageSize 20 and the server returns 20 items, 5 of them filtered out, so
                // 15 are shown and the next page is requested. If the server returns 12, nextKey
                // is null and paging ends.
                val nextKey = if (response.value.data.size >= pageSize) {
                    page + 1
                } else {
                    null
                }
                // prevKey is always null, so the list only appends and never prepends.
                LoadResult.Page(data, null, nextKey)
            }

            is NetworkState.Failed -> {
                // The LoadResult carries only a generic message; failure details are in
                // networkState.
                LoadResult.Error(Exception("network error"))
            }

            else -> {
                LoadResult.Error(Exception("unhandled exception"))
            }
        }
    }

    /**
     * Takes the key of the page nearest the anchor from a neighbour key. Because prevKey is always
     * null, this works out to nextKey minus 1 (nextKey 4 gives 3). On the last page both keys are
     * null, so null is returned and the refresh starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MissionActivityListResponse>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

}
