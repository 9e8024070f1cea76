/*
 * Converts one card from the card list response into the cache's Card row, copying each field with
 * no transformation. The caller supplies the row's list position and archived flag, which the
 * response does not carry. CardStore later filters cards by that flag and sorts them by
 * isCardActive and then by that position.
 */
package app.cache.mapper

import com.eldarel.common.model.network.response.ResponseCardList
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Card

/**
 * A card of the card list as the row the cache keeps, at the given list position and archived flag.
 */
object CardMapper {

    /**
     * index keeps the list order. For example, cards passed as positions 0, 1 and 2 come back from
     * getArchivedCards in that order among cards with the same isCardActive.
     */
    fun toCard(card: ResponseCardList.Card, archived: Boolean, index: Int): Card = Card(
        index = index,
        id = card.id,
        walletId = card.walletId,
        number = card.number,
        archived = archived,
        programType = card.programType,
        isRegister = card.isRegister,
        isProgramActive = card.isProgramActive,
        isMerchantActive = card.isMerchantActive,
        expiredAt = card.expiredAt,
        status = card.status,
        hasExpiry = card.hasExpiry,
        programName = card.programName,
        balance = card.balance,
        isBalanceHide = card.isBalanceHide,
        balanceName = card.balanceName,
        cardIcon = card.cardIcon,
        image = card.image,
        brand = card.brand,
        primaryColor = card.primaryColor,
        secondaryColor = card.secondaryColor,
        isCardActive = card.isCardActive
    )
}
