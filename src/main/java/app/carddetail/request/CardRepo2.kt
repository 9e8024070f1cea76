/*
 * Loads card details and scans referral codes. A cached card detail is observed from the local
 * database, while the network calls go through stateNetworkCall. The resulting NetworkState is
 * then mapped to ApiResult: a Success yields its payload, and every other state is treated as
 * Failed.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.scanReferralToJson
import com.eldarel.common.model.network.request.RequestScanReferral
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.Flow

class CardRepo2 : KoinBaseComponent() {

    /**
     * The flow's element type is nullable, so collectors must handle a card that has no cached
     * row.
     */
    fun getCardFlow(cardId: String): Flow<CardDetail?> = cacheDatabase.cardDetailDao.observeCardDetailByNumber(cardId)

    suspend fun getCardDetail(cardId: String, latitude: Double? = null, longitude: Double? = null): ApiResult<ResponseCardDetail> {
        val networkResult = stateNetworkCall {
            // Null coordinates stay null rather than becoming the text "null"; for example, 1.5 is
            // sent as "1.5".
            injectedService.getCardDetailByNumber(number = cardId, lat = latitude?.toString(), lng = longitude?.toString())
        }

        return if (networkResult is NetworkState.Success) {
            ApiResult.ApiSuccess(networkResult.value.data)
        } else {
            // Any state other than Success is cast to Failed and wrapped as a failure.
            ApiResult.ApiFailure(networkResult as NetworkState.Failed)
        }
    }

    suspend fun scanReferral(referralCode: String): ApiResult<String> {
        val referralRequest = RequestScanReferral(referralCode)

        val networkResult = stateNetworkCall {
            injectedService.scanReferral(
                identifier = referralRequest.scanReferralToJson(),
                body = referralRequest,
            )
        }

        return if (networkResult is NetworkState.Success) {
            // A missing card number becomes an empty string, so a success does not guarantee a
            // usable number.
            ApiResult.ApiSuccess(networkResult.value.data.getCardNumber().orEmpty())
        } else {
            ApiResult.ApiFailure(networkResult as NetworkState.Failed)
        }
    }
}
