/*
 * Publishes a fetched card detail, replaces its cached row, then publishes the perks left after
 * dropping expired or hidden ones.
 */
package app.carddetail.request

import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.Perk

suspend fun CardDetailRepo.PerkFilterCoroutine(
    responseCardDetail: ResponseCardDetail,
    cardDetail: CardDetail,
    perks: List<PerkListResponse>,
) {
    getCardDetail().postValue(responseCardDetail)
    // The old row for the current card number is removed before the insert.
    cacheDatabase.cardDetailDao2.deleteByNumber(getCardNumber())
    cacheDatabase.cardDetailDao2.insert(cardDetail)

    val showPerks = perks.filterNot { p ->
        Perk.isExpired(p.id) || Perk.isHidden(p.id, p.type)
    }

    getPerks().postValue(showPerks)
}
