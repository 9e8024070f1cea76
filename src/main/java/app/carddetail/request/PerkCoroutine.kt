package app.carddetail.request

import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import app.history.mapper.ApiResult

suspend fun CardDetailRepo.PerkCoroutine(
    responseCardDetail: ResponseCardDetail,
    cardNumber: String,
): List<PerkListResponse> {
    // Unlike the other requests, perks also load for invalid cards with features enabled; null
    // features counts as disabled.
    return if (responseCardDetail.isValid || responseCardDetail.features?.isEnabled == true) {
        val response = privilegeRepo.getPrivileges(
            cardNumber = cardNumber
        )
        if (response is ApiResult.Success) {
            response.result
        } else emptyList()
    } else emptyList()
}
