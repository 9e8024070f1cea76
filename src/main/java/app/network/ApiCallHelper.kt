package app.network

import app.history.mapper.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

object ApiCallHelper {

    /**
     * Runs [apiClient] in [scope]: a success goes to [onSuccess], and every result, success or
     * failure, to [onHandleResponse].
     */
    fun <T> networkStateOnly(
        scope: CoroutineScope,
        apiClient: suspend () -> Response<T>,
        onSuccess: (T) -> Unit,
        onHandleResponse: (ApiResult<T>) -> Unit,
    ): Job = scope.launch {
        when (val state = stateNetworkCall(apiClient)) {
            is NetworkState.Success -> {
                onSuccess(state.value)
                onHandleResponse(ApiResult.ApiSuccess(state.value))
            }
            is NetworkState.Failed -> onHandleResponse(ApiResult.ApiFailure(state))
            else -> Unit
        }
    }
}
