/*
 * Defines the UI states for catalog items and maps network results to them. mapState passes a
 * success through the optional mapper, or returns SuccessState when no mapper is given. It maps
 * failed or rejected results to UnavailableState and any other state to EmptyState. fromRedeemInfo
 * uses the redeem-specific mapper.
 */
package app.catalog.item

import app.network.NetworkState
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2

sealed class ItemUiState {
    companion object {
        fun fromRedeemInfo(redeemInfoResponse: NetworkState<ResponseV2<RedeemInfoResponse>>): ItemUiState =
            mapState(redeemInfoResponse, RedeemSuccessMapper)
        /**
         * The mapper's return type is non-null, so the fallback to SuccessState applies only when
         * no mapper is passed.
         */
        fun <T> mapState(networkState: NetworkState<T>, mapper: ((NetworkState.Success<T>) -> ItemUiState)? = null): ItemUiState = when(networkState) {
            is NetworkState.Success -> mapper?.invoke(networkState) ?: SuccessState
            is NetworkState.Failed, is NetworkState.Rejected -> ItemUiStateResult.UnavailableState
            else -> EmptyState
        }
        private object RedeemSuccessMapper: (NetworkState.Success<ResponseV2<RedeemInfoResponse>>) -> ItemUiState {
            override fun invoke(successState: NetworkState.Success<ResponseV2<RedeemInfoResponse>>): ItemUiState {
                val response = successState.value.data
                return when {
                    // Availability is checked first, so an unavailable response gives
                    // UnavailableState even when it is redeemable. An available and redeemable
                    // response gives RedeemableState, and an available one that is not redeemable
                    // gives SuccessState.
                    !response.available -> ItemUiStateResult.UnavailableState
                    response.redeemable -> ItemUiStateResult.RedeemableState
                    else -> SuccessState
                }
            }
        }
    }

    sealed class ItemUiStateResult: ItemUiState() {
        object UnavailableState: ItemUiStateResult()
        object RedeemableState: ItemUiStateResult()
        /**
         * Although nested here, FailedState extends ItemUiState directly rather than
         * ItemUiStateResult, and its networkState can be set only from inside the class.
         */
        class FailedState protected constructor(): ItemUiState() {
            var networkState: NetworkState<*>? = null
                private set
        }
    }
    object EmptyState: ItemUiState()
    object SuccessState: ItemUiState()
}
