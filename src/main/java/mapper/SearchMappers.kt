package mapper

import app.model.RenewInfo
import app.wallet.UseAtCashier
import com.eldarel.common.model.network.response.PrireTraListResponse
import com.eldarel.common.model.network.response.QRParseResponse
import com.eldarel.common.model.network.response.TerminalCheckResponse
import com.eldarel.common.model.network.response.UserProfileResponse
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
}
