/*
 * Offers two ways to turn card details into a payment token. The Stripe path returns a deferred
 * request that sends the raw card fields to the injected StripeApi. The Xendit path builds an SDK
 * client with a Context fetched through Koin. It turns the SDK callbacks into one suspended result
 * and exposes that result as LiveData. The LiveData emits Idle first, then the Success or Failed
 * state set by whichever callback fires.
 */
package app.creditcard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.history.mapper.PaymentResult
import app.network.NetworkState
import app.network.StripeApi
import app.flow.NetworkFlow as ApiRequest
import app.util.ErrorLogger
import com.eldarel.wallet.datasource.network.model.StripeResponse
import com.xendit.AuthenticationCallback
import com.xendit.Models.Authentication
import com.xendit.Models.Card
import com.xendit.Models.Token
import com.xendit.Models.XenditError
import com.xendit.TokenCallback
import com.xendit.Xendit
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Implements KoinComponent so that createTokenXendit can resolve a Context with get().
 */
class CreditCardRepo(private val network: StripeApi) : KoinComponent {

    fun createTokenStripe(
        apiKey: String,
        cardNumber: String,
        expMonth: String,
        expYear: String,
        cvc: String
    ): ApiRequest<StripeResponse> {
        // The request runs only when the returned wrapper invokes it
        return ApiRequest<StripeResponse> {
            // The key gets a "Bearer " prefix here, so callers pass the bare key; the card fields
            // are passed on unchanged as strings.
            network.createToken(
                "Bearer " + apiKey,
                cardNumber,
                expMonth,
                expYear,
                cvc
            )
        }
    }

    /**
     * Single-use tokens take one SDK call; otherwise a reusable token is created and then
     * authenticated for the amount.
     */
    fun createTokenXendit(
        apiKey: String,
        amount: Int,
        card: Card,
        isSingleUse: Boolean
    ): LiveData<NetworkState<PaymentResult>> = liveData {
        // Observers see Idle before the SDK is contacted and can show progress until the result is
        // emitted.
        emit(NetworkState.Idle)
        // A new client is built on each call from the given key.
        val xendit = Xendit(get<Context>(), apiKey)
        // Suspends until a callback resumes the continuation; every callback branch below calls
        // resume exactly once.
        emit(suspendCancellableCoroutine<NetworkState<PaymentResult>> { cont ->
            if (isSingleUse) {
                xendit.createSingleUseToken(
                    card,
                    amount,
                    true,
                    object : TokenCallback() {
                        override fun onSuccess(token: Token) {
                            // In this path authId is taken from the token itself.
                            cont.resume(
                                NetworkState.Success(PaymentResult(
                                    token,
                                authId = token.authenticationId))
                            )
                        }

                        override fun onError(error: XenditError) {
                            ErrorLogger.logError("fail_credit_card_xendit", error.errorMessage)
                            // A null SDK message falls back to a generic text for the user.
                            cont.resume(NetworkState.Failed.Message(error.errorMessage
                                ?: "Unable to continue payment, please try again later"))
                        }
                    }
                )
            } else {
                xendit.createMultipleUseToken(
                    card,
                    object : TokenCallback() {
                        override fun onSuccess(token: Token) {
                            // Authenticates the reusable token's id for the same amount; the
                            // coroutine stays suspended until this nested callback fires.
                            xendit.createAuthentication(
                                token.id,
                                amount,
                                object : AuthenticationCallback() {
                                    override fun onSuccess(auth: Authentication?) {
                                        // A null auth or a null or blank id fails the payment,
                                        // e.g. an id of "" goes to the else branch; the !! below
                                        // relies on this check.
                                        if (auth?.id.isNullOrBlank().not()) {
                                            cont.resume(
                                                NetworkState.Success(PaymentResult(
                                                    token,
                                                authId = auth!!.id))
                                            )
                                        } else {
                                            cont.resume(NetworkState.Failed.Message("Unable to continue payment, please try again later"))
                                        }
                                    }

                                    override fun onError(err: XenditError?) {
                                        // err is nullable here, so the log falls back to a text
                                        // that names the failing step.
                                        ErrorLogger.logError("fail_credit_card_xendit", err?.errorMessage
                                            ?: "error: createMultipleUseToken - createAuthentication")
                                        cont.resume(NetworkState.Failed.Message(err?.errorMessage
                                            ?: "Unable to continue payment, please try again later"))
                                    }
                                }
                            )
                        }

                        override fun onError(error: XenditError) {
                            // Token creation failed, so no authentication is attempted.
                            ErrorLogger.logError("fail_credit_card_xendit", error.errorMessage
                                ?: "error: createMultipleUseToken")

                            cont.resume(NetworkState.Failed.Message(error.errorMessage
                                ?: "Unable to continue payment, please try again later"))
                        }
                    }
                )
            }
        })
    }
}
