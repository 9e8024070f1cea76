/*
 * Backs a subscription payment screen: it loads the payment methods offered for the program, lets
 * the UI select one, fetches that method's fees, derives fee rows and a formatted total, and
 * submits the payment. loadPayment stores the provider API key that getFee later reads, and getFee
 * stores the fee list that feeItems and totalAmount read. Those two derived values recompute only
 * when selectedPayment changes, so fees must be loaded before a payment is selected for them to be
 * non-null. Network work runs on the IO dispatcher. LiveData is updated with postValue, and
 * callbacks are delivered on the main dispatcher.
 */
package com.eldarel.wallet.ui.payment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.common.model.network.request.RequestSubscriptionPending
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.common.model.network.response.FeesResponse
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.common.model.network.response.ResponseSubscriptionPending
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import app.payment.SubscriptionPaymentArg
import app.policy.PolicyTextRenderer
import app.carddetail.request.ExternalKeyRepo
import app.carddetail.request.SettingRepo
import app.carddetail.request.SubscriptionRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.util.CurrencyFormatter2
import app.util.toRequestCustomerForm

/**
 * All program, customer and card data comes from args and is fixed for the lifetime of the view
 * model.
 */
class SubscriptionViewModel(private val args: SubscriptionPaymentArg) : ScopedViewModel(),
    PolicyTextRenderer {

    private val subscriptionRepository = SubscriptionRepo()
    private val checkKeyRepository = ExternalKeyRepo()
    private val paymentRepository = SettingRepo()

    val program: SubscriptionProgram = args.subscription

    val programId = args.programId
    private val transactionType = args.transactionType
    val source = args.source
    val customerForm = args.customer.toRequestCustomerForm()
    val programName = args.programName ?: ""
    val merchantName = args.merchantName
    val cardNo = args.cardNo
    /**
     * Null until a getFee call succeeds; while null, feeItems and totalAmount map to null.
     */
    var fees: List<FeesResponse>? = null

    /**
     * Written by loadPayment and read once per getFee success, so FeeState.apiKey is null if the
     * key has not arrived yet.
     */
    private val paymentApiKey = MutableLiveData<String>()

    private val paymentsState = MutableLiveData<RequestState<List<PaymentSubscription.Payment>>>()
    val payments: LiveData<RequestState<List<PaymentSubscription.Payment>>> = paymentsState

    /**
     * Set by the UI; null means no method is chosen and makes both derived values null.
     */
    val selectedPayment = MutableLiveData<PaymentSubscription.Payment?>(null)

    /**
     * The liveData builder runs the policy request when this is first observed and emits that
     * single result.
     */
    val policy: LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        val result = paymentRepository.getPrivacyPolicy(programId)
        emit(result)
    }

    /**
     * Snapshot handed to the getFee callback, pairing the fetched fees with the program and the
     * API key known at that moment.
     */
    data class FeeState(
        val fees: List<FeesResponse>,
        val program: SubscriptionProgram,
        val apiKey: String?
    )

    /**
     * Emits Loading, then either the built, sorted method list or the failure; the API key is
     * posted before the list.
     */
    fun loadPayment() {
        scope.launch(Dispatchers.IO) {
            paymentsState.postValue(RequestState.Loading)
            when (val result = checkKeyRepository.getExternalPayment(programId)) {
                is ApiResult.ApiSuccess -> {
                    paymentApiKey.postValue(result.result.apiKey)
                    val paymentLists = buildPaymentList(app, result.result)
                    paymentsState.postValue(RequestState.Success(paymentLists))
                }
                is ApiResult.ApiFailure -> {
                    paymentsState.postValue(RequestState.Failure(result.error))
                }
            }
        }
    }

    /**
     * Stripe yields a single card entry and returns early, ignoring the isActive flags. Other
     * providers get their active non-card methods, an extra "other bank" entry for Xendit, and
     * then their card entries, all sorted by position.
     */
    private fun buildPaymentList(
        context: Context,
        keyResponse: CheckKeyResponse
    ): List<PaymentSubscription.Payment> {
        val paymentList = mutableListOf<PaymentSubscription.Payment>()

        if (keyResponse.provider == "stripe") {
            val payments = listOf(
                PaymentSubscription.Payment(
                    key = "credit_card",
                    label = context.getString(R.string.label_payment_credit_card),
                    thirdPartySupport = true,
                    provider = keyResponse.provider,
                    group = "",
                    position = 1,
                    code = keyResponse.provider,
                    currency = keyResponse.payments?.firstOrNull { it.type == "credit_card" }?.currency
                )
            )
            return payments
        }

        // isActive == true also drops entries whose flag is null, so thirdPartySupport is always
        // true for the entries kept here.
        keyResponse.payments.orEmpty()
            .filter { it.type != "credit_card" }
            .filter { it.isActive == true }
            .map {
                PaymentSubscription.Payment(
                    key = it.type.orEmpty(),
                    label = it.name.orEmpty(),
                    thirdPartySupport = it.isActive ?: false,
                    provider = it.vendor,
                    group = it.group.orEmpty(),
                    position = groupPosition(it.group.orEmpty()),
                    code = it.code,
                    currency = it.currency
                )
            }
            .let { paymentLists ->
                paymentLists.also(paymentList::addAll)
            }

        // Xendit gets an extra catch-all bank transfer entry placed after the others
        when (keyResponse.provider) {
            "xendit" -> {
                // Worked example: for Xendit with an ewallet entry (1) and a virtual_account entry
                // (2), this entry gets position 3. Its currency is taken from the last entry in
                // insertion order, not in sorted order.
                PaymentSubscription.Payment(
                    key = "bank_transfer",
                    label = context.getString(R.string.label_other_bank),
                    thirdPartySupport = true,
                    provider = keyResponse.provider,
                    group = "",
                    position = paymentList.maxOf { it.position } + 1,
                    code = "other-bank",
                    currency = paymentList.lastOrNull()?.currency
                )
            }
            else -> null
        }?.let {
            paymentList.add(it)
        }

        // Billplz offers every active card channel, other providers only the first one
        val provider = keyResponse.provider
        // Null here means no card entry is added, which happens when the provider is null or no
        // active card channel exists.
        val creditCardList = when (provider) {
            "billplz" -> {
                keyResponse.payments.orEmpty()
                    .filter { it.type == "credit_card" }
                    .filter { it.isActive == true }
                    .map {
                        PaymentSubscription.Payment(
                            key = it.type.orEmpty(),
                            label = it.name.orEmpty(),
                            thirdPartySupport = it.isActive ?: false,
                            provider = it.vendor,
                            group = it.group.orEmpty(),
                            position = groupPosition(it.group.orEmpty()),
                            code = it.code,
                            currency = it.currency
                        )
                    }
            }
            else -> {
                keyResponse.payments.orEmpty().firstOrNull {
                    it.type == "credit_card" && it.isActive == true
                }?.takeIf { provider != null }?.let {
                    PaymentSubscription.Payment(
                        key = it.type.orEmpty(),
                        label = it.name.orEmpty(),
                        thirdPartySupport = it.isActive ?: false,
                        provider = it.vendor,
                        group = it.group.orEmpty(),
                        position = groupPosition(it.group.orEmpty()),
                        code = it.code,
                        currency = it.currency
                    )
                }?.let { listOf(it) }
            }
        }

        creditCardList?.also(paymentList::addAll)

        // sortedBy is stable, so entries with equal positions keep their insertion order.
        // Continuing the Xendit example, "other-bank" at 3 stays ahead of a credit_card entry at
        // 3.
        return paymentList.sortedBy { it.position }
    }

    /**
     * Builds label-to-amount rows: the program row first, then one row per fee. Example: program
     * "Gold" with a price of 100000.0 and a fee named "convenience fee" of 2500.0 gives the rows
     * ("Gold", formatted 100000.0) and (localized convenience label, formatted 2500.0).
     */
    val feeItems = selectedPayment.map {
        if (it != null) {
            val feeList = fees ?: return@map null
            // A null currency falls back to "IDR" and a null price falls back to 0.0, the same
            // defaults used for the fee rows.
            val programAmount = CurrencyFormatter2.formatAmount(it.currency ?: "IDR", program.price ?: 0.0)

            listOf(
                programName to programAmount,
                *feeList.map { fee ->
                    (if (fee.name.orEmpty().contains("convenience")) {
                        app.getString(R.string.label_convenience_fee)
                    } else {
                        fee.name.orEmpty()
                    }) to CurrencyFormatter2.formatAmount(it.currency ?: "IDR", fee.amount ?: 0.0)
                }.toTypedArray()
            )
        } else {
            null
        }
    }

    // Sort position of a payment group; unknown groups go last
    private fun groupPosition(paymentGroup: String) = when (paymentGroup) {
        "bank_transfer" -> 2
        "credit_card" -> 3
        "ewallet", "e-wallet" -> 1
        "retail_outlet" -> 4
        "virtual_account" -> 2
        else -> 10
    }

    /**
     * Example: program price 100000.0 with fee amounts 2500.0 and null gives 100000.0 + 2500.0 + 0.0
     * = 102500.0, formatted in the payment's currency.
     */
    val totalAmount = selectedPayment
        .map {
            if (it != null) {
                // Reads the shared fee list at the moment of selection; a later getFee call does
                // not re-emit this value.
                val fees = fees ?: return@map null
                CurrencyFormatter2.formatAmount(
                    it.currency ?: "IDR",
                    (program.price ?: 0.0) + fees.sumOf { fees -> fees.amount ?: 0.0 }
                )
            } else {
                null
            }
        }

    /**
     * Loading is delivered synchronously on the caller's thread. The fetch then runs on IO, and
     * the result is handled on Main.
     */
    fun getFee(payment: PaymentSubscription.Payment, callback: (RequestState<FeeState>) -> Unit) {
        callback.invoke(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val result = subscriptionRepository.getSubscriptionFees(payment, programId)
            launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        val feeLists = result.result
                        val apiKey = paymentApiKey.value
                        // Fees are stored before the callback runs, so a selection made inside the
                        // callback already sees them in feeItems and totalAmount.
                        fees = feeLists
                        callback.invoke(
                            RequestState.Success(
                                FeeState(
                                    feeLists,
                                    program,
                                    apiKey
                                )
                            )
                        )
                    }
                    is ApiResult.ApiFailure -> {
                        callback.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }
    }

    /**
     * token and tokenJson are optional and passed through as given. The provider, key and code
     * come from the chosen payment, and the rest comes from the args.
     */
    fun pay(
        token: String? = null,
        tokenJson: JsonElement? = null,
        payment: PaymentSubscription.Payment,
        saveCard: Boolean = false,
        callback: (RequestState<ResponseSubscriptionPending>) -> Unit
    ) {
        callback.invoke(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            // The arguments are positional, so their order must match the parameter order of the
            // RequestSubscriptionPending constructor.
            val recurringBody = RequestSubscriptionPending(
                customerForm,
                token,
                tokenJson,
                payment.provider,
                programId,
                payment.key,
                transactionType,
                source,
                cardNo,
                saveCard,
                payment.code
            )
            val response = subscriptionRepository.paySubscription(recurringBody)
            // The nested launch is a child of the IO coroutine, so the callback runs on the main
            // thread after the response arrives.
            launch(Dispatchers.Main) {
                when (response) {
                    is ApiResult.ApiSuccess -> callback.invoke(RequestState.Success(response.result))
                    is ApiResult.ApiFailure -> callback.invoke(RequestState.Failure(response.error))
                }
            }
        }
    }
}
