package app.carddetail.request

import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import app.history.mapper.ApiResult

suspend fun CardDetailRepo.ReferralCoroutine(
    responseCardDetail: ResponseCardDetail,
    cardId: String?,
): List<PerkListResponse> {
    // Needs both a valid card and a card id; failures give an empty list, not null.
    return if (responseCardDetail.isActive && cardId != null) {
        val response = privilegeRepo.getReferrals(cardId)
        if (response is ApiResult.ApiSuccess) {
            response.result
        } else emptyList()
    } else emptyList()
}
