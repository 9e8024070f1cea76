/*
 * Builds card requests and sends them through the Koin-injected MerchantWalletApi, returning the
 * raw Retrofit Response so callers check status and body themselves. Every method passes its
 * request object twice: once turned into a string by an app.util ToJson helper as the identifier
 * argument, and once as the body. addCard is the only method that derives fields from card data;
 * the rest forward their inputs unchanged.
 */
package app.carddetail.request

import app.util.addCardToJson
import app.util.cardActivationToJson
import app.util.customerFormToJson
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.request.RequestAddCard
import com.eldarel.common.model.network.request.RequestCardActivation
import com.eldarel.common.model.network.response.ResponseAddCard
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseGeneralV2
import app.network.MerchantWalletApi
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

class CardRepo(private val viewModelScope: CoroutineScope): KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a missing binding fails at the first API call
     * rather than when the repo is created.
     */
    private val merchantWalletApi: MerchantWalletApi by inject()

    suspend fun activateCard(cardNo: String, globalId: String?): Response<ResponseGeneralV2> {
        val requestActivation = RequestCardActivation(cardNo = cardNo, globalCardId = globalId)
        return merchantWalletApi.activationCard(
            identifier = requestActivation.cardActivationToJson(),
            body = requestActivation,
        )
    }

    suspend fun addCard(cardDetail: ResponseCardDetail, form: CustomerFormRequest, globalId: String?): Response<ResponseAddCard> {
        // A null isRequiredCustomerData counts as false, so both form fields are then sent as null.
        val isRequestForm = cardDetail.cardProgram.isRequiredCustomerData ?: false

        val requestAddCard = RequestAddCard(
            cardNo = cardDetail.no,
            globalCardId = if (cardDetail.isNeedGlobalId == true && globalId != null) globalId.trim() else null,
            registrationCustomerForms = if (isRequestForm) form else null,
            customerForms = if (isRequestForm) form.forms else null,
        )
        return merchantWalletApi.addCard(
            identifier = requestAddCard.addCardToJson(),
            body = requestAddCard
        )
    }

    /**
     * Sends the form to postRegistrationCustomer for this card id and returns the body unparsed as
     * ResponseBody.
     */
    suspend fun updateCardForm(cardId: String, form: CustomerFormRequest): Response<ResponseBody>? {
        return merchantWalletApi.postRegistrationCustomer(
            identifier = form.customerFormToJson(),
            cardId = cardId,
            body = form
        )
    }

    /**
     * Sends the same form shape to updateRegistrationCustomer, which answers with the parsed
     * general response instead of a raw body.
     */
    suspend fun verifyCardForm(cardId: String, form: CustomerFormRequest): Response<ResponseGeneralV2> {
        return merchantWalletApi.updateRegistrationCustomer(
            identifier = form.customerFormToJson(),
            cardId = cardId,
            body = form
        )
    }
}
