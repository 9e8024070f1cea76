package app.carddetail.request

import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import app.history.mapper.ApiResult

suspend fun CardDetailRepo.PerkCoroutine(
    responseCardDetail: ResponseCardDetail,
    cardNumber: String,
): List<PerkListResponse> {
    // Unlike the other requests, perks also load for inactive cards with the perk feature enabled; null
    // features counts as disabled.
    return if (responseCardDetail.isActive || responseCardDetail.features?.perk == true) {
        val response = privilegeRepo.getPrivileges(
            cardId = cardNumber
        )
        if (response is ApiResult.ApiSuccess) {
            response.result
        } else emptyList()
    } else emptyList()
}
