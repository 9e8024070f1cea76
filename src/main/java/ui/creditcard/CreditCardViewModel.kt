/*
 * Serves its dialog a policy link request, formatted fee lines and two card tokenisation calls.
 * Policy and fee values come only from the args Bundle fixed at construction. Tokens go through
 * the injected repository and reach the caller as LiveData.
 */
package ui.creditcard

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.carddetail.request.SettingRepo
import app.creditcard.CreditCardRepo
import app.history.mapper.ApiResult
import app.history.mapper.PaymentResult
import app.network.NetworkState
import app.policy.PolicyTextRenderer
import app.util.CurrencyFormatter2
import com.eldarel.common.model.network.response.FeesResponse
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.network.model.StripeResponse
import com.xendit.Models.Card
import org.koin.core.component.inject

/**
 * Backs CreditCardDialogFragment with the arguments it was created with: "arg_programId" for the
 * terms link, "arg_fee" and "arg-currency" for the fee lines. Tokens are made by CreditCardRepo.
 */
class CreditCardViewModel(private val args: Bundle) : ScopedViewModel(), PolicyTextRenderer {

    /**
     * Resolved through Koin on first access, so a missing definition fails at the first token
     * call, not at construction.
     */
    private val creditCardRepo: CreditCardRepo by inject()

    /**
     * The liveData builder runs the request once the result gains an active observer. Each call
     * builds a new LiveData and a new SettingRepo, so repeated calls repeat the request.
     */
    fun getPolicyLink(): LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        emit(SettingRepo().getPrivacyPolicy(args.getString("arg_programId").orEmpty()))
    }

    /**
     * One (name, amount) pair per fee, the amount in the "arg-currency" currency ("IDR" when
     * absent).
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun getFees(): List<Pair<String, String>> {
        val currency = args.getString("arg-currency") ?: "IDR"
        // as? turns a missing or non-List extra into an empty list. Below, a null name becomes an
        // empty string and a null amount is formatted as 0.0.
        val fees = args.getSerializable("arg_fee") as? List<FeesResponse> ?: emptyList()
        return fees.map { fee ->
            fee.name.orEmpty() to CurrencyFormatter2.formatAmount(currency, fee.amount ?: 0.0)
        }
    }

    fun createXenditToken(
        apiKey: String,
        amount: Int,
        card: Card,
        isSingleUse: Boolean
    ): LiveData<NetworkState<PaymentResult>> =
        creditCardRepo.createTokenXendit(apiKey, amount, card, isSingleUse)

    fun createStripeToken(
        apiKey: String,
        cardNumber: String,
        expMonth: String,
        expYear: String,
        cvc: String
    ): LiveData<NetworkState<StripeResponse>?> =
        creditCardRepo.createTokenStripe(apiKey, cardNumber, expMonth, expYear, cvc).asLiveData()
}
