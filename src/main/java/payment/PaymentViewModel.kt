package payment

import action.CardAction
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
import catalog.CatalogRepository
import customfield.CustomField
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paymenttype.PaymentTypeResolver
import selection.PaymentSelection
import storage.StorageRepo
import user.User
import voucher.Voucher
import wallet.PaymentResult
import wallet.WalletRepository

/**
 * Checkout payment screen state for a fixed list of cart items. Every total is recomputed from the
 * constructor values plus the card, fee and payment-choice flows.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class PaymentViewModel(
    private val itemVariant: List<CartItem>,
    private val phone: String?,
    private val countryCode: String?,
    private val email: String?,
    private val shippingAddress: ShippingAddress?,
    private val shippingFee: CheckoutViewModel.ShippingFee?,
    private val shippingMethod: ShippingMethod?,
    private val voucher: Voucher?,
    private val discount: Double,
    additionalFee: ArrayList<OrderFeeResponse>?
) : BaseCheckoutViewModel(), PolicyTextRenderer, KoinComponent {

    class BillReducedCollector() {
        /**
         * Only external-paid and payment-only choices reduce the bill; null or any other choice
         * returns initial unchanged. Nothing stops the result going below zero. Example: initial
         * 100.0 less a non-fixed item at 20.0 times 3 gives 40.0, or 80.0 if it is a fixed item.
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

        // Fixed items count their price once; all others are price times quantity
        private fun getPriceOrAmount(payment: PaymentItem) = if (payment is PaymentItem.InternalPayment.FixedItem) {
            payment.price()
        } else {
            payment.price() * payment.quantity()
        }
    }

    class ConditionCollector(
        private val viewModel: PaymentViewModel,
        private val collector: LiveDataScope<ItemSelection?>
    ) : FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            // Without stored fees the fee request is collected first and each result then emits a
            // selection; with fees already stored the selection is emitted at once.
            val reactiveFees = viewModel.feesState.value
            if (reactiveFees == null) {
                if (value == null) {
                    return
                }
                val condition = value.conditions ?: return
                // A LiveData flow does not complete, so this keeps emitting for every later fee
                // request state.
                viewModel.additionalFeeRequest.asFlow()
                    .collect(OrderFeeCollector(viewModel, collector, condition))
            } else {
                if (value == null) {
                    return
                }
                val condition = value.conditions ?: return
                collector.emit(
                    ItemSelection(
                        condition.isPointProgram(),
                        condition.isStamps(),
                        viewModel.itemVariants
                    )
                )
            }
        }

        class OrderFeeCollector(
            private val viewModel: PaymentViewModel,
            private val collector: LiveDataScope<ItemSelection?>,
            private val condition: CardDetail.Condition
        ) : FlowCollector<NetworkState<ResponseV2<List<OrderFeeResponse>>>> {
            override suspend fun emit(value: NetworkState<ResponseV2<List<OrderFeeResponse>>>) {
                // Any non-success state, loading included, clears the selection to null.
                if (value !is NetworkState.Success) {
                    collector.emit(null)
                    return
                }
                // Fees are stored before the selection is emitted.
                viewModel.updateFees(value.value.data)
                collector.emit(
                    ItemSelection(
                        condition.isPointProgram(),
                        condition.isStamps(),
                        viewModel.itemVariants
                    )
                )
            }
        }
    }

    class AdditionalFeeCollector(
        private val viewModel: PaymentViewModel,
        private val collector: LiveDataScope<NetworkState<ResponseV2<List<OrderFeeResponse>>>>
    ) : FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            // A null card detail emits nothing, so the scope keeps its last value.
            value ?: return
            collector.emit(
                viewModel.localCache.feeForCart(
                    programId = value.programId,
                    amount = viewModel.shippingFee?.shippingFeeReal,
                    providerId = null,
                    cartItems = viewModel.itemVariants
                )
            )
        }
    }

    class ItemFeeCollector(
        private val viewModel: PaymentViewModel,
    ) : FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            value ?: return
            // A null programId skips the fetch, and a failed fetch leaves the stored fees
            // unchanged.
            val programId = value.programId ?: return
            val feeResponse = viewModel.localCache.feeForCart(
                programId = programId,
                amount = viewModel.shippingFee?.shippingFeeReal,
                providerId = null,
                cartItems = viewModel.itemVariants
            )
            if (feeResponse !is NetworkState.Success) {
                return
            }
            viewModel.updateFees(feeResponse.value.data)
        }
    }

    class ConvenienceFeeCollector() {
        operator fun invoke(
            value: NetworkState<ResponseV2<List<OrderFeeResponse>>>?,
            cardDetail: CardDetail?
        ): Double? {
            // A null or non-success state yields null rather than zero.
            when (value) {
                is NetworkState.Success -> {
                    val fees = value.value.data
                    val ans = cardDetail?.merchant?.decimals()
                    return CurrencyFormatter.roundToPlaces(
                        fees.sumOf {
                            val type = it.type
                            if (!type.isNullOrBlank() && type == "convenience") {
                                it.amount ?: 0.0
                            } else {
                                0.0
                            }
                        },
                        decimal = ans ?: 2
                    )
                }
                else -> return null
            }
        }
    }

    class AdapterModelFlowCollector(
        private val items: List<PaymentItem>?,
        private val viewModel: PaymentViewModel,
    ) {
        suspend operator fun invoke(collector: FlowCollector<PaymentGroup?>) {
            // Null items emit a null group.
            if (items == null) {
                collector.emit(null)
                return
            }

            // Headers and their methods share one running id
            var id = 0
            // groupBy keeps first-seen group order and item order, so ids run header 0, methods 1
            // and 2, then the next header 3.
            val grouped = items
                .groupBy { it.groupId() }
                .flatMap { (_, items) ->
                    val isRequired = (items.first() as? PaymentItem.ExternalPayment)?.isRequired() == true
                    listOf(
                        PaymentGroup.PaymentItem.HeaderItem(
                            id++,
                            items.first().groupId(),
                            isRequired
                        )
                    ) + items.map {
                        PaymentGroup.PaymentItem.MethodItem(
                            id++,
                            it,
                            isRequired
                        )
                    }
                }
            collector.emit(PaymentGroup(grouped, viewModel.cardDetail.value?.merchant?.decimals()))
        }
    }

    class DoRedemptionCollector() {
        suspend operator fun invoke(collector: LiveDataScope<NetworkState<CreateOrderResponse>>) {
        }
    }

    object DefaultStateFactory : () -> ExternalKeyRepo {
        /**
         * Each call builds a new repo.
         */
        override fun invoke() = ExternalKeyRepo()
    }

    class FeesByPaymentCollector(
        private val viewModel: PaymentViewModel,
        private val amount: Double,
        private val payment: PaymentItem.ExternalPayment,
        private val collector: FlowCollector<NetworkState<ResponseV2<List<OrderFeeResponse>>>>
    ) :
        FlowCollector<CardDetail?> {
        override suspend fun emit(value: CardDetail?) {
            value ?: return

            // Every state is passed on, failures included, for the fee tied to this payment's
            // provider.
            viewModel.localCache.feeForCart(
                programId = value.programId,
                amount = amount,
                providerId = payment.providerId(),
                cartItems = viewModel.itemVariants
            ).let { collector.emit(it) }
        }
    }

    private val userRepository: UserRepo by inject()
    private val catalogRepository: CatalogRepository by inject()
    private val cardDetailFlow: Flow<CardDetail?> = cardHolder().cardFlow()
    private val localCache = OrderRepo()
    private val paymentResult = PaymentResult()
    private val paymentRepository by lazy { ExternalKeyRepo() }
    val catalogType: CardAction? = catalogRepository.catalogType
    val store: CatalogStore? = catalogRepository.store

    // Fees handed over by the caller; when none were given they are loaded for the current card.
    val additionalFeeFlow: MutableStateFlow<List<OrderFeeResponse>?> =
        MutableStateFlow<List<OrderFeeResponse>?>(additionalFee).apply {
            if (additionalFee != null) {
                value = additionalFee
            } else {
                scope().launch {
                    cardDetailFlow.collect { cardDetail ->
                        if (cardDetail != null) {
                            val result = localCache.getAdditionalFee(cardDetail, itemVariant, shippingAddress)
                            if (result is NetworkState.Success) {
                                updateFees(result.data.data)
                            }
                        }
                    }
                }
            }
        }

    private val userLiveData: LiveData<User?> = userRepository.userLive()

    val policyLiveData: LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        cardDetailFlow.collect { cardDetail ->
            if (cardDetail != null) {
                emit(localCache.getPolicyLink(cardDetail))
            }
        }
    }

    val emailLiveData: LiveData<String?> = liveData {
        val local = getEmail()
        if (local != null) emit(local)
        else {
            val user = userRepository.currentUser()
            emit(user?.email)
        }
    }

    private val lazyWallet: WalletRepository by inject()
    /**
     * Throws NoSuchElementException when itemVariant is empty, so callers must pass at least one
     * item. Only the first item's id is used to load redeem info.
     */
    private val itemId = itemVariant.first().id
    private val redeemInfoFlow: Flow<NetworkState<ResponseV2<RedeemInfoResponse>>> =
        catalogRepository.redeemInfo(itemId)

    /**
     * Example: items 100 + fees 10 + shipping amountIDR 5 − discount 15 = 100. A null fee list
     * counts as 0 here, so this emits before fees arrive.
     */
    private val feeSumFlow: Flow<Double> = additionalFeeFlow.map { fees ->
        val feeTotal = fees?.sumOf { it.amount ?: 0.0 } ?: 0.0
        itemVariant.sumOf { it.totalPrice } + feeTotal + (getShippingFee()?.amountIDR ?: 0.0) - getDiscount()
    }

    val resultLive: MutableLiveData<NetworkState<*>> = MutableLiveData<NetworkState<*>>()
    private val resetLive: MutableLiveData<Any?> = MutableLiveData<Any?>(null)
    /**
     * Only changes matter, not the value. Flipping it makes filteredItems rebuild even when the
     * other inputs are unchanged.
     */
    private val selectionToggle: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Loading and Error from redeem info are reported through resultLive. Only Error clears the
     * list to null. With no card nothing is emitted, so the previous list stays.
     */
    private val filteredItems: StateFlow<List<PaymentItem>?> = combineTransform(
        selectionToggle,
        redeemInfoFlow,
        feeSumFlow,
        cardDetailFlow
    ) { _, redeemState, amount, cardDetail ->
        if (redeemState is NetworkState.Loading) {
            resultLive.postValue(NetworkState.Loading)
        }
        if (redeemState !is NetworkState.Success) {
            if (redeemState is NetworkState.Error) {
                resultLive.postValue(redeemState)
                emit(null)
            }
            return@combineTransform
        }
        val paymentList = ArrayList<PaymentItem>()
        val info = redeemState.data.data
        if (cardDetail == null) return@combineTransform
        val allowMixed = info.allowMixedPayment ?: false
        var allowBalance = false
        var allowWallet = false
        var allowExternal = false
        // A single item without its own payment types accepts every payment type.
        if (itemVariant.size == 1 && itemVariant[0].paymentTypes.isEmpty()) {
            allowBalance = true
            allowWallet = true
            allowExternal = true
        } else {
            // If the resolver returns null, balance, wallet and external payments all stay
            // disallowed.
            val types = PaymentTypeResolver.allowedTypes(itemVariant.map { it.catalogItem })
            if (types != null) {
                allowBalance = types.contains("balance")
                allowWallet = types.contains("wallet")
                allowExternal = types.contains("external")
            }
        }
        paymentList.addAll(PaymentItem.balancePayments(info, amount, cardDetail, allowBalance, allowWallet))
        // With no usable external payment and no mixed payment, only the balance payments are
        // offered and the key check is skipped.
        if (!(info.allowedExternalPayments.isNotEmpty() && allowExternal) && !allowMixed) {
            resultLive.postValue(redeemState)
        } else {
            val hasExternal = PaymentItem.hasExternalPayment(info.allowedExternalPayments)
            // Mixed payment is allowed but no external payment is available, so external entries
            // may only be used to split a payment.
            val splitOnly = !hasExternal && allowMixed
            val merchantId = catalogRepository.cardSession().selectedCard().value?.merchant?.id
            val externalPayments: MutableList<PaymentItem>
            // && binds tighter than ||, so this reads merchantId == null || (!hasExternal &&
            // !allowMixed).
            if (merchantId == null || !hasExternal && !allowMixed) {
                resultLive.postValue(redeemState)
                externalPayments = ArrayList()
            } else {
                // Runs again every time any of the four combined flows emits. Its result replaces
                // the redeem state in resultLive whether it succeeds or fails.
                val keyState = paymentRepository.checkKey(merchantId, catalogRepository.store?.code)
                if (keyState is NetworkState.Success) {
                    val keyPayments = PaymentItem.fromCheckKey(app(), keyState.data.data, allowMixed, splitOnly)
                    resultLive.postValue(keyState)
                    externalPayments = keyPayments.toMutableList()
                } else {
                    resultLive.postValue(keyState)
                    externalPayments = ArrayList()
                }
            }
            // Key-check payments are added before the allowed external ones. sortedBy is stable,
            // so equal positions keep that order.
            externalPayments.addAll(
                PaymentItem.externalPayments(
                    app(),
                    info.allowedExternalPayments,
                    itemVariant.find { it.hasShipping } != null,
                    allowMixed,
                    splitOnly
                )
            )
            if (externalPayments.isNotEmpty()) {
                // Only external entries are sorted. Balance payments always stay ahead of them.
                paymentList.addAll(externalPayments.sortedBy { it.position })
            }
        }
        emit(paymentList)
    }.stateIn(scope(), SharingStarted.WhileSubscribed(), null)

    val checkoutSummary: Flow<PaymentGroup?> = filteredItems
        .mapLatest { payments -> payments?.let { PaymentGroup(it) } }
        .stateIn(scope(), SharingStarted.WhileSubscribed(), null)

    // Difference between the point-converted total and the plain total of a point program card.
    val feeCollectedFlow: Flow<Int> = combine(cardDetailFlow, additionalFeeFlow) { cardDetail, fees ->
        if (cardDetail != null && cardDetail.conditions.isPoint) {
            var itemsAmount = 0.0
            for (item in itemVariant) {
                val convertedPrice = item.convertedPrice
                val price = if (convertedPrice == null) {
                    item.price ?: 0.0
                } else {
                    convertedPrice / cardDetail.program.perPointValue
                }
                itemsAmount += price * item.quantity
            }
            var itemsConverted = 0.0
            for (item in itemVariant) {
                itemsConverted += (item.convertedPrice ?: item.basePrice ?: 0.0) * item.quantity
            }
            val feesConverted = fees?.sumOf { it.amountIDR ?: 0.0 } ?: 0.0
            val feesAmount = fees?.sumOf { it.amount ?: 0.0 } ?: 0.0
            getShippingFee()?.amountIDR ?: 0.0
            val convertedTotal =
                (itemsConverted + feesAmount + (getShippingFee()?.amountIDR ?: 0.0)) / cardDetail.program.perPointValue
            val amountTotal = itemsAmount + feesConverted
            abs(convertedTotal - (amountTotal + (getShippingFee()?.amount ?: 0.0))).toInt()
        } else {
            0
        }
    }

    /**
     * Emits Loading once, then one fee result for every non-null card.
     */
    private val additionalFeeRequest: LiveData<NetworkState<ResponseV2<List<OrderFeeResponse>>>> = liveData {
        emit(NetworkState.Loading)
        cardHolder().cardFlow().collect { cardDetail ->
            if (cardDetail != null) {
                emit(localCache.getAdditionalFee(cardDetail, itemVariant, shippingAddress))
            }
        }
    }

    private val itemVariantsLive: LiveData<ItemSelection> = liveData {
        cardDetailFlow.collect { cardDetail ->
            emit(
                ItemSelection(
                    cardDetail?.conditions?.isPoint == true,
                    cardDetail?.conditions?.isStamp == true,
                    itemVariant
                )
            )
        }
    }

    val checkoutStateFlow: MutableStateFlow<PaymentChoice?> =
        MutableStateFlow<PaymentChoice?>(PaymentChoice.NoPaymentChoice)

    /**
     * Example: a total of 100 with conversionRate 0.5 gives 50. With no paid choice, or an item
     * without a rate, the rate is 1.
     */
    val paymentAmount: Flow<Double> = combine(checkoutStateFlow, feeSumFlow) { choice, amount ->
        val payment = (choice as? PaymentChoice.PaidChoice)?.paymentItem as? PaymentItem.PaymentItemWithAmount
        amount * (payment?.conversionRate ?: 1.0)
    }

    /**
     * Cold flow, so each collector sends its own fee requests. Every paid choice emits Loading
     * followed by the result, and other choices emit nothing.
     */
    val paymentFeeRequest: Flow<NetworkState<ResponseV2<List<OrderFeeResponse>>>> = flow {
        checkoutStateFlow.collect { choice ->
            if (choice is PaymentChoice.PaidChoice) {
                emit(NetworkState.Loading)
                emit(localCache.getPaymentFee(choice.paymentItem, itemVariant))
            }
        }
    }

    /**
     * Loading and Error count as 0, so the fee drops out of the total while a request is pending.
     */
    val paymentFeeAmount: Flow<Double> = combine(paymentFeeRequest, cardDetailFlow) { feeState, _ ->
        if (feeState is NetworkState.Success) {
            feeState.data.data.sumOf { it.amount ?: 0.0 }
        } else {
            0.0
        }
    }

    val subtotal: MutableStateFlow<Double> = MutableStateFlow(itemVariant.sumOf { it.totalPrice })

    val priceSubtotal: MutableStateFlow<Double> =
        MutableStateFlow(itemVariant.sumOf { it.quantity * (it.price ?: 0.0) })

    /**
     * filterNotNull holds this back until fees are known, unlike feeSumFlow.
     */
    val totalAmount: Flow<Double> = combine(additionalFeeFlow.filterNotNull(), subtotal) { fees, itemsTotal ->
        val feeTotal = fees.sumOf { it.amount ?: 0.0 }
        itemsTotal + feeTotal + (getShippingFee()?.amountIDR ?: 0.0) - getDiscount()
    }

    /**
     * paymentFeeAmount only emits after the first paid choice, so this emits nothing until a
     * payment is picked.
     */
    val grandTotal: Flow<Double> = combine(totalAmount, checkoutStateFlow, paymentFeeAmount) { total, choice, fee ->
        if (choice is PaymentChoice.PaidChoice) total + fee else total
    }

    val paymentSelected: Flow<Boolean> = flow {
        checkoutStateFlow.collect { choice ->
            emit(choice is PaymentChoice.PaidChoice)
        }
    }

    private val buyType: Boolean = catalogType == CardAction.BUY

    fun getPointProgramItem(): LiveData<ItemSelection> = itemVariantsLive

    /**
     * Example: a point card that is not a buy type, with perPointValue 10, shows 500 as 50. Buy
     * types and a perPointValue of 0 or less leave the amount undivided.
     */
    fun formatCurrency(cardDetail: CardDetail, amount: Double): String {
        val isPoint = cardDetail.conditions.isPoint && !buyType
        val value = amount /
            (if (cardDetail.program.perPointValue > 0.0 && !buyType) cardDetail.program.perPointValue else 1.0)
        val isStamp = cardDetail.conditions.isStamp && !buyType
        val currencyCode = if (buyType) cardDetail.merchant?.currencyCode else null
        return CurrencyFormatter.format(isPoint, isStamp, value, currencyCode, cardDetail.merchant?.currencySymbol)
    }

    fun getCheckoutFeeString(): Flow<String?> {
        return combine(cardDetailFlow, feeSumFlow) { cardDetail, amount ->
            if (cardDetail == null) null
            else formatCurrency(cardDetail, amount)
        }
    }

    /**
     * A null list is ignored and the current fees are kept.
     */
    private fun updateFees(fees: List<OrderFeeResponse>?) {
        if (fees != null) {
            additionalFeeFlow.value = fees.map {
                OrderFeeResponse(it.currencyCode, it.usedRate, it.defaultCurrency, it.name, it.amount, it.amountIDR)
            }
        }
    }

    /**
     * Fees with a null name are dropped. Each name's sum is rounded to decimal places, or to 2
     * when decimal is null. Null fees give an empty map.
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
                                // The converted total prefers amountIDR and falls back to amount
                                // when it is missing.
                                response.amountIDR ?: response.amount ?: 0.0
                            } else {
                                response.amount ?: 0.0
                            }
                        }
                        grouped[name] = CurrencyFormatter.round(total, decimal ?: 2)
                    }
                }
            }
        }
        return grouped
    }

    fun fetchCatalogs() {
        refreshCatalog(catalogType, store?.id)
    }

    suspend fun getUser(): User? {
        return userRepository.currentUser()
    }

    /**
     * A StateFlow ignores writes of an equal value, so inverting the flag is what forces a new
     * emission.
     */
    fun toggleSelection() {
        resetLive.value = null
        selectionToggle.value = !selectionToggle.value
    }

    /**
     * Returns null without a current card or a paid choice. An entered email takes precedence over
     * the constructor email.
     */
    fun buildOrderRequest(customFields: List<CustomField>?, inputEmail: String?): CreateOrderRequest? {
        val cardVal = currentCard().value ?: return null
        val state = checkoutStateFlow.value as? PaymentChoice.PaidChoice ?: return null

        val responseRate = (state.paymentItem as? PaymentItem.PaymentItemWithAmount)?.conversionRate ?: 1.0
        val orderItems = toCreateOrderItems(itemVariant, phone, countryCode, responseRate)

        return createOrderRequest(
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

    fun buildOrderRequestFallback(customFields: List<CustomField>?, inputEmail: String?): CreateOrderRequest? {
        val cardDetail = currentCard().value ?: return null
        val state = checkoutStateFlow.value as? PaymentChoice.PaidChoice ?: return null
        val feeValue = (state.paymentItem as? PaymentItem.PaymentItemWithAmount)?.conversionRate ?: 1.0
        val orderItems = toCreateOrderItems(
            itemVariant, phone,
            countryCode, feeValue
        )
        return createOrderRequest(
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
     * Without a paid choice the returned LiveData never emits. Order items use the conversion rate
     * at call time, before the request starts.
     */
    fun redeem(
        catalogType: CardAction,
        customFields: List<CustomField>?,
        inputEmail: String?
    ): LiveData<NetworkState<CreateOrderResponse>> {
        val state = checkoutStateFlow.value as? PaymentChoice.PaidChoice
            ?: return liveData { }
        val feeRate = (state.paymentItem as? PaymentItem.PaymentItemWithAmount)?.conversionRate ?: 1.0
        val orderItems = toCreateOrderItems(itemVariant, phone, countryCode, feeRate)

        return liveData {
            emit(NetworkState.Loading)
            emit(
                createOrder(
                    state,
                    orderItems,
                    inputEmail ?: getEmail(),
                    shippingAddress,
                    catalogType,
                    catalogRepository.store,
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

    fun getVoucher(): Voucher? {
        return voucher
    }

    fun getDiscount(): Double {
        return discount
    }

    fun getEmail(): String? {
        return email
    }

    private val storageRepo: StorageRepo by inject()
    private val settingRepo: SettingRepo by inject()
    private val cacheDatabase: CacheDatabase by inject()

    var cartItems: List<CartItem> = emptyList()
    var voucherCode: String? = null

    /**
     * replay = 1 lets late collectors receive the current selection.
     */
    private val selectedPayment = MutableSharedFlow<PaymentSelection>(replay = 1)
    private val paymentSources = MutableStateFlow<List<PaymentItem>>(emptyList())
    private val orderFees = MutableStateFlow<List<OrderFeeResponse>?>(null)
    private val itemTotal = MutableStateFlow(0.0)
    private val externalFee = MutableStateFlow<Double?>(null)

    private val paymentItemComparator: Comparator<PaymentItem> = compareBy { it.sortOrder() }

    val paymentItems: Flow<List<PaymentItem>> = paymentSources.flatMapLatest { items ->
        flow { emit(items.sortedWith(paymentItemComparator)) }
    }

    val policy: LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        // Requests the policy again on every card detail change.
        cardDetail.collect { detail ->
            emit(catalogRepo.getPolicyLink(detail?.programId ?: "", detail?.card?.number))
        }
    }

    // Order fees are only requested for an external payment method.
    val orderFeeResult: Flow<NetworkState<ResponseV2<List<OrderFeeResponse>>>?> =
        selectedPayment.transform { selection ->
            val external = (selection as? PaymentSelection.Method)?.external
            // Balance selections and methods with no external source emit null.
            if (external == null) {
                emit(null)
            } else {
                val shippingAmount = shippingFee?.price ?: 0.0
                // Collects itemTotal for as long as this selection is current and re-requests fees
                // on every total change. The shipping amount stays fixed at the value read when
                // the selection arrived.
                itemTotal.collect { total ->
                    emit(catalogRepo.getOrderFees(external, total + shippingAmount))
                }
            }
        }

    val isPayable: Flow<Boolean> = selectedPayment.transform { selection ->
        val item = (selection as? PaymentSelection.Method)?.item
        // Any voucher makes the order payable, whatever method is chosen.
        emit(voucherCode != null || item is PaymentItem.Wallet)
    }

    /**
     * Emits nothing until selectedPayment has a value, since combine waits for all three flows.
     * Example: subtotal 100, a non-cash wallet of 50 at rate 0.5, fee 2 gives 100 - 25 + 2 = 77.
     */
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
        bill + (fee ?: 0.0)
    }
}
