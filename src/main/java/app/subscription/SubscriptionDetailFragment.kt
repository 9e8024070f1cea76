package app.subscription

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.BottomSheetSubscriptionBinding
import app.di.AppModules
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.renewal.RenewInfo
import com.bakmiandroid.app.R
import com.google.gson.Gson
import com.eldarel.common.model.network.request.SubscriptionCancelRequest
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.common.model.network.response.FeesResponse
import com.eldarel.common.model.network.response.ResponseSubscriptionChangePayment
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.StripeToken
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import com.eldarel.wallet.datasource.network.model.StripeResponse
import com.xendit.Models.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import okhttp3.ResponseBody

class SubscriptionDetailFragment : Fragment() {

    class CardSubscriptionViewModel : ViewModel() {
        sealed class RenewResult {
            object Empty : RenewResult()
            data class Loaded(val user: RenewInfo) : RenewResult()
        }

        data class FeeState(
            val fees: List<FeesResponse>,
            val program: String?
        )

        data class ChangePaymentState(
            val apiKey: String,
            val payment: PaymentSubscription.Payment
        )

        fun getRenew(
            renewInfo: RenewInfo?,
            onResult: (RenewResult) -> Unit
        ) {
            /**
             * A null RenewInfo, a null id and a whitespace-only id all give Empty.
             */
            val result = if (renewInfo?.id.isNullOrBlank()) {
                RenewResult.Empty
            } else {
                RenewResult.Loaded(renewInfo)
            }
            onResult(result)
        }

        fun getFee(
            result: ApiResult<List<FeesResponse>>,
            onResult: (RequestState<FeeState>) -> Unit
        ) {
            when (result) {
                is ApiResult.ApiSuccess -> {
                    // program is read when the fee result arrives and may be null.
                    onResult(RequestState.Success(FeeState(result.result, cardSubscription?.program)))
                }
                is ApiResult.ApiFailure -> {
                    onResult(RequestState.Failure(result.error))
                }
            }
        }

        // The request runs in the background; the result is delivered on the main thread.
        fun cancel(subscriptionId: String, onResult: (RequestState<ResponseBody>) -> Unit) {
            // Both coroutines are children of viewModelScope, so clearing the ViewModel cancels
            // them and onResult is never called after that.
            viewModelScope.launch(Dispatchers.IO) {
                val result = repository.cancelSubscription(SubscriptionCancelRequest(subscriptionId))
                launch(Dispatchers.Main) {
                    when (result) {
                        is ApiResult.ApiSuccess -> onResult(RequestState.Success(result.result))
                        is ApiResult.ApiFailure -> onResult(RequestState.Failure(result.error))
                    }
                }
            }
        }

        fun getChangePaymentFailure(
            result: ApiResult<CheckKeyResponse>,
            onResult: (RequestState<ChangePaymentState>) -> Unit
        ) {
            // Callers must pass only an ApiFailure, since the cast is unchecked.
            onResult(RequestState.Failure((result as ApiResult.ApiFailure).error))
        }

        fun getChangePayment(
            response: CheckKeyResponse,
            payment: PaymentSubscription.Payment,
            onResult: (RequestState<ChangePaymentState>) -> Unit
        ) {
            // A null key becomes an empty string, so this always reports Success.
            onResult(RequestState.Success(ChangePaymentState(response.key.orEmpty(), payment)))
        }

        fun deliverChangePayment(
            result: ApiResult<ResponseSubscriptionChangePayment>,
            onResult: (RequestState<ResponseSubscriptionChangePayment>) -> Unit
        ) {
            when (result) {
                is ApiResult.ApiSuccess -> onResult(RequestState.Success(result.result))
                is ApiResult.ApiFailure -> onResult(RequestState.Failure(result.error))
            }
        }
    }

    /**
     * Single shared instance that exposes the binding's bind(view) as a function value.
     */
    private object BottomSheetBinder : kotlin.jvm.functions.Function1<View, BottomSheetSubscriptionBinding> {
        override fun invoke(view: View): BottomSheetSubscriptionBinding {
            return BottomSheetSubscriptionBinding.bind(view)
        }
    }

    inner class EmailDialogListener(private val detail: CardDetail) : app.loading.EmailInputDialog.EmailInputListener {
        override fun onEmailSubmitted(email: String) {
            saveProfile(detail, email)
        }

        /**
         * Cancelling the dialog leaves the profile unsaved.
         */
        override fun onCancel() {
        }
    }

    inner class XenditTokenHandler(private val payment: PaymentSubscription.Payment) : Function3<Token, Boolean, String?, Unit> {
        override fun invoke(token: Token, isMultiple: Boolean, authenticationId: String?) {
            // Gson turns the Xendit token into JSON text, which is reparsed into a kotlinx
            // JsonElement. A payment with no provider falls back to "xendit". isMultiple and
            // authenticationId are ignored.
            this@SubscriptionDetailFragment.handleToken(token.id, AppModules.json.parseToJsonElement(Gson().toJson(token)), payment.provider ?: "xendit", viewModel.cardSubscription!!.id!!)
        }
    }

    inner class StripeTokenHandler(private val payment: PaymentSubscription.Payment) : Function2<StripeToken, Boolean, Unit> {
        override fun invoke(stripeToken: StripeToken, authentication: Boolean) {
            // The nullable serializer makes a null Stripe response encode as JsonNull instead of
            // failing.
            val element = AppModules.json.encodeToJsonElement(StripeResponse.serializer().nullable, stripeToken.response)
            this@SubscriptionDetailFragment.handleToken(stripeToken.id, element, payment.provider ?: "stripe", viewModel.cardSubscription!!.id!!)
        }
    }

    /**
     * Calls dismissSelf and repeats no request.
     */
    class RetryAction(private val fragment: SubscriptionDetailFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.dismissSelf()
        }
    }

    class ErrorMessageHandler(private val fragment: SubscriptionDetailFragment) : Function1<ErrorResponse?, Unit> {
        fun showError(error: ErrorResponse?) {
            // Falls back to the generic message when either the error or its message is null.
            val message = error?.message() ?: fragment.getString(R.string.something_went_wrong)
            fragment.showToast(message)
        }

        override fun invoke(error: ErrorResponse?) {
            this.showError(error)
        }
    }

    class ErrorToastHandler(private val fragment: SubscriptionDetailFragment) : Function1<ErrorResponse?, Unit> {
        fun showError(error: ErrorResponse?) {
            val message = error?.message() ?: fragment.getString(R.string.something_went_wrong)
            fragment.showToast(message)
        }

        override fun invoke(error: ErrorResponse?) {
            this.showError(error)
        }
    }

    /**
     * Reads the owner's store on every call, so the owner is resolved at access time rather than
     * at construction.
     */
    class ViewModelStoreProvider(private val ownerProducer: Function0<androidx.lifecycle.ViewModelStoreOwner>) : Function0<androidx.lifecycle.ViewModelStore> {
        override fun invoke(): androidx.lifecycle.ViewModelStore {
            return ownerProducer().viewModelStore
        }
    }
}
