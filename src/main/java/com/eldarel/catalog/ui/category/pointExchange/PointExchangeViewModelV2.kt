/*
 * Runs a screen that turns wallet balance into points for one catalog item. A single value in
 * refreshTrigger starts the item-detail and redeem-info streams. cardState turns redeem info into
 * balance payments, and the first of them becomes the selected payment. conversionInfo,
 * inputConstraint, exchange and exchangeRate are chained combines that turn the payment, the
 * default variant, exchangePoint and the user's inputPrice into a price-to-point ratio, input
 * bounds and a point amount. canSubmit and displayInfo recompute whenever any of their sources
 * change. doExchange and buildOrderRequest read current values to build a one-quantity order item
 * whose target, a phone number or the selected member key, depends on the item's vendor name.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.catalog.CatalogRepo
import app.checkout.PaymentChoice
import app.checkout.ui.BaseCheckoutViewModel
import app.core3.RoundingUtils
import app.model.RenewInfo
import app.repo.user.UserRepo
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.util.PhoneNumberHelper
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.PhoneNumber
import customfield.CustomField
import history.PhoneHistoryStore
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import app.livedata.combineLiveData as combine
import app.catalog2.VendorRepo as MemberLookup
import entity.GarudaMilesMember as LinkedMember
import model.detail.ItemDetailRequest
import org.koin.core.component.inject
import app.livedata.Listing2 as NetworkData

/**
 * itemDetailRequest supplies the masked item, catalog and category ids for every repository query.
 * member, when given, is the initial selection, and the loaded members list then leaves it alone.
 */
class PointExchangeViewModelV2(
    private val itemDetailRequest: ItemDetailRequest,
    private val member: LinkedMember?
) : BaseCheckoutViewModel(), PhoneHistoryStore {

    // Starts with Loading, then relays every state from the payment method flow
    val paymentMethod: LiveData<PaymentMethodState> = liveData {
        // The builder block runs only once the LiveData becomes active, after construction, so
        // paymentMethodFlow, declared further down, is already initialized when it is collected.
        emit(PaymentMethodState.Loading)
        paymentMethodFlow.collect { emit(it) }
    }

    /**
     * Resolved from Koin lazily on first access; getApiService hands it to callers.
     */
    private val merchantWalletApi: MerchantWalletApi by inject()

    /**
     * Lazy as well; the members initializer below is what first touches it during construction.
     */
    val repo: CatalogRepo by inject()

    /** The app, for the fee lines' labels (FeeDisplayMapper). */
    val application: TadaApp by inject()

    private val userRepository: UserRepo by inject()

    /** The signed-in user (its e-mail and phone), which the PIN screen confirming the exchange asks for. */
    suspend fun fetchBalance(): RenewInfo? = userRepository.getUser()

    /**
     * Written only by itemDetailState when a success carries data. conversionInfo,
     * getSelectedVariant, getItemName, getIntegrationProcess and order building all read its
     * current value.
     */
    private var itemDetail = MutableLiveData<ItemDetail>()

    /**
     * Rounded conversion rate of the first point balance, or null when there is none. It is not a
     * source of conversionInfo, so a change to it alone does not trigger a recompute.
     */
    private var exchangePoint = MutableLiveData<Int>()

    /**
     * Loaded keys with empty values; orders send this list. editedCustomFields is the list
     * updateCustomField rewrites and displayInfo watches.
     */
    private val customFields = MutableLiveData<List<CustomField>>()
    private val editedCustomFields = MutableLiveData<List<CustomField>>()

    private val phoneNumber = MutableLiveData<PhoneNumber>()

    /**
     * The wallet id and catalog id are read once, at construction, so a later cardDetail value
     * does not change which members are listed.
     */
    private val members: LiveData<List<LinkedMember>> =
        repo.cartDataSource.let {
            val catalogWalletId = repo.cardDetail.value?.programId.toString()
            it.getCardMembers(catalogWalletId, itemDetailRequest.catalogId)
        }
    private val selectedMember = MediatorLiveData<LinkedMember>()

    init {
        selectedMember.value = member
        // Only the first list to arrive while nothing is selected picks a member. An empty list
        // leaves the selection null, and later lists never replace an existing choice.
        selectedMember.addSource(members) { list ->
            if (selectedMember.value == null) {
                selectedMember.value = list?.firstOrNull()
            }
        }
    }

    /**
     * Keyed by category only. cardState collects it once per refreshTrigger value.
     */
    private val redeemInfoFlow = repo.observeRedeemInfo(itemDetailRequest.categoryId)

    // Holds a single null value so the dependent switchMaps load on first observation.
    private val refreshTrigger = MutableLiveData<Nothing?>(null)

    /**
     * Collected by itemDetailState. Each switchMap run starts a fresh collection.
     */
    private val itemDetailFlow = repo.observeItemDetail(
        itemDetailRequest.maskedItemId,
        itemDetailRequest.catalogId,
        itemDetailRequest.categoryId
    )

    /**
     * Success responses with null data are skipped, leaving the state at Loading. itemDetail is
     * set before Ready is emitted, so readers of itemDetail.value see it.
     */
    private val itemDetailState: LiveData<ItemState> = refreshTrigger.switchMap {
        liveData<ItemState> {
            emit(ItemState.Loading)
            itemDetailFlow.collect { state ->
                when (state) {
                    is NetworkState.Success -> {
                        // return@collect drops only this emission; collection goes on with the
                        // states that follow.
                        val detail = state.value.data ?: return@collect
                        itemDetail.value = detail
                        emit(ItemState.Ready(detail))
                    }
                    is NetworkState.Failed -> emit(ItemState.Error(state))
                    else -> Unit
                }
            }
        }
    }

    private val checkKeyFlow = repo.observePaymentCheckKey()

    private val paymentMethodFlow: Flow<PaymentMethodState> = emptyFlow()

    /**
     * exchangePoint is set before Loaded is emitted, because conversionInfo reads it when the
     * first payment is selected.
     */
    private val cardState: LiveData<CardState> = refreshTrigger.switchMap {
        liveData<CardState> {
            emit(CardState.Empty)
            redeemInfoFlow.collect { state ->
                when (state) {
                    is NetworkState.Success -> {
                        val info = state.value.data ?: return@collect
                        // For example, a conversionRate of 12.6 stores 13. With no balance flagged
                        // isPoint, the value becomes null, and conversionInfo reads that as 0.
                        exchangePoint.value = info.allowedBalances.firstOrNull { it.isPoint }?.conversionRate?.roundToInt()
                        // Payments are built from the whole redeem info. The first allowed
                        // balance's value, or 0.0 when there are no balances, is passed along with
                        // fixed remaining arguments.
                        emit(CardState.Loaded(PaymentItem.createBalancePayments(info, false, info.allowedBalances.firstOrNull()?.value ?: 0.0, null, null, true)))
                    }
                    is NetworkState.Failed -> emit(CardState.Error(state))
                    else -> Unit
                }
            }
        }
    }

    /**
     * Every Loaded state selects its first payment again, replacing whatever was chosen before.
     * Empty and Error leave the selection as it is, and an empty Loaded list clears it.
     */
    private val payment = MediatorLiveData<PaymentItem>().also { livePayment ->
        livePayment.addSource(cardState) { state ->
            if (state is CardState.Loaded) {
                livePayment.value = state.list.firstOrNull()
            }
        }
    }

    /**
     * Both the variant amount and the point price are divided by the payment's price, or by 1.0
     * for payments without an amount. The ratio's point side is then scaled by exchangePoint,
     * which reads as 0 until redeem info has arrived. This recomputes when payment or itemDetail
     * changes, and yields null while itemDetail has no default variant yet.
     */
    private val conversionInfo: LiveData<ConversionInfo?> = combine(payment, itemDetail) { item, detail ->
        item ?: return@combine null
        // This guard is what lets getSelectedVariant and getPointPrice below run without their !!
        // throwing.
        detail?.variants?.find { it.isDefault } ?: return@combine null

        // For example, with a rate of 10, a variant amount of 50000 becomes an itemPrice of 5000
        // and a point price of 200 becomes 20. Without an amount, both stay unchanged.
        val rate = (item as? PaymentItem.PaymentItemWithAmount)?.rate ?: 1.0
        val itemPrice = (getSelectedVariant().amount ?: 0.0) / rate
        val pointPrice = getPointPrice() / rate
        with(RoundingUtils) {
            val (multiplier, point) = itemPrice.nearestMultiplier()
            // minimumPrice reaches the input screen as inputConstraint.min.
            val minimumPrice = pointPrice.roundUpToMultiple(multiplier)
            System.out.println("conversion running...variant: ${getSelectedVariant()}")
            System.out.println("conversion running...exchangePoint: ${exchangePoint.value}")

            ConversionInfo(
                balanceName = item.name,
                pointName = getItemName().toString(),
                minimumPrice = minimumPrice,
                ratio = ConversionInfo.Ratio(
                    price = multiplier,
                    point = (exchangePoint.value ?: 0) * point
                )
            )
        }
    }

    /**
     * price and multiplier carry the same ratio price. max is the payment's maxAmount, or
     * Double.MAX_VALUE for payments without an amount, so such payments have no upper bound.
     */
    private val inputConstraint: LiveData<InputConstraint?> = combine(conversionInfo, payment) { info, payment ->
        if (info == null || payment == null) return@combine null
        InputConstraint(
            price = info.ratio.price,
            conversionRate = info.ratio.point,
            min = info.minimumPrice,
            max = (payment as? PaymentItem.PaymentItemWithAmount)?.maxAmount?.value ?: Double.MAX_VALUE,
            multiplier = info.ratio.price
        )
    }

    private val inputPrice = MutableLiveData<Double>()

    /**
     * For example, an input of 10000 with a ratio of 1000 to 26 gives 10000 / 1000 * 26 = 260
     * points. isInternal marks payments that are not PaymentItemWithAmount.
     */
    private val exchange: LiveData<Exchange?> = combine(inputPrice, payment, conversionInfo) { price, payment, info ->
        if (price == null || payment == null || info == null) return@combine null
        Exchange(
            isInternal = payment !is PaymentItem.PaymentItemWithAmount,
            price = price,
            point = price / info.ratio.price * info.ratio.point,
            ratio = info.ratio
        )
    }

    /**
     * Points per unit of price, such as 26 / 1000 = 0.026. selectedMember is a source only so that
     * a member change re-emits; its value is ignored.
     */
    private val exchangeRate: LiveData<Double?> = combine(exchange, selectedMember) { exchange, _ ->
        exchange?.ratio?.let { it.point / it.price }
    }

    fun getExchangeRate(): LiveData<Double?> = exchangeRate

    /**
     * Set by the screen. canSubmit compares it with "manual" and "automatic", while order building
     * uses the item's vendor name from getIntegrationProcess instead.
     */
    private val selectedIntegrationProcess = MutableLiveData<String>()

    /**
     * Every source recomputes from the current values of the others. selectedIntegrationProcess is
     * a source too, so changing it alone re-evaluates.
     */
    private val canSubmit = MediatorLiveData<Boolean>().apply {
        addSource(selectedIntegrationProcess) { process ->
            updateCanSubmit(
                this, payment.value, exchange.value, cardState.value,
                process, phoneNumber.value, selectedMember.value
            )
        }
        addSource(selectedMember) { member ->
            updateCanSubmit(
                this, payment.value, exchange.value, cardState.value,
                selectedIntegrationProcess.value, phoneNumber.value, member
            )
        }
        addSource(payment) { payment ->
            updateCanSubmit(
                this, payment, exchange.value, cardState.value,
                selectedIntegrationProcess.value, phoneNumber.value, selectedMember.value
            )
        }
        addSource(exchange) { exchange ->
            updateCanSubmit(
                this, payment.value, exchange, cardState.value,
                selectedIntegrationProcess.value, phoneNumber.value, selectedMember.value
            )
        }
        addSource(phoneNumber) { number ->
            updateCanSubmit(
                this, payment.value, exchange.value, cardState.value,
                selectedIntegrationProcess.value, number, selectedMember.value
            )
        }
        addSource(cardState) { state ->
            updateCanSubmit(
                this, payment.value, exchange.value, state,
                selectedIntegrationProcess.value, phoneNumber.value, selectedMember.value
            )
        }
    }

    /**
     * Created directly, not injected. checkUser uses it both to look up a member and to parse the
     * result.
     */
    private val memberLookup = MemberLookup()

    /**
     * Amount payments resolve to an empty result, so no fee request is made for them. Other
     * payments request fees again for each itemDetail value. A missing payment or cardDetail gives
     * an empty result labelled with the reason.
     */
    private val feeResult: NetworkData<ResponseV2<List<OrderFeeResponse>>> = NetworkData.switchMap(payment) { selected ->
        val payment = selected ?: return@switchMap NetworkData.empty("null payment")
        val card = repo.cardDetail.value ?: return@switchMap NetworkData.empty("null cardDetail")
        if (payment is PaymentItem.PaymentItemWithAmount) {
            NetworkData.empty()
        } else {
            NetworkData.switchMap(itemDetail) { detail ->
                OrderFeeRequestMapper(this, payment, card).apply(detail)!!
            }
        }
    }

    /**
     * Fee amounts are summed as doubles (a missing one as 0). For example, 1000 and 500 give
     * "1500.0". Fees with duplicate names keep
     * only the last entry in the map.
     */
    private val feeDisplay: LiveData<FeeDisplay> = feeResult.switchMap { result ->
        liveData<FeeDisplay>(liveDataContext) {
            // Any state other than Success or Failed shows Loading.
            when (result) {
                is NetworkState.Success -> {
                    val fees = result.value.data.orEmpty()
                    emit(
                        FeeDisplay.Fees(
                            fees.associate { it.name.orEmpty() to it.amount.toString() },
                            fees.sumOf { it.amount ?: 0.0 }.toString()
                        )
                    )
                }
                is NetworkState.Failed -> emit(FeeDisplay.Failed(result))
                else -> emit(FeeDisplay.Loading)
            }
        }
    }

    /**
     * Recomputed when either the fees or the edited custom fields change; the other input is read
     * as its current value.
     */
    private val displayInfo =
        MediatorLiveData<DisplayInfo>().apply {
            addSource(feeDisplay) { feeDisplay ->
                updateDisplay(this, feeDisplay, editedCustomFields.value)
            }
            addSource(editedCustomFields) { customFields ->
                updateDisplay(this, feeDisplay.value, customFields)
            }
        }

    /**
     * The guard reads customFields.value, but postValue sets it only later on the main thread. A
     * second call made before that dispatch posts the list again.
     */
    fun loadCustomFields(card: CardDetail) {
        val keys = card.customCheckoutField?.field
        if (keys != null && customFields.value == null) {
            // Every value starts empty, so updateDisplay reports the fields as not filled until
            // each one is edited.
            val list = keys.map { CustomField(it, "") }
            customFields.postValue(list)
            editedCustomFields.postValue(list) // editable list
        }
    }

    fun getConversionInfo(): LiveData<ConversionInfo?> = conversionInfo

    private fun getItemName(): String? = itemDetail.value?.item?.name

    /**
     * Callers need itemDetail to hold a default variant; otherwise the !! throws
     * NullPointerException.
     */
    fun getSelectedVariant(): ItemDetail.Variant = itemDetail.value?.variants?.find { it.isDefault }!!

    private fun createOrderItem(): CreateOrderRequest.Item? {
        val ex = exchange.value ?: return null
        // The exchange amount is the point count rounded down, so 260.9 points becomes 260.
        val price = floor(ex.point).roundToInt()
        val id = itemDetail.value?.item?.id ?: return null
        // The target depends on the item's vendor name. Any name other than "automatic" or
        // "manual", including null, throws IllegalStateException through error().
        return when (val process = getIntegrationProcess()) {
            "automatic" -> {
                val member = selectedMember.value ?: return null
                val key = member.garudaMilesMember
                CreateOrderRequest.Item(
                    id = id,
                    variantId = getSelectedVariant().id,
                    quantity = 1,
                    itemExecNumber = key,
                    exchangeAmount = price
                )
            }
            "manual" -> {
                val phoneNumber = phoneNumber.value ?: return null
                CreateOrderRequest.Item(
                    id = id,
                    variantId = getSelectedVariant().id,
                    phone = phoneNumber.number,
                    quantity = 1,
                    exchangeAmount = price
                )
            }
            "undifined" -> error("undefined integrationProcess of $process")
            else -> error("undefined")
        }
    }

    /**
     * Returns null when the card detail, the payment or the order item is missing. The order
     * carries one item, the store from repo and the loaded custom fields.
     */
    fun buildOrderRequest(): CreateOrderRequest? {
        val card = cardDetail.value ?: return null
        val paymentItem = payment.value ?: return null
        val orderItem = createOrderItem() ?: return null
        return createOrderRequest2(
            card,
            PaymentChoice.WalletChoice(paymentItem),
            listOf(orderItem),
            null,
            null,
            null,
            repo.getStore(),
            null,
            customFields.value
        )
    }

    private fun getIntegrationProcess(): String? = itemDetail.value?.item?.vendor?.name

    fun getSelectedIntegrationProcess(): MutableLiveData<String> = selectedIntegrationProcess

    fun getDisplayInfo(): MediatorLiveData<DisplayInfo> = displayInfo

    /**
     * Returns the same target that createOrderItem would put in the order for the current vendor
     * name.
     */
    fun getIntegrationValue(): String? {
        return when (getIntegrationProcess()) {
            "manual" -> phoneNumber.value?.number
            "automatic" -> selectedMember.value?.garudaMilesMember
            else -> null
        }
    }

    fun getCustomFields(): MutableLiveData<List<CustomField>> {
        return customFields
    }

    fun getInputPrice(): MutableLiveData<Double> = inputPrice

    fun getInputConstraint(): LiveData<InputConstraint?> = inputConstraint

    fun getApiService(): MerchantWalletApi = merchantWalletApi

    fun getExchange(): LiveData<Exchange?> = exchange

    fun getItemDetailState(): LiveData<ItemState> = itemDetailState

    fun getCheckKeyFlow() = checkKeyFlow

    fun getCardState(): LiveData<CardState> = cardState

    fun getPaymentLiveData(): MediatorLiveData<PaymentItem> = payment

    fun getPhoneNumberLiveData(): MutableLiveData<PhoneNumber> = phoneNumber

    fun getCanSubmitLiveData(): MediatorLiveData<Boolean> = canSubmit

    fun getItemDetailRequest(): ItemDetailRequest = itemDetailRequest

    fun getPointPrice(): Double = getSelectedVariant().price

    fun getMembers(): LiveData<List<LinkedMember>> = members

    /**
     * Each call copies customFields, the loaded list, not the previous edits, so
     * editedCustomFields keeps only the latest key's value. An unknown key re-emits that copy
     * unchanged, and it must be called on the main thread.
     */
    fun updateCustomField(key: String, value: String) {
        val old = customFields.value?.toMutableList() ?: mutableListOf()
        val index = old.indexOfFirst { it.key == key }
        if (index != -1) {
            old[index] = CustomField(key, value)
        }
        editedCustomFields.value = old
    }

    fun getSelectedMember(): MediatorLiveData<LinkedMember> {
        return selectedMember
    }

    /**
     * Runs the lookup on IO and delivers the callback on Main. Only a Success lookup with a
     * Success parse saves the member to cartDataSource. A state that is neither Success nor Failed
     * calls back nothing, and a Success with null data throws at the !!.
     */
    fun checkUser(input: String, callback: (ExchangeResult) -> Unit) {
        scope.launch(Dispatchers.IO) {
            // Launched as a child of the same scope, so the callback is dropped if that scope is
            // cancelled first.
            fun dispatchMainCallback(result: ExchangeResult) {
                launch(Dispatchers.Main) {
                    callback(result)
                }
            }

            val state = memberLookup.checkGarudaMilesUser(input)
            if (state is NetworkState.Success) {
                val element = state.value.data!!
                // When there is no card detail, the empty string is passed as the program id.
                val programId = repo.cardDetail.value?.programId ?: ""
                val result = memberLookup.parseResult(element, programId, getItemDetailRequest().catalogId)
                if (result is MemberLookup.Result.Success) {
                    repo.cartDataSource.saveMember(result.result)
                }
                dispatchMainCallback(ExchangeResult.Success(result))
            } else if (state is NetworkState.Failed) {
                dispatchMainCallback(ExchangeResult.Failure(state))
            }
        }
    }

    /**
     * Fire-and-forget on IO; the member list updates only through the members LiveData, if
     * cartDataSource reflects the deletion.
     */
    fun delete(member: LinkedMember) {
        scope.launch(Dispatchers.IO) {
            repo.cartDataSource.deleteMember(member)
        }
    }

    /**
     * Builds the same item as createOrderItem, but a missing exchange, payment, item id, member
     * key or phone number is reported through the callback instead of as null.
     */
    fun doExchange(callback: (NetworkState<CreateOrderResponse>) -> Unit) {
        val ex = exchange.value
        val paymentItem = payment.value
        val id = itemDetail.value?.item?.id
        when {
            ex != null && paymentItem != null && id != null -> {
                val price = floor(ex.point).roundToInt()
                val item = when (val process = getIntegrationProcess()) {
                    "automatic" -> {
                        val key = selectedMember.value?.garudaMilesMember
                            ?: return callback(NetworkState.Failed.ThrowableFailure(NullPointerException("null argument")))
                        CreateOrderRequest.Item(
                            id = id,
                            variantId = getSelectedVariant().id,
                            quantity = 1,
                            itemExecNumber = key,
                            exchangeAmount = price
                        )
                    }
                    "manual" -> {
                        val phoneNumber = phoneNumber.value
                            ?: return callback(NetworkState.Failed.ThrowableFailure(NullPointerException("null argument")))
                        CreateOrderRequest.Item(
                            id = id,
                            variantId = getSelectedVariant().id,
                            phone = phoneNumber.number,
                            quantity = 1,
                            exchangeAmount = price
                        )
                    }
                    "undifined" -> error("undefined integrationProcess of $process")
                    else -> error("undefined")
                }
                // Idle is delivered at once, on the caller's thread, before the checkout starts.
                // The result arrives later on Main.
                callback(NetworkState.Idle)
                scope.launch(Dispatchers.IO) {
                    val result = checkout2(
                        selectedPayment = PaymentChoice.WalletChoice(paymentItem),
                        orderItems = listOf(item),
                        catalogType = repo.getCatalogType(),
                        store = repo.getStore(),
                        customFields = getCustomFields().value
                    )
                    launch(Dispatchers.Main) {
                        callback(result)
                    }
                    // Runs on IO alongside the Main callback. The phone number is saved after any
                    // successful checkout that has one set, whatever the vendor name.
                    if (result is NetworkState.Success) {
                        val number = getPhoneNumberLiveData().value ?: return@launch
                        savePhoneHistory(PhoneHistoryEntity(number))
                    }
                }
            }
            else -> callback(NetworkState.Failed.ThrowableFailure(NullPointerException("null argument")))
        }
    }

    companion object {

        private fun updateDisplay(
            displayInfo: MediatorLiveData<DisplayInfo>,
            value: FeeDisplay?,
            customFields: List<CustomField>?
        ) {
            // A field counts as unfilled when its value is shorter than 6 characters: "12345"
            // fails and "123456" passes. A null or empty list counts as filled.
            val customFieldFilled = customFields?.find {
                it.value.length < 6
            } == null

            // postValue lets this run from either source callback; when several posts come close
            // together, only the last one is kept.
            displayInfo.postValue(
                DisplayInfo(
                    feeDisplay = value,
                    customFieldFilled = customFieldFilled
                )
            )
        }

        // Submitting needs a target (valid phone number or member key), enough balance,
        // an enabled payment and a loaded card state.
        private fun updateCanSubmit(
            canSubmit: MediatorLiveData<Boolean>,
            payment: PaymentItem?,
            exchange: Exchange?,
            cardState: CardState?,
            integrationProcess: String?,
            phoneNumber: PhoneNumber?,
            member: LinkedMember?
        ) {
            var submitTarget: String? = null

            if (integrationProcess == "manual") {
                if (phoneNumber != null &&
                    PhoneNumberHelper.isValidNumber(phoneNumber.number, phoneNumber.regionCode)
                ) {
                    submitTarget = phoneNumber.number
                }
            } else if (integrationProcess == "automatic" && member != null) {
                submitTarget = member.garudaMilesMember
            }

            // An Error or null cardState passes this check but then fails the Loaded test below,
            // so it still gives false.
            if (payment != null && exchange != null && cardState !is CardState.Empty && submitTarget != null) {
                val price = exchange.price
                // For example, a maxAmount of 50000 against an entered price of 60000 blocks
                // submitting. Payments without an amount always count as sufficient.
                val isSufficientBalance = payment !is PaymentItem.PaymentItemWithAmount || payment.maxAmount.value >= price
                // Only BalancePayment checks eligible, and a null eligible counts as enabled.
                val isEnabled = (if (payment is PaymentItem.PaymentItemWithAmount.BalancePayment) payment.eligible else true) ?: true
                canSubmit.value = isSufficientBalance && cardState is CardState.Loaded && isEnabled
                return
            }
            canSubmit.value = false
        }

    }

    sealed class FeeDisplay {

        object Loading : FeeDisplay()
        object Hidden : FeeDisplay()

        class Failed(
            val networkState: NetworkState.Failed
        ) : FeeDisplay()

        /**
         * list maps each fee name to its amount text, and totalAmount is the sum as text.
         */
        class Fees(
            val list: Map<String, String>,
            val totalAmount: String
        ) : FeeDisplay()

    }

    /**
     * The ratio reads as ratio.price balance units for ratio.point points. minimumPrice is the
     * lowest price the input should accept.
     */
    data class ConversionInfo(
        val balanceName: String,
        val pointName: String,
        val minimumPrice: Double,
        val ratio: Ratio
    ) {

        data class Ratio(
            val price: Double,
            val point: Double
        )

    }

    /**
     * price is the entered balance amount, and point is that amount converted through ratio, not
     * yet rounded.
     */
    data class Exchange(
        val isInternal: Boolean,
        val price: Double,
        val point: Double,
        val ratio: ConversionInfo.Ratio
    )

    /**
     * Derived from ConversionInfo and the payment; price and multiplier always carry the same
     * value.
     */
    data class InputConstraint(
        val price: Double,
        val conversionRate: Double,
        val min: Double,
        val max: Double,
        val multiplier: Double
    )

    /**
     * customFieldFilled follows updateDisplay's rule of at least 6 characters in every field.
     */
    data class DisplayInfo(
        val feeDisplay: FeeDisplay?,
        val customFieldFilled: Boolean
    )

    /**
     * checkUser wraps every parse result in Success, even one that is not
     * MemberLookup.Result.Success, and only network failures become Failure.
     */
    sealed class ExchangeResult {
        class Success(
            val result: MemberLookup.Result
        ) : ExchangeResult()

        class Failure(
            val failure: NetworkState.Failed?
        ) : ExchangeResult()
    }

    /**
     * Ready is emitted only after itemDetail has been set. Error carries the failed network state
     * as it arrived.
     */
    sealed class ItemState {
        object Loading : ItemState()
        class Error(
            val networkFailed: NetworkState<ItemDetail>
        ) : ItemState()
        class Ready(
            val itemDetail: ItemDetail
        ) : ItemState()
    }

    /**
     * Empty is the state before any redeem info arrives. canSubmit treats every state except
     * Loaded as not ready.
     */
    sealed class CardState {
        object Empty : CardState()
        class Error(
            val networkFailed: NetworkState.Failed
        ) : CardState()
        class Loaded(
            val list: List<PaymentItem>
        ) : CardState()
    }

    /**
     * Loading is the only state defined here, and it is the first value paymentMethod emits.
     */
    sealed class PaymentMethodState {
        object Loading : PaymentMethodState()
    }
}
