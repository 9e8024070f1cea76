/*
 * Loads promotion banners only for active cards, wrapping the banner request in stateNetworkCall
 * and reducing the result to its data list.
 */
package app.carddetail.request

import com.eldarel.common.model.network.response.CardPromotionBannerResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import app.network.NetworkState
import app.network.stateNetworkCall

suspend fun CardDetailRepo.BannersCoroutine(
    responseCardDetail: ResponseCardDetail,
    cardNumber: String
): List<CardPromotionBannerResponse>? {
    return if (responseCardDetail.isActive) {
        val response = stateNetworkCall {
            BannerResponseCoroutine(cardNumber)
        }
        if (response is NetworkState.Success) {
            response.value.data
        } else {
            // Any non-success state yields null rather than an empty list.
            null
        }
    } else {
        null
    }
}
