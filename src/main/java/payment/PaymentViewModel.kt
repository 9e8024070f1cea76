/*
 * Drives a checkout payment screen for a fixed list of cart items: it loads order fees, redeem
 * info and merchant payment keys for the card from scopeHolder, builds the list of payment methods
 * to offer, and turns fees, shipping, discount and the chosen payment into totals. Card emissions
 * trigger fee requests whose successful results replace additionalFeeFlow, which feeds feeSumFlow
 * and totalAmount. Redeem info, the fee sum and the card combine into filteredItems, which
 * AdapterModelFlowCollector groups into checkoutSummary. checkoutStateFlow holds the chosen
 * PaymentChoice: it drives the channel fee request, grandTotal and the amount left to pay, and
 * buildOrderRequest and redeem read it to build the order. A second set of state, selectedPayment
 * with itemTotal and externalFee, feeds orderFeeResult, isPayable and totalBill on its own.
 */
package payment

import card.CardAction
import checkout.payment.adapter.PaymentGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import app.checkout.PaymentChoice
import app.checkout.ui.BaseCheckoutViewModel
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.ShippingFee
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.CatalogStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.network.NetworkState
import app.carddetail.request.ExternalKeyRepo
import app.carddetail.request.SettingRepo
import app.catalog.CatalogRepo
import app.catalog.OrderRepo
import app.history.mapper.ApiResult
import app.policy.PolicyTextRenderer
import app.repo.user.UserRepo
import app.shipping.ShippingMethod
import app.util.CurrencyFormatter
import cart.CartItem
import customfield.CustomField
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paymenttype.PaymentTypeResolver
import selection.PaymentSelection
import storage.StorageRepo
import app.model.RenewInfo
import voucher.Voucher2
import wallet.PaymentResult
import wallet.WalletRepository

/**
 * The opt-in covers flatMapLatest and transformLatest, which the coroutines library marks
 * experimental. Properties below initialize top to bottom, so any flow built at construction must
 * be declared below the state it reads.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PaymentViewModel(
    private val itemVariant: List<CartItem>,
    private val phone: String?,
    private val countryCode: String?,
    private val email: String?,
    private val shippingAddress: ShippingAddress?,
    private val shippingFee: CheckoutViewModel.ShippingFee?,
    private val shippingMethod: ShippingMethod?,
    private val voucher: Voucher2?,
    private val discount: Double,
    additionalFee: ArrayList<OrderFeeResponse>?
) : BaseCheckoutViewModel(), PolicyTextRenderer, KoinComponent {

    /**
     * Holds no state; checkoutSummaryFlow creates a new one for each combined emission.
     */
    class BillReducedCollector() {
        /**
         * Only external-paid and payment-only choices reduce the bill; null or any other choice
         * returns initial unchanged. Nothing stops the result going below zero. Example: initial
         * 100.0 less a balance of 20.0 at rate 3 gives 40.0, or 80.0 if it is a program payment.
         */
        suspend fun invokeDeductions(deductions: PaymentChoice?, initial: Double): Double {
            var ans = initial
            when (deductions) {
                is PaymentChoice.PaidChoice.ExternalPaidChoice -> {
                    ans -= getPriceOrAmount(deductions.payment)
                }
                is PaymentChoice.PaidChoice.PaymentOnlyChoice -> {
                    ans -= getPriceOrAmount(deductions.payment)
                }
                else -> {
                }
            }
            return ans
        }

        // Program payments count their amount once; all others are amount times rate
        private fun getPriceOrAmount(payment: PaymentItem.PaymentItemWithAmount) = if (payment is PaymentItem.PaymentItemWithAmount.ProgramPayment) {
            payment.amount
        } else {
            payment.amount * payment.rate
        }
    }

    /**
     * Turns card emissions into an ItemSelection for a LiveData scope. When no fees are known yet,
     * it first waits on the fee request and stores the fees before emitting. When fees are already
     * present, it emits at once. A null card, or a card whose conditions are null, emits nothing.
     */
    class ConditionCollector(
        private val viewModel: PaymentViewModel,
        private val collector: LiveDataScope<ItemSelection?>
    ) : FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            val reactiveFees = viewModel.additionalFeeFlow.value
            if (reactiveFees == null) {
                if (value == null) {
                    return
                }
                val condition = value.conditions ?: return
                // LiveData.asFlow does not complete on its own, so this collect keeps the current
                // emit suspended while the fee LiveData is observed, and later card values wait
                // behind it.
                viewModel.additionalFeeRequest.asFlow()
                    .collect(OrderFeeCollector(viewModel, collector, condition))
            } else {
                if (value == null) {
                    return
                }
                val condition = value.conditions ?: return
                collector.emit(
                    ItemSelection(
                        condition.isPointProgram,
                        condition.isStamps,
                        viewModel.getItemVariant()
                    )
                )
            }
        }

        /**
         * additionalFeeRequest starts with Idle, so the scope first receives null and then a
         * selection once a request succeeds. A Failed state also sends null.
         */
        class OrderFeeCollector(
            private val viewModel: PaymentViewModel,
            private val collector: LiveDataScope<ItemSelection?>,
            private val condition: CardDetail.Condition
        ) : FlowCollector<NetworkState<ResponseV2<List<OrderFeeResponse>>>> {
            override suspend fun emit(value: NetworkState<ResponseV2<List<OrderFeeResponse>>>) {
                if (value !is NetworkState.Success) {
                    collector.emit(null)
                    return
                }
                // Fees are stored before the selection is emitted, so anything reading
                // additionalFeeFlow after the selection arrives sees the new fees.
                viewModel.updateFees(value.value.data)
                collector.emit(
                    ItemSelection(
                        condition.isPointProgram,
                        condition.isStamps,
                        viewModel.getItemVariant()
                    )
                )
            }
        }
    }

    /**
     * Sends one fee request per non-null card and forwards the raw result, including failures. A
     * card without a program id is sent with an empty id. The shipping argument is the real
     * shipping fee, and no payment type is given.
     */
    class AdditionalFeeCollector(
        private val viewModel: PaymentViewModel,
        private val collector: LiveDataScope<NetworkState<ResponseV2<List<OrderFeeResponse>>>>
    ) : FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            value ?: return
            collector.emit(
                viewModel.orderRepo.feeForCart(
                    programId = value.programId.orEmpty(),
                    shippingFee = viewModel.shippingFee?.shippingFeeReal,
                    paymentType = null,
                    items = viewModel.getItemVariant()
                )
            )
        }
    }

    /**
     * Unlike AdditionalFeeCollector, this skips cards without a program id and forwards nothing. A
     * successful result only replaces the stored fees, and a failed one is dropped.
     */
    class ItemFeeCollector(
        private val viewModel: PaymentViewModel,
    ) : FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            value ?: return
            val programId = value.programId ?: return
            val feeResponse = viewModel.orderRepo.feeForCart(
                programId = programId,
                shippingFee = viewModel.shippingFee?.shippingFeeReal,
                paymentType = null,
                items = viewModel.getItemVariant()
            )
            if (feeResponse !is NetworkState.Success) {
                return
            }
            viewModel.updateFees(feeResponse.value.data)
        }
    }

    /**
     * Sums only fees whose type is "convenience" and rounds to the merchant's decimal digits, or 2
     * without a merchant. Example: convenience 1.005, convenience 2.0 and service 3.0 give 3.005
     * before rounding. A null or non-success state gives null.
     */
    class ConvenienceFeeCollector() {
        operator fun invoke(
            value: NetworkState<ResponseV2<List<OrderFeeResponse>>>?,
            cardDetail: CardDetail?
        ): Double? {
            when (value) {
                is NetworkState.Success -> {
                    val fees = value.value.data
                    val ans = cardDetail?.merchant?.decimalDigit
                    return CurrencyFormatter.roundToPlaces(
                        fees.sumOf {
                            val type = it.type
                            if (!type.isNullOrBlank() && type == "convenience") {
                                it.amount ?: 0.0
                            } else {
                                0.0
                            }
                        },
                        places = ans ?: 2
                    )
                }
                else -> return null
            }
        }
    }

    /**
     * Flattens payment items into adapter rows. groupBy keeps groups in first-seen order, and each
     * group becomes a header followed by its methods. Example: A(g1), B(g2), C(g1) give header g1
     * id 0, A id 1, C id 2, header g2 id 3, B id 4. A null list emits null.
     */
    class AdapterModelFlowCollector(
        private val items: List<PaymentItem>?,
        private val viewModel: PaymentViewModel,
    ) {
        suspend operator fun invoke(collector: FlowCollector<PaymentGroup?>) {
            if (items == null) {
                collector.emit(null)
                return
            }

            // Headers and their methods share one running id
            var id = 0
            val grouped = items
                .groupBy { it.groupId() }
                .flatMap { (_, items) ->
                    val isRequired = (items.first() as? PaymentItem.ExternalPayment)?.isRequired == true
                    listOf(
                        PaymentGroup.PaymentListItem.HeaderItem(
                            id++,
                            items.first().groupId(),
                            isRequired
                        )
                    ) + items.map {
                        PaymentGroup.PaymentListItem.MethodItem(
                            id++,
                            it,
                            isRequired
                        )
                    }
                }
            // Decimal digits come from the card's merchant at the time of grouping, and are null
            // when there is no card.
            collector.emit(PaymentGroup(grouped, viewModel.cardDetail.value?.merchant?.decimalDigit))
        }
    }

    class DoRedemptionCollector() {
        suspend operator fun invoke(collector: LiveDataScope<NetworkState<CreateOrderResponse>>) {
        }
    }

    /**
     * Each invoke returns a new ExternalKeyRepo.
     */
    object DefaultStateFactory : () -> ExternalKeyRepo {
        override fun invoke() = ExternalKeyRepo()
    }

    /**
     * Sends one fee request per non-null card. The given amount is passed as the shipping argument
     * and the payment's provider id as the payment type, and the result is forwarded unchanged.
     */
    class FeesByPaymentCollector(
        private val viewModel: PaymentViewModel,
        private val amount: Double,
        private val payment: PaymentItem.ExternalPayment,
        private val collector: FlowCollector<NetworkState<ResponseV2<List<OrderFeeResponse>>>>
    ) :
        FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            value ?: return

            viewModel.orderRepo.feeForCart(
                programId = value.programId.orEmpty(),
                shippingFee = amount,
                paymentType = payment.provider?.id,
                items = viewModel.getItemVariant()
            ).let { collector.emit(it) }
        }
    }

    private val userRepository: UserRepo by inject()
    private val catalogRepository: CatalogRepo by inject()
    private val cardDetailFlow: Flow<CardDetail?> = scopeHolder.getLocalCardDetailFlow()
    /**
     * Built directly rather than injected. The nested collector classes reach it through
     * viewModel.orderRepo, which Kotlin allows because nested classes can see the outer class's
     * private members.
     */
    private val orderRepo = OrderRepo()
    private val paymentResult = PaymentResult()
    /**
     * Created on the first key check in filteredItems.
     */
    private val paymentRepository by lazy { ExternalKeyRepo() }
    /**
     * Read once at construction. filteredItems and redeem read the store again from
     * catalogRepository when they run.
     */
    val catalogType: CardAction? = catalogRepository.getCatalogType()
    val store: CatalogStore? = catalogRepository.getStore()

    // Fees handed over by the caller; when none were given they are loaded for the current card.
    val additionalFeeFlow: MutableStateFlow<List<OrderFeeResponse>?> =
        MutableStateFlow<List<OrderFeeResponse>?>(additionalFee).apply {
            if (additionalFee != null) {
                value = additionalFee
            } else {
                // Without fees from the caller, each non-null card triggers a request with no
                // payment type. Only a success replaces the fees, so after a failure they stay
                // null and totalAmount, which drops nulls, does not emit.
                scope.launch {
                    cardDetailFlow.collect { cardDetail ->
                        if (cardDetail != null) {
                            val result = orderRepo.feeForCart(cardDetail.programId.orEmpty(), shippingFee?.shippingFeeReal, null, itemVariant)
                            if (result is NetworkState.Success) {
                                updateFees(result.value.data)
                            }
                        }
                    }
                }
            }
        }

    private val userLiveData: LiveData<RenewInfo> = userRepository.getUserLiveData()

    /**
     * Emits the privacy policy for each non-null card while the LiveData is active. A missing
     * program id is sent as an empty string.
     */
    val policyLiveData: LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        cardDetailFlow.collect { cardDetail ->
            if (cardDetail != null) {
                emit(settingRepo.getPrivacyPolicy(cardDetail.programId.orEmpty(), cardDetail.card.no))
            }
        }
    }

    /**
     * Emits once: the constructor email if present, otherwise the stored user's email, which may
     * be null.
     */
    val emailLiveData: LiveData<String?> = liveData {
        val local = getEmail()
        if (local != null) emit(local)
        else {
            val user = userRepository.getUser()
            emit(user?.email)
        }
    }

    private val lazyWallet: WalletRepository by inject()
    /**
     * Throws NoSuchElementException when itemVariant is empty, so callers must pass at least one
     * item. Only the first item's category id is used to load redeem info.
     */
    private val categoryId = itemVariant.first().categoryId.orEmpty()
    private val redeemInfoFlow: Flow<NetworkState<ResponseV2<RedeemInfoResponse>>> =
        catalogRepository.observeRedeemInfo(categoryId)

    /**
     * Must stay below additionalFeeFlow because of initialization order. Null fees count as 0
     * here, unlike totalAmount. Example: items 50 and 30, fees 5 and null, real shipping 10,
     * discount 15 give 80.
     */
    private val feeSumFlow: Flow<Double> = additionalFeeFlow.map { fees ->
        val feeTotal = fees?.sumOf { it.amount ?: 0.0 } ?: 0.0
        itemVariant.sumOf { it.totalPrice } + feeTotal + (getShippingFee()?.shippingFeeReal ?: 0.0) - getDiscount()
    }

    /**
     * Carries the latest request state from redeem info or the key check, so a later post replaces
     * an earlier one.
     */
    val resultLive: MutableLiveData<NetworkState<*>> = MutableLiveData<NetworkState<*>>()
    /**
     * Only toggleSelection writes this, and it always sets null.
     */
    private val resetLive: MutableLiveData<Any?> = MutableLiveData<Any?>(null)
    /**
     * Only the change matters: flipping it makes filteredItems run again with the latest redeem
     * info, fees and card.
     */
    private val selectionToggle: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Loading and Failed from redeem info are reported through resultLive. Only Failed clears the
     * list to null. With no card nothing is emitted, so the previous list stays.
     */
    private val filteredItems: StateFlow<List<PaymentItem>?> = combineTransform(
        selectionToggle,
        redeemInfoFlow,
        feeSumFlow,
        cardDetailFlow
    ) { _, redeemState, amount, cardDetail ->
        if (redeemState is NetworkState.Idle) {
            // Idle is passed on as a loading state, but the list is kept because only Failed emits
            // null below.
            resultLive.postValue(NetworkState.Idle)
        }
        if (redeemState !is NetworkState.Success) {
            if (redeemState is NetworkState.Failed) {
                resultLive.postValue(redeemState)
                emit(null)
            }
            return@combineTransform
        }
        val paymentList = ArrayList<PaymentItem>()
        val info = redeemState.value.data
        // A successful redeem state with no card emits nothing, so the last list stays.
        if (cardDetail == null) return@combineTransform
        val allowMixed = info.allowMixedPayment ?: false
        var allowBalance = false
        var allowWallet = false
        var allowExternal = false
        // A single item without its own payment types accepts every payment type.
        if (itemVariant.size == 1 && itemVariant[0].allowedBalance.isEmpty()) {
            allowBalance = true
            allowWallet = true
            allowExternal = true
        } else {
            // A null result from the resolver leaves all three flags false, so balance and wallet
            // items are built with both allowances off and the external branch runs only if mixed
            // payment is allowed.
            val types = PaymentTypeResolver.allowedTypes(itemVariant.map { it.allowedBalance })
            if (types != null) {
                allowBalance = types.contains("balance")
                allowWallet = types.contains("wallet")
                allowExternal = types.contains("external")
            }
        }
        // Balance and wallet items come first. The amount is the fee sum, so a fee change rebuilds
        // the list with new amounts.
        paymentList.addAll(PaymentItem.fromRedeemInfo(info, amount, cardDetail, allowBalance, allowWallet))
        // With neither a usable external payment nor mixed payment, the list ends with balance and
        // wallet items, and the redeem state is reported as final.
        if (!(info.allowedExternalPayments.isNotEmpty() && allowExternal) && !allowMixed) {
            resultLive.postValue(redeemState)
        } else {
            val hasExternal = info.allowedExternalPayments.isNotEmpty() && allowExternal
            // Example: allowMixed true and allowExternal false give hasExternal false and
            // splitOnly true, so external items are built for a split payment only.
            val splitOnly = !hasExternal && allowMixed
            val merchantId = cardDetail.merchant?.id
            val externalPayments: MutableList<PaymentItem>
            // Without a merchant id no key check is made, but the allowed external payments below
            // are still added.
            if (merchantId == null || !hasExternal && !allowMixed) {
                resultLive.postValue(redeemState)
                externalPayments = ArrayList()
            } else {
                // This runs on every rerun of the combine, so a toggle or fee change repeats the
                // key check. A missing store id is sent as an empty string.
                val keyState = paymentRepository.checkKey(merchantId, catalogRepository.getStore()?.id.orEmpty())
                if (keyState is NetworkState.Success) {
                    val keyPayments = PaymentItem.fromCheckKey(app, keyState.value.data, allowMixed, splitOnly)
                    // Either outcome of the key check replaces the redeem state in resultLive, so
                    // a failed check is reported even though the list is still emitted.
                    resultLive.postValue(keyState)
                    externalPayments = keyPayments.toMutableList()
                } else {
                    resultLive.postValue(keyState)
                    externalPayments = ArrayList()
                }
            }
            // Allowed external payments are always appended. The flag is true when any item is not
            // digital.
            externalPayments.addAll(
                PaymentItem.fromAllowedExternal(
                    app,
                    info.allowedExternalPayments,
                    itemVariant.find { !it.isDigital } != null,
                    allowMixed,
                    splitOnly
                )
            )
            if (externalPayments.isNotEmpty()) {
                // sortedBy is stable, so equal sortOrder values keep key-check items ahead of
                // allowed external ones. The sorted block follows the balance and wallet items.
                paymentList.addAll(externalPayments.sortedBy { it.sortOrder })
            }
        }
        emit(paymentList)
    }.stateIn(scope, SharingStarted.WhileSubscribed(), null)

    /**
     * transformLatest drops the grouping of an older list when a newer one arrives. A null list
     * becomes a null group.
     */
    val checkoutSummary: Flow<PaymentGroup?> = filteredItems
        .transformLatest { payments -> AdapterModelFlowCollector(payments, this@PaymentViewModel)(this) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), null)

    // Difference between the point-converted total and the plain total of a point program card.
    val feeCollectedFlow: Flow<Int> = combine(cardDetailFlow, additionalFeeFlow) { cardDetail, fees ->
        if (cardDetail != null && cardDetail.conditions.isPointProgram) {
            // Example with pointProgramRate 10: one item with convertedPrice 1000 and quantity 2
            // gives itemsAmount 200 and itemsConverted 2000. Fees with amountIDR 50 and amount 5,
            // real shipping 30 and shippingFee 2 then give convertedTotal 208 and amountTotal 207,
            // so the result is 1. toInt drops any fraction.
            var itemsAmount = 0.0
            for (item in itemVariant) {
                val convertedPrice = item.convertedPrice
                val price = if (convertedPrice == null) {
                    item.fixedPrice ?: 0.0
                } else {
                    convertedPrice / cardDetail.program.pointProgramRate
                }
                itemsAmount += price * item.quantity
            }
            var itemsConverted = 0.0
            for (item in itemVariant) {
                itemsConverted += (item.convertedPrice ?: item.fixedPrice ?: 0.0) * item.quantity
            }
            val feesConverted = fees?.sumOf { it.amountIDR ?: it.amount ?: 0.0 } ?: 0.0
            val feesAmount = fees?.sumOf { it.amount ?: 0.0 } ?: 0.0
            val convertedTotal =
                (itemsConverted + feesConverted + (getShippingFee()?.shippingFeeReal ?: 0.0)) / cardDetail.program.pointProgramRate
            val amountTotal = itemsAmount + feesAmount
            abs(convertedTotal - (amountTotal + (getShippingFee()?.shippingFee ?: 0.0))).toInt()
        } else {
            0
        }
    }

    /**
     * Emits Idle, then one fee result per non-null card. It collects a new card flow from
     * scopeHolder rather than cardDetailFlow. ConditionCollector reads it.
     */
    private val additionalFeeRequest: LiveData<NetworkState<ResponseV2<List<OrderFeeResponse>>>> = liveData {
        emit(NetworkState.Idle)
        scopeHolder.getLocalCardDetailFlow().collect { cardDetail ->
            if (cardDetail != null) {
                emit(orderRepo.feeForCart(cardDetail.programId.orEmpty(), shippingFee?.shippingFeeReal, null, itemVariant))
            }
        }
    }

    /**
     * Emits for every card value, including null, with both flags false when there is no card.
     */
    private val itemVariantsLive: LiveData<ItemSelection> = liveData {
        cardDetailFlow.collect { cardDetail ->
            emit(
                ItemSelection(
                    cardDetail?.conditions?.isPointProgram == true,
                    cardDetail?.conditions?.isStamps == true,
                    itemVariant
                )
            )
        }
    }

    /**
     * Public and mutable. The flows below and the order builders read it, and NoPaymentChoice
     * counts as no chosen payment.
     */
    val checkoutStateFlow: MutableStateFlow<PaymentChoice?> =
        MutableStateFlow<PaymentChoice?>(PaymentChoice.NoPaymentChoice)

    /**
     * Example: a total of 100 with rate 0.5 gives 50. With no paid choice, or an item
     * without a rate, the rate is 1.
     */
    val paymentAmount: Flow<Double> = combine(checkoutStateFlow, feeSumFlow) { choice, amount ->
        val payment = (choice as? PaymentChoice.PaidChoice)?.payment
        amount * (payment?.rate ?: 1.0)
    }

    /**
     * Cold flow, so each collector sends its own fee requests. Every paid choice emits Loading
     * followed by the result, and other choices emit nothing. The fee asked is the chosen channel's
     * (none for a wallet alone): the card's own payment type ("tada") gave the order's fees, which
     * the total already holds.
     */
    val paymentFeeRequest: Flow<NetworkState<ResponseV2<List<OrderFeeResponse>>>> = flow {
        checkoutStateFlow.collect { choice ->
            if (choice is PaymentChoice.PaidChoice) {
                emit(NetworkState.Idle)
                // The program id is read from the card value at request time, so it is empty when
                // no card has loaded yet.
                emit(orderRepo.feeForCart(cardDetail.value?.programId.orEmpty(), shippingFee?.shippingFeeReal, choice.external?.id.orEmpty(), itemVariant))
            }
        }
    }

    /**
     * The card flow only re-triggers the combine, and its value is unused. Loading and failure
     * count as a 0 fee. Because paymentFeeRequest is cold, each collector of this flow sends its
     * own requests.
     */
    val paymentFeeAmount: Flow<Double> = combine(paymentFeeRequest, cardDetailFlow) { feeState, _ ->
        if (feeState is NetworkState.Success) {
            feeState.value.data.sumOf { it.amount ?: 0.0 }
        } else {
            0.0
        }
    }

    /**
     * Seeded from each item's totalPrice. Being mutable, it can be replaced, and totalAmount and
     * totalBill follow it.
     */
    val subtotal: MutableStateFlow<Double> = MutableStateFlow(itemVariant.sumOf { it.totalPrice })

    /**
     * Quantity times fixedPrice, with a missing price counted as 0. Example: 2 × 12.5 gives 25.
     * This may differ from subtotal, which uses totalPrice.
     */
    val priceSubtotal: MutableStateFlow<Double> =
        MutableStateFlow(itemVariant.sumOf { it.quantity * (it.fixedPrice ?: 0.0) })

    /**
     * Emits nothing until fees are non-null. Example: subtotal 80, fee 5, real shipping 10 and
     * discount 15 give 80.
     */
    val totalAmount: Flow<Double> = combine(additionalFeeFlow.filterNotNull(), subtotal) { fees, itemsTotal ->
        val feeTotal = fees.sumOf { it.amount ?: 0.0 }
        itemsTotal + feeTotal + (getShippingFee()?.shippingFeeReal ?: 0.0) - getDiscount()
    }

    /**
     * combine needs a first value from each input, and paymentFeeAmount emits only after a paid
     * choice. So this flow, checkoutSummaryFlow and discountBase stay silent until a payment is
     * first chosen.
     */
    val grandTotal: Flow<Double> = combine(totalAmount, checkoutStateFlow, paymentFeeAmount) { total, choice, fee ->
        if (choice is PaymentChoice.PaidChoice) total + fee else total
    }

    /** What is left to pay: the total with the channel's fee, less the part a paid choice's wallet pays. */
    val checkoutSummaryFlow: Flow<Double> = combine(grandTotal, checkoutStateFlow) { total, choice ->
        BillReducedCollector().invokeDeductions(choice, total)
    }

    /** The mixed payment's remainder, the channel's part: the same amount left to pay. */
    val discountBase: Flow<Double> = checkoutSummaryFlow

    /**
     * Emits true only for a paid choice, and false for every other choice, including
     * NoPaymentChoice.
     */
    val paymentSelected: Flow<Boolean> = flow {
        checkoutStateFlow.collect { choice ->
            emit(choice is PaymentChoice.PaidChoice)
        }
    }

    /**
     * Must stay below catalogType, which is read once at construction.
     */
    private val buyType: Boolean = catalogType == CardAction.BUY

    fun getPointProgramItem(): LiveData<ItemSelection> = itemVariantsLive

    /**
     * Example: a point card that is not a buy type, with pointProgramRate 10, shows 500 as 50. Buy
     * types and a pointProgramRate of 0 or less leave the amount undivided.
     */
    fun formatCurrency(cardDetail: CardDetail, amount: Double): String {
        val isPoint = cardDetail.conditions.isPointProgram && !buyType
        val value = amount /
            (if (cardDetail.program.pointProgramRate > 0.0 && !buyType) cardDetail.program.pointProgramRate else 1.0)
        val isStamp = cardDetail.conditions.isStamps && !buyType
        // Only buy types pass a currency code. Other types are formatted as points or stamps, or
        // with no code.
        val currencyCode = if (buyType) cardDetail.merchant?.currencyCode else null
        return CurrencyFormatter.formatByMode(isPoint, isStamp, value, currencyCode, cardDetail.merchant?.decimalDigit)
    }

    /**
     * Builds a new flow on each call, and it emits null until a card is present. The amount is the
     * fee sum (items, fees and real shipping, less discount) and leaves out any channel fee.
     */
    fun getCheckoutFeeString(): Flow<String?> {
        return combine(cardDetailFlow, feeSumFlow) { cardDetail, amount ->
            if (cardDetail == null) null
            else formatCurrency(cardDetail, amount)
        }
    }

    /**
     * A null list leaves the stored fees as they are. Otherwise each fee is rebuilt from six of
     * its fields into a new list, and that list replaces the state's value.
     */
    private fun updateFees(fees: List<OrderFeeResponse>?) {
        if (fees != null) {
            additionalFeeFlow.value = fees.map {
                OrderFeeResponse(it.currencyCode, it.usedRate, it.defaultCurrency, it.name, it.amount, it.amountIDR)
            }
        }
    }

    /**
     * Sums fees per name and drops fees with a null name. When converted, each fee uses amountIDR,
     * falling back to amount. Example: "Service" 2.0, "Service" 3.0 and an unnamed 1.0 give
     * {"Service": 5.0}, rounded to decimal places or 2.
     */
    fun groupFeesByName(
        fees: List<OrderFeeResponse>?,
        isConverted: Boolean,
        decimal: Int?
    ): Map<String, Double> {
        val grouped = HashMap<String, Double>()
        val groupedResult = fees?.groupBy { it.name }
        if (groupedResult != null) {
            for (name in groupedResult.keys) {
                if (name != null) {
                    val responses = groupedResult[name]
                    if (responses != null) {
                        var total = 0.0
                        for (response in responses) {
                            total += if (isConverted) {
                                response.amountIDR ?: response.amount ?: 0.0
                            } else {
                                response.amount ?: 0.0
                            }
                        }
                        grouped[name] = CurrencyFormatter.roundToPlaces(total, decimal ?: 2)
                    }
                }
            }
        }
        return grouped
    }

    fun fetchCatalogs() {
        // Calls clearCart only when catalogType is not null, and passes a null store id when there
        // is no store.
        catalogType?.let { clearCart(it, store?.id) }
    }

    suspend fun getUser(): RenewInfo? {
        return userRepository.getUser()
    }

    /**
     * resetLive is cleared before the toggle flips, so its observers see the reset before
     * filteredItems rebuilds.
     */
    fun toggleSelection() {
        resetLive.value = null
        selectionToggle.value = !selectionToggle.value
    }

    /**
     * Returns null without a current card or a chosen payment. An entered email takes precedence over
     * the constructor email.
     */
    fun buildOrderRequest(customFields: List<CustomField>?, inputEmail: String?): CreateOrderRequest? {
        val cardVal = cardDetail.value ?: return null
        val state = checkoutStateFlow.value as? PaymentChoice.PaymentRoute ?: return null

        // Example: a payment with rate 0.5 builds order items at 0.5. A payment without an amount,
        // such as a non-amount route, uses 1.0.
        val conversionRate = (state.payment as? PaymentItem.PaymentItemWithAmount)?.rate ?: 1.0
        val orderItems = itemVariant.toCreateOrderItems(phone, countryCode, conversionRate)

        return createOrderRequest2(
            cardVal,
            state,
            orderItems,
            inputEmail ?: email,
            shippingAddress,
            shippingMethod,
            store,
            voucher,
            customFields
        )
    }

    /**
     * Follows the same steps as buildOrderRequest with the same arguments, so both return equal
     * requests for the same state.
     */
    fun buildOrderRequestFallback(customFields: List<CustomField>?, inputEmail: String?): CreateOrderRequest? {
        val cardDetail = this.cardDetail.value ?: return null
        val state = checkoutStateFlow.value as? PaymentChoice.PaymentRoute ?: return null
        val conversionRate = (state.payment as? PaymentItem.PaymentItemWithAmount)?.rate ?: 1.0
        val orderItems = itemVariant.toCreateOrderItems(
            phone,
            countryCode, conversionRate
        )
        return createOrderRequest2(
            cardDetail,
            state,
            orderItems,
            inputEmail ?: email,
            shippingAddress,
            shippingMethod,
            store,
            voucher,
            customFields
        )
    }

    /**
     * Without a chosen payment the returned LiveData never emits. Order items use the conversion rate
     * at call time, before the request starts.
     */
    fun redeem(
        catalogType: CardAction,
        customFields: List<CustomField>?,
        inputEmail: String?
    ): LiveData<NetworkState<CreateOrderResponse>> {
        // The choice is taken once here. Changing checkoutStateFlow after this call does not
        // affect the order being sent.
        val state = checkoutStateFlow.value as? PaymentChoice.PaymentRoute
            ?: return liveData { }
        val conversionRate = (state.payment as? PaymentItem.PaymentItemWithAmount)?.rate ?: 1.0
        val orderItems = itemVariant.toCreateOrderItems(phone, countryCode, conversionRate)

        return liveData {
            // Idle is sent as a loading state before the order request runs.
            emit(NetworkState.Idle)
            // The catalogType parameter shadows the property of the same name, so the caller's
            // value is sent. The store is read again when the request runs.
            emit(
                checkout2(
                    state,
                    orderItems,
                    inputEmail ?: getEmail(),
                    shippingAddress,
                    catalogType,
                    catalogRepository.getStore(),
                    getShippingMethod(),
                    getVoucher(),
                    customFields
                )
            )
        }
    }

    class ItemSelection(
        val isPointProgram: Boolean,
        val isStamps: Boolean,
        val items: List<CartItem>
    )

    fun isBuyType(): Boolean {
        return buyType
    }

    fun getItemVariant(): List<CartItem> {
        return itemVariant
    }

    fun getShippingFee(): CheckoutViewModel.ShippingFee? {
        return shippingFee
    }

    fun getShippingMethod(): ShippingMethod? {
        return shippingMethod
    }

    fun getVoucher(): Voucher2? {
        return voucher
    }

    fun getDiscount(): Double {
        return discount
    }

    fun getEmail(): String? {
        return email
    }

    /**
     * by inject() resolves on first access, so the liveData blocks above can use settingRepo even
     * though it is declared later.
     */
    private val storageRepo: StorageRepo by inject()
    private val settingRepo: SettingRepo by inject()
    private val cacheDatabase: CacheDatabase by inject()

    var cartItems: List<CartItem> = emptyList()
    var voucherCode: String? = null

    /**
     * With replay 1, a late collector gets the last selection. Until a selection is emitted,
     * orderFeeResult, isPayable and totalBill emit nothing.
     */
    private val selectedPayment = MutableSharedFlow<PaymentSelection>(replay = 1)
    private val paymentSources = MutableStateFlow<List<PaymentItem>>(emptyList())
    private val orderFees = MutableStateFlow<List<OrderFeeResponse>?>(null)
    private val itemTotal = MutableStateFlow(0.0)
    private val externalFee = MutableStateFlow<Double?>(null)

    private val paymentItemComparator: Comparator<PaymentItem> = compareBy { it.sortOrder }

    /**
     * sortedWith is stable, so items with equal sortOrder keep their source order. Each new source
     * list replaces the one being sorted.
     */
    val paymentItems: Flow<List<PaymentItem>> = paymentSources.flatMapLatest { items ->
        flow { emit(items.sortedWith(paymentItemComparator)) }
    }

    /**
     * Unlike policyLiveData, this also emits for a null card, sending an empty program id and a
     * null card number.
     */
    val policy: LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        cardDetailFlow.collect { detail ->
            emit(settingRepo.getPrivacyPolicy(detail?.programId ?: "", detail?.card?.no))
        }
    }

    // Order fees are only requested for an external payment method.
    val orderFeeResult: Flow<NetworkState<ResponseV2<List<OrderFeeResponse>>>?> =
        selectedPayment.transformLatest { selection ->
            val external = (selection as? PaymentSelection.Method)?.external
            if (external == null) {
                emit(null)
            } else {
                // This uses shippingFee, not shippingFeeReal, and adds it to the item total to
                // form the shipping argument. Example: item total 80 and shipping 10 send 90.
                val shippingAmount = shippingFee?.shippingFee ?: 0.0
                // Each itemTotal change sends a new request. transformLatest cancels this
                // collection when a new selection arrives.
                itemTotal.collect { total ->
                    emit(orderRepo.feeForCart(cardDetail.value?.programId.orEmpty(), total + shippingAmount, external.id, itemVariant))
                }
            }
        }

    /**
     * voucherCode is read only when a selection arrives, so setting it alone does not emit a new
     * value.
     */
    val isPayable: Flow<Boolean> = selectedPayment.transform { selection ->
        val item = (selection as? PaymentSelection.Method)?.item
        emit(voucherCode != null || item is PaymentItem.Wallet)
    }

    val totalBill: Flow<Double> = combine(subtotal, selectedPayment, externalFee) { amount, selection, fee ->
        var bill = amount
        // Cash balances are taken as they are, other balances are converted with their rate.
        if (selection is PaymentSelection.Balance.Full) {
            val wallet = selection.wallet
            bill -= if (wallet is PaymentItem.Wallet.Cash) wallet.amount else wallet.amount * wallet.rate
        } else if (selection is PaymentSelection.Balance.Partial) {
            val wallet = selection.wallet
            bill -= if (wallet is PaymentItem.Wallet.Cash) wallet.amount else wallet.amount * wallet.rate
        }
        // Example: subtotal 100 and a Full non-cash wallet of 20 at rate 2 give 60. A null
        // external fee adds nothing, so the bill is 60.
        bill + (fee ?: 0.0)
    }
}
