package app.carddetail.request

import com.eldarel.common.model.network.response.ResponseVoucherList
import com.eldarel.wallet.base.KoinBaseComponent
import retrofit2.Response

/** The card's lists that CardDetailRepo fetches from the server. */
class CardRemoteRepo : KoinBaseComponent() {

    suspend fun getVouchers(cardNumber: String, page: Int): Response<ResponseVoucherList> =
        injectedService.getCardDranoTo(cardId = cardNumber, page = page)
}
