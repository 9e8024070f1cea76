package mapper

import app.history.mapper.VoucherEntity
import app.model.RenewInfo
import app.wallet.UseAtCashier
import com.eldarel.common.model.network.response.PrireTraListResponse
import com.eldarel.common.model.network.response.QRParseResponse
import com.eldarel.common.model.network.response.ResponseSearchCard
import com.eldarel.common.model.network.response.TerminalCheckResponse
import com.eldarel.common.model.network.response.UserProfileResponse
import com.eldarel.wallet.datasource.db.cache.entity.CardEntity
import com.eldarel.wallet.datasource.db.cache.entity.RecentSearchEntity
import model.OpenMembership

/**
 * Turns server responses into the app's models for the screens that read them.
 */
object SearchMappers {

    fun toUser(data: UserProfileResponse.Data): RenewInfo = data.toUser()

    /**
     * A terminal found by its typed-in code, with the card that pays at it.
     */
    fun mapTerminalCheck(
        response: TerminalCheckResponse,
        isConvertReward: Boolean,
        cardPin: String?,
        cardNumber: String?,
        cardId: String,
        cardUuid: String?,
    ): UseAtCashier = UseAtCashier(
        terminalId = response.terminalId,
        storeDistributorBrand = response.storeDistributorBrand,
        storeLocation = response.storeLocation,
        isConvertReward = isConvertReward,
        cardPin = cardPin,
        cardNumber = cardNumber,
        distributionId = cardUuid,
        cardMaskedId = cardId,
    )

    /**
     * A terminal found by its scanned QR code; the code itself goes along as terminalIdQRString.
     */
    fun mapQrParse(
        response: QRParseResponse,
        isConvertReward: Boolean,
        cardPin: String?,
        cardNumber: String?,
        cardId: String,
        cardUuid: String?,
        qrString: String?,
    ): UseAtCashier = UseAtCashier(
        terminalId = response.terminalId,
        terminalIdQRString = qrString,
        storeDistributorBrand = response.storeDistributorBrand,
        storeLocation = response.storeLocation,
        isConvertReward = isConvertReward,
        cardPin = cardPin,
        cardNumber = cardNumber,
        distributionId = cardUuid,
        cardMaskedId = cardId,
    )

    /** An open-membership offer of the near-me list (as mapper.toOffer). */
    fun mapPrireTra(item: PrireTraListResponse, index: Int, country: String?): OpenMembership =
        item.toOffer(index, country)

    /** A card row of the search results. */
    fun toCardEntity(card: ResponseSearchCard.Card): CardEntity = CardEntity(
        id = card.id, name = card.programName, merchantName = card.merchantName, image = card.image,
        fallbackImage = null, balance = card.balance, balanceUnit = card.balanceName, hideEmptyBalance = false,
        isActive = card.status == "activated", isExpired = card.status == "expired",
        isSuspended = card.status == "suspended", isInactive = card.status != "activated", number = card.number
    )

    /** A voucher row of the search results. */
    fun toVoucher(voucher: ResponseSearchCard.Voucher): VoucherEntity = VoucherEntity(
        number = voucher.code, mId = voucher.merchantMId.orEmpty(), status = voucher.status, name = voucher.name,
        expiredDate = voucher.expiredAt
    )

    /** A recent search row: only the id is kept, so the card shows by its id. */
    fun toWalletCardEntity(recent: RecentSearchEntity): CardEntity = CardEntity(
        id = recent.id, name = recent.id, merchantName = null, image = null, fallbackImage = null, balance = 0.0,
        balanceUnit = null, hideEmptyBalance = true, isActive = true, isExpired = false, isSuspended = false,
        isInactive = false
    )
}
