package app.catalog.ui

import app.history.mapper.RequestState
import app.util.handleFragmentError
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects responses from the item detail flow.
 * Toggles the fragment's loader and dispatches the loaded item or the error.
 */
internal class ResponseCollector(
    private val fragment: CatalogFragment,
    private val onSuccess: (ItemDetail) -> Unit
) : FlowCollector<RequestState<ResponseV2<ItemDetail>>> {

    override suspend fun emit(value: RequestState<ResponseV2<ItemDetail>>) {
        handleResponse(value)
    }

    /**
     * The loader shows only for Loading, and any other state hides it before the success or error
     * handling runs. On Success the inner data of the response envelope is handed to the callback.
     */
    private fun handleResponse(response: RequestState<ResponseV2<ItemDetail>>) {
        // Handle loading state
        when (response is RequestState.Loading) {
            true -> fragment.loader?.show()
            false -> fragment.loader?.hide()
        }

        // Handle success and error states
        when (response) {
            is RequestState.Success -> onSuccess(response.result.data)
            is RequestState.Failure -> fragment.handleFragmentError(response.error)
            else -> { /* Loading already handled above */
            }
        }
    }
}
