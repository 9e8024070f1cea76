package app.search.mapper

import com.eldarel.common.model.network.response.JallaVoPurchaseLocationResponse
import jallavo.RewardPartner

/** The partner whose [RewardPartner.getPartnerName] is the location's name; null for any other name. */
fun mapRewardPartner(response: JallaVoPurchaseLocationResponse): RewardPartner? = when (response.name) {
    "tokopedia" -> RewardPartner.TokopediaOption(response.id, response.label)
    "shopee" -> RewardPartner.ShopeeOption(response.id, response.label)
    "alfa" -> RewardPartner.AlfamartOption(response.id, response.label)
    else -> null
}
