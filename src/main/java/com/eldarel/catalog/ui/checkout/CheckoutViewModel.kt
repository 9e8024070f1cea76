/*
 * Builds the state of a checkout screen from the cart items, the locally cached card, the chosen
 * address and shipping method, the order fees from the server, the selected voucher and the
 * buyer's email, and turns that state into an order request. Data runs from cardFlow and
 * addressState into shippingInfo, then together with shippingMethod into feesResponse,
 * checkoutData and combinedFee, whose rows feed feeList, roundingAdjustment and totalAmount, and
 * from there continueState. The MediatorLiveData fields (emailState, discountState, submitBlocked,
 * networkState) recompute when one source changes and read the current values of the others. The
 * StateFlows use SharingStarted.WhileSubscribed, so they only advance while collected, and
 * buildOrderBundle and buildOrderRequest read their current values, returning null until the
 * screen has driven them far enough.
 */
package com.eldarel.catalog.ui.checkout

import android.os.Bundle
import android.os.Parcelable
import app.carddetail.request.GoogleServiceRepo
import app.carddetail.request.ShippingRepository
import app.catalog.CatalogRepo
import app.catalog.OrderRepo
import app.catalog2.ShopVoucherPromoUseCase
import app.checkout.CheckoutModel
import app.checkout.ui.BaseCheckoutViewModel
import app.core3.EmailValidator
import app.repo.user.UserRepo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import cart.CartItem
import com.bakmiandroid.app.R.string as AppString
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.response.FixedAddressResponse
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.ShippingOptionsResponse
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.datasource.db.cache.entity.toShippingAddress
import com.eldarel.wallet.datasource.model.RateValue2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.network.NetworkState
import app.history.mapper.ApiResult
import app.shipping.ShippingMethod
import app.shipping.Shipment
import app.util.CurrencyFormatter
import card.CardAction
import checkoutmodel.PaymentState
import customfield.CustomField
import app.model.RenewInfo
import kotlin.math.abs
import app.livedata.combineLiveData
import org.koin.core.component.get
import org.koin.core.component.inject
import utils.resolveLabel
import voucher.Voucher2

/**
 * checkoutItems feeds the summary, the fee request and the address and shipping lookups.
 * phoneTarget and countryCode are only passed on to the order items in buildOrderRequest, and
 * defaultVoucher only reaches the voucher use case. Properties below are initialised top to
 * bottom, so a field may only use fields declared above it; moving one below its user would leave
 * it unset while the constructor runs.
 */
class CheckoutViewModel(
    checkoutItems: List<CartItem>, val phoneTarget: String?, val countryCode: String?,
    defaultVoucher: String?
) : BaseCheckoutViewModel(), DefaultLifecycleObserver {

    /**
     * Turns each card value into ShippingState values on the wrapped collector. A card with a
     * fixed-address condition gets the fixed address for that card, autofilled with the user's
     * name and phone. Any other card loads the saved addresses and then follows shippingAddress
     * for as long as that flow runs.
     */
    internal class ShippingAddressLoader(
        private val collector: FlowCollector<ShippingState>,
        private val viewModel: CheckoutViewModel
    ) : FlowCollector<CardDetail?> {

        override suspend fun emit(value: CardDetail?) {
            // A null card emits nothing at all, so the downstream state stays at whatever it held
            // before.
            if (value == null) return
            if (value.conditions.isFixedAddress) {
                // The card id is needed for the fixed-address request, so a card without one ends
                // in an ExceptionFailure instead of a request.
                val cardId = value.id ?: return collector.emit(
                    ShippingState.FailureState.ExceptionFailure("null card id")
                )
                viewModel.feeRepository.fixedAddress(cardId).let {
                    // The unchecked cast only checks that the result is a NetworkState.Success.
                    // The generic payload type is not verified at runtime.
                    val data = it as? NetworkState.Success<ResponseV2<FixedAddressResponse?>>
                    if (data == null) {
                        // Results that are neither Success nor Failed (for example Idle) end the
                        // call silently and emit nothing.
                        if (it is NetworkState.Failed) {
                            collector.emit(ShippingState.FailureState.NetworkFailure(it))
                        }
                        return
                    }
                    // A successful response with null data emits nothing, so the state keeps its
                    // previous value.
                    data.value.data?.let { address ->
                        val user = viewModel.userRepo.getUser()
                        collector.emit(
                            ShippingState.AddressState.Saved.Autofilled(
                                address, user?.name, user?.phone
                            )
                        )
                    }
                }
            } else {
                // Only the presence of a user with a uniqueId is checked here. The id itself is
                // not used further.
                viewModel.userRepo.getUser()?.uniqueId
                    ?: return collector.emit(
                        ShippingState.FailureState.ExceptionFailure("null user")
                    )
                // The default address is written into shippingAddress before collecting, so the
                // first collected value reflects it; null when no address is default.
                viewModel.shippingRepository.getAddresses().let {
                    // Success only updates shippingAddress; the collect further down turns that
                    // into a state. An ApiSuccess whose list has no default entry stores null,
                    // which the collect later reports as NoAddress.
                    when (it) {
                        is ApiResult.ApiSuccess -> viewModel.shippingAddress.value =
                            it.result.firstOrNull { address ->
                                address.defaultAddress == true
                            }
                        is ApiResult.ApiFailure -> it.error.let { failure ->
                            if (failure is NetworkState.Failed.ApiError &&
                                failure.response.errorCode?.contains("ShippingFeeNotSet", true) == true
                            ) {
                                // The error code is matched case-insensitively as a substring, so
                                // any code containing that text counts. It is shown as an address
                                // still to be chosen rather than as a network error.
                                collector.emit(ShippingState.AddressState.Unselected)
                            } else {
                                // Even after a failure the code falls through to the collect
                                // below, so a later change to shippingAddress can still replace
                                // this failure state.
                                collector.emit(ShippingState.FailureState.NetworkFailure(failure))
                            }
                        }
                        else -> collector.emit(
                            ShippingState.FailureState.ExceptionFailure("request canceled")
                        )
                    }
                }
                // This collect keeps emit suspended until shippingAddress completes, so every
                // later change re-emits an address state.
                viewModel.shippingAddress.collect { address ->
                    when {
                        // Null means no default address was found, or the address has since been
                        // cleared.
                        address == null -> collector.emit(ShippingState.AddressState.NoAddress)
                        // An address without an id is not saved yet, so it asks to be updated.
                        address.id.isEmpty() -> collector.emit(
                            ShippingState.AddressState.Selected(address)
                        )
                        else -> collector.emit(ShippingState.AddressState.Saved.Manual(address))
                    }
                }
            }
        }

    }

    /**
     * Wraps a fee collector so callers can push NetworkState.Idle into it. submitBlocked and
     * networkState treat Idle as a request still loading.
     */
    private class FeesRequestEmitter(
        private val flowCollector: FlowCollector<NetworkState<ResponseV2<List<OrderFeeResponse>>>>
    ) {
        suspend fun emitIdle() {
            flowCollector.emit(NetworkState.Idle)
        }

    }

    /**
     * Returns, as an Int, the gap between the base totals converted at the given rate and the
     * plain totals, each including the sum of the fees. Example: rate 0.5, baseAmount 100, fee
     * base 10, amount 200 and fees 35 give |110 / 0.5 − 235| = 15.
     */
    private class RoundingAdjustment {

        // Difference between the converted base total and the amount, both including fees
        operator fun invoke(
            rate: Conversion.Rate?,
            amount: Double?,
            baseAmount: Double,
            fees: List<FeeEntry>?
        ): Int {
            // An inactive or missing rate, or a null amount, always yields 0. Absent fees count as
            // 0.0.
            if (rate != null && rate.isActive && amount != null) {
                val feeAmount = fees?.sumOf { it.fee.amount } ?: 0.0
                val feeBaseAmount = fees?.sumOf { it.fee.baseAmount } ?: 0.0
                // toInt truncates the fraction toward zero, so a difference of 14.9 becomes 14.
                return abs((baseAmount + feeBaseAmount) / rate.rate - (amount + feeAmount)).toInt()
            }
            return 0
        }

    }

    private class ShipmentInfoBuilder {

        /**
         * Pairs the current shipping lookup result with the chosen method.
         */
        operator fun invoke(selection: ShippingInfo, method: ShippingMethod): ShipmentInfo =
            ShipmentInfo(selection, method)

    }

    /**
     * Reduces a fee-options response to its data list.
     */
    private object ShippingOptionsMapper :
        (ResponseV2<List<ShippingOptionsResponse>>) -> List<ShippingOptionsResponse> {

        override fun invoke(it: ResponseV2<List<ShippingOptionsResponse>>): List<ShippingOptionsResponse> =
            it.data

    }

    /**
     * One display row of the fee list. amount holds both the raw value and the one converted for
     * point programs, and the two flags choose how CurrencyFormatter shows it.
     */
    @Parcelize
    data class Fee(
        val itemId: String?,
        val variantId: String?,
        val label: String?,
        val name: String?,
        val amount: RateValue2,
        val isPointProgram: Boolean,
        val isStamps: Boolean
    ) : Parcelable {
        /**
         * Copies the ids and labels from the server response and the point and stamp flags from
         * the card conditions. The caller must already have converted the amount.
         */
        constructor(feesResponse: OrderFeeResponse, amount: RateValue2, conditions: CardDetail.Condition) : this(
            feesResponse.itemId,
            feesResponse.variantId,
            feesResponse.label,
            feesResponse.name,
            amount,
            conditions.isPointProgram,
            conditions.isStamps
        )
    }

    /**
     * Injected lazily through Koin, so the first access resolves it. summary and voucherController
     * below touch it during construction.
     */
    private val catalogRepo: CatalogRepo by inject()
    private val userRepo: UserRepo by inject()
    /**
     * Serves both the fixed-address lookup in ShippingAddressLoader and feeForCart, and is handed
     * to the voucher use case.
     */
    private val feeRepository = OrderRepo()
    private val shippingRepository = ShippingRepository()
    private val googleServiceRepo: GoogleServiceRepo = GoogleServiceRepo()
    /**
     * Owns the checkout items, the point subtotal, the card conditions and the rounding unit that
     * the totals below are built from.
     */
    private val summary = CheckoutSummary(catalogRepo, checkoutItems)
    /**
     * Null when the store is absent or has no id. Every voucher-related field below then works
     * without a voucher source.
     */
    val voucherController: ShopVoucherPromoUseCase? = catalogRepo.getStore()?.id?.let { shopId ->
        ShopVoucherPromoUseCase(scopeHolder, feeRepository, summary, shopId, defaultVoucher, scope)
    }
    val items: List<CartItem> = summary.items

    /**
     * Total unit count over all cart lines, not the number of lines.
     */
    val quantity = checkoutItems.sumOf { it.quantity }
    /**
     * Every card-driven flow below shares this source, and a null card means the card is not
     * loaded yet.
     */
    private val cardFlow: Flow<CardDetail?> = scopeHolder.getLocalCardDetailFlow()
    /**
     * Buy mode shows money with the merchant's currency symbol. Outside it, point and stamp
     * formatting apply.
     */
    val buyMode: Boolean = catalogRepo.getCatalogType() == CardAction.BUY

    /**
     * Set once by setupCustomFields. It holds the field keys and the empty starting values.
     */
    val customFields = MutableLiveData<List<CustomField>>()
    /**
     * Starts as an empty list, so customFieldsFilled in continueState counts as filled when the
     * card defines no custom fields.
     */
    private val customFieldValues = MutableLiveData<List<CustomField>>(emptyList())

    private val shippingType: Shipment?

    init {
        // Outside buy mode the address and shipping lookups use Shipment.Tada. In buy mode they
        // get null.
        shippingType = if (!buyMode) {
            Shipment.Tada
        } else {
            null
        }
    }

    /**
     * Changed through setShippingMethod. Each change re-requests fees and rebuilds the shipment
     * info and the fee rows.
     */
    val shippingMethod = MutableStateFlow<ShippingMethod?>(null)
    val checkoutConditions: LiveData<CheckoutSummary.CheckoutConditions?> = summary.conditions
    /**
     * Each new value makes addressState fetch again. Being a StateFlow, it ignores an assignment
     * equal to its current value, so setting null while it is already null fetches nothing.
     */
    private val selectedVoucher = MutableStateFlow<Any?>(null)

    /**
     * A null point subtotal is shown as 0.0, so the totals never see a null price.
     */
    val subtotal: LiveData<Double> = summary.points.map { it ?: 0.0 }

    val subtotalStr: LiveData<String?> = combineLiveData(checkoutConditions, subtotal) { a, d ->
        if (a != null && d != null)
            // Stamps use stamp formatting only outside buy mode. Both inputs must be present or
            // the string is null.
            CurrencyFormatter.formatByMode(a.isPointProgram, a.isStamps && !buyMode, d, a.currency, a.decimal)
        else
            null
    }
    private val emailInput = MutableLiveData<String>()
    /**
     * The loyalty email of the card wins over typed input (see updateEmailState). hasSubscription
     * is computed once from the items given at construction.
     */
    val emailState: MediatorLiveData<EmailState> = MediatorLiveData<EmailState>().also { state ->
        val hasSubscription = checkoutItems.any { it.itemType == Item.ItemType.SUBSCRIPTION }
        // Resolved directly from Koin here, because the lazily injected userRepo may not be wanted
        // inside this initialiser.
        val profile = get<UserRepo>().getUserLiveData()
        // Each source passes its new value and reads the other two as they stand now, so the first
        // state may be built while the other inputs are still null.
        state.addSource(profile) {
            updateEmailState(state, this, hasSubscription, it, emailInput.value, cardDetail.value)
        }
        state.addSource(emailInput) {
            updateEmailState(state, this, hasSubscription, profile.value, it, cardDetail.value)
        }
        state.addSource(cardDetail) {
            updateEmailState(state, this, hasSubscription, profile.value, emailInput.value, it)
        }
    }

    /**
     * Written by ShippingAddressLoader after the address list loads, and collected by it
     * afterwards.
     */
    val shippingAddress = MutableStateFlow<ShippingAddress?>(null)
    /**
     * The upstream runs only while shippingState has subscribers, and it starts from Idle.
     * emit(null) starts the collector once.
     */
    val shippingState: StateFlow<ShippingState> = flow { CheckoutItemsTransformCollector(this, items, this@CheckoutViewModel).emit(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), ShippingState.Idle)

    /**
     * Inside the flow this re-requests the address state each time selectedVoucher emits, always
     * emitting Loading first.
     */
    val addressState: StateFlow<AddressState> = flow {
        // A StateFlow emits its current value on collection, so the first subscription fetches at
        // once.
        selectedVoucher.collect {
            emit(AddressState.Loading)
            emit(shippingRepository.getAddressState(checkoutItems, shippingType))
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), AddressState.Loading)

    /**
     * Both start empty, which makes contactFilled false until the screen fills them. Only a Fixed
     * address needs them.
     */
    val recipientName = MutableLiveData<String>("")
    val autofillPhone = MutableLiveData<String>("")

    /**
     * Never written within this class, so it stays null unless changed from outside. Null matches
     * neither Idle nor Failed in the checks below.
     */
    private val couponResult = MutableStateFlow<NetworkState<*>?>(null)

    /**
     * Shipping methods are fetched only for a loaded card with a selected address. Every other
     * address state, including Loading and NoAddress, gives NotRequired.
     */
    val shippingInfo: StateFlow<ShippingInfo?> = combineTransform(cardFlow, addressState) { card, address ->
        if (card != null && address is AddressState.Required.Selected) {
            // Emitted before the suspending request, so observers see Loading while it runs.
            emit(ShippingInfo.Loading)
            emit(
                ShippingInfo.Options(
                    shippingRepository.getShippingMethods(card, address.address, checkoutItems, shippingType, catalogRepo.getStore())
                )
            )
        } else {
            emit(ShippingInfo.NotRequired)
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), null)

    /**
     * Emits a new pair whenever either the lookup result or the chosen method changes. It starts
     * as null until both have a value and someone subscribes.
     */
    private val shipmentInfo: StateFlow<ShipmentInfo?> = shippingInfo.combine(shippingMethod) { info, method ->
        ShipmentInfo(info, method)
    }.stateIn(scope, SharingStarted.WhileSubscribed(), null)

    /**
     * Fees are requested when the card is loaded and either no address is required, or an address
     * is selected and a method is chosen. Every other combination emits null, and so does the
     * start.
     */
    private val feesResponse: StateFlow<NetworkState<ResponseV2<List<OrderFeeResponse>>>?> =
        combine(cardFlow, addressState, shippingMethod) { card, address, method ->
            if (card == null ||
                (address !is AddressState.Required.Selected || method == null) && address !is AddressState.NotRequired
            ) {
                null
            } else {
                // With NotRequired and no method chosen, the price passed is null.
                feeRepository.feeForCart(card.program.id ?: "", method?.price, null, checkoutItems)
            }
        }.onStart { emit(null) }
            .stateIn(scope, SharingStarted.WhileSubscribed(), null)

    /**
     * Emits null until there is a card and a successful fee response. Loading or failed fees keep
     * checkoutData, and all rows derived from it, empty.
     */
    private val checkoutData: Flow<CheckoutModel?> = cardFlow.combine(feesResponse) { card, fees ->
        if (card == null) return@combine null
        val conditions = card.conditions
        // Point amounts only apply outside buy mode. In buy mode a point program is priced in
        // money.
        val usePoints = conditions.isPointProgram && !buyMode
        val response = (if (fees is NetworkState.Success) fees.value else null) ?: return@combine null
        // Each fee keeps its money amount and, for point programs, the point amount when the
        // server sends one. Example: amount 5.0 with pointAmount 50.0 becomes Amount(5.0, 50.0);
        // with no pointAmount it becomes Amount(5.0, 5.0).
        val feeItems = response.data.map { fee ->
            val amount = fee.amount ?: 0.0
            val converted = if (usePoints) {
                fee.pointAmount ?: fee.amount ?: 0.0
            } else {
                fee.amount ?: 0.0
            }
            Fee(fee, RateValue2.Amount(amount, converted), conditions)
        }
        // Fees are matched to items by variantId only. A fee can therefore be listed under every
        // item that shares its variant.
        val itemFees = checkoutItems.associateWith { item ->
            feeItems.filter { item.variantId == it.variantId }
        }
        // Fees with no item or variant id are order-level fees.
        val otherFees = feeItems.filter { it.itemId == null || it.variantId == null }
        // A currency symbol is only shown in buy mode. Otherwise the formatter works from the
        // point and stamp flags.
        val currency = if (buyMode) card.merchant?.currencySymbol else null
        // The point rate is 1.0 unless a point program is priced in points, and the
        // money-to-points conversion divides by it.
        CheckoutModel(
            checkoutItems,
            itemFees,
            otherFees,
            card.conditions.isPointProgram && !buyMode,
            card.conditions.isStamps,
            if (card.conditions.isPointProgram && !buyMode) card.program.pointProgramRate else 1.0,
            currency,
            card.shippingRule
        )
    }

    /**
     * Recomputes the voucher discount when the voucher, subtotal, conditions or shipping fee
     * changes. The rules and their order are in updateDiscount.
     */
    val discountState: MediatorLiveData<DiscountState?> = MediatorLiveData<DiscountState?>().also { state ->
        val shippingFee: LiveData<Double?> = shipmentInfo.asLiveData().map { it?.shippingMethod?.price }
        val voucherFlow = voucherController?.selectedVoucher
        // Without a voucher controller there is no voucher source, and voucherFlow?.value is
        // always null, so the state settles on Empty.
        if (voucherFlow != null) {
            state.addSource(voucherFlow.asLiveData()) { voucher ->
                updateDiscount(state, this, voucher, subtotal.value, checkoutConditions.value, shippingFee.value)
            }
        }
        state.addSource(subtotal) { price ->
            updateDiscount(state, this, voucherFlow?.value, price, checkoutConditions.value, shippingFee.value)
        }
        state.addSource(checkoutConditions) { conditions ->
            updateDiscount(state, this, voucherFlow?.value, subtotal.value, conditions, shippingFee.value)
        }
        state.addSource(shippingFee) { fee ->
            updateDiscount(state, this, voucherFlow?.value, subtotal.value, checkoutConditions.value, fee)
        }
    }

    /**
     * Builds the rows behind the fee breakdown: item and order fees with resolved labels and, when
     * a shipping method is chosen, a shipping row at the top. A fixed discount follows that row as
     * a negative amount.
     */
    private val combinedFee: Flow<List<Fee>?> =
        combine(checkoutData, shippingMethod, discountState.asFlow()) { model, method, discount ->
            if (model == null) return@combine null
            // A null label resolves through "-" so every row gets some text.
            val fees = (model.itemsWithFee.values.flatten() + model.anotherFee).map { fee ->
                fee.copy(label = resolveLabel(app, fee.label ?: "-"))
            }.toMutableList()
            // Without a chosen method there is no shipping row, and a FixedDiscount gets no row
            // either.
            if (method != null) {
                // The row is left out when the merchant absorbs the shipping fee.
                if (model.shippingFeeRule?.absorber != "merchant") {
                    val label = app.getString(AppString.shipping_fee) + " (" +
                        model.formatTotal(app) + ")"
                    // For point programs outside buy mode, the method's own point price is used if
                    // present. Otherwise the price is divided by the point rate and rounded to the
                    // merchant's digits. Example: price 20.0 at rate 0.5 gives 40.0 points.
                    val converted = if (model.isPointProgram && !buyMode) {
                        method.pointProgram ?: CurrencyFormatter.roundToPlaces(
                            method.price / model.pointRate,
                            cardDetail.value?.merchant?.decimalDigit
                        )
                    } else {
                        method.price
                    }
                    // Index 0 keeps shipping as the first row, whatever the server's fee order.
                    fees.add(
                        0,
                        Fee(
                            null, null, label, null, RateValue2.Amount(method.price, converted),
                            model.isPointProgram, model.isStamps
                        )
                    )
                    // The fixed discount (always a shipping discount in updateDiscount) shows as a
                    // negative row at index 1, right under shipping. Summing the rows therefore
                    // already subtracts it, and totalAmount subtracts only percent discounts.
                    if (discount is DiscountState.Discount.FixedDiscount) {
                        val discountLabel = app.getString(AppString.label_discount)
                        // Both flags are false here, so the discount row does not carry the point
                        // or stamp flags of the other rows.
                        fees.add(
                            1,
                            Fee(null, null, discountLabel, null, RateValue2.Amount(-discount.amount), false, false)
                        )
                    }
                }
            }
            fees.toList()
        }

    /**
     * Rows with the same label collapse into one. Example: two "Service" rows of 1.5 and 2.5
     * become one "Service" entry of 4.0. Rows without a label are grouped under a single space.
     */
    val feeList: Flow<List<Pair<String, String>>?> = checkoutData.combine(combinedFee) { model, fees ->
        if (fees != null && model != null) {
            fees.groupBy { it.label ?: " " }.map { (label, group) ->
                val decimals = cardDetail.value?.merchant?.decimalDigit
                // Sums the display values and rounds to the merchant's decimal digits before
                // formatting.
                val total = CurrencyFormatter.roundToPlaces(group.map { it.amount.displayValue }.sum(), decimals)
                label to CurrencyFormatter.formatByMode(
                    model.isPointProgram, model.isStamps && !buyMode, total, model.currency, decimals
                )
            }
        } else {
            null
        }
    }

    /**
     * The amount cut from the total so that it lands on a multiple of the store's rounding unit:
     * the remainder of subtotal plus all fee rows. Example: 12,345 with unit 100 gives 45.
     */
    private val roundingAdjustment: Flow<Int> = combine(
        checkoutConditions.asFlow(), subtotal.asFlow(), summary.roundingUnit, combinedFee
    ) { conditions, price, roundingUnit, fees ->
        val total = price + (fees?.sumOf { it.amount.displayValue } ?: 0.0)
        // No conditions, no unit, or a unit of zero or less gives 0. A positive unit below 1 can
        // still give a fractional remainder, and toInt cuts it to 0.
        if (conditions != null && roundingUnit != null && roundingUnit > 0) (total % roundingUnit).toInt() else 0
    }

    /**
     * Shown as a negative amount, and only when the adjustment is at least 1.
     */
    val roundingAdjustmentString: Flow<String?> =
        combine(checkoutConditions.asFlow(), roundingAdjustment) { conditions, adjustment ->
            if (conditions != null && adjustment >= 1) {
                "-" + CurrencyFormatter.formatByMode(
                    conditions.isPointProgram, conditions.isStamps && !buyMode, adjustment.toDouble(),
                    conditions.currency, conditions.decimal
                )
            } else {
                null
            }
        }

    /**
     * Payable total: subtotal plus every fee row (shipping, fees and a negative fixed-discount
     * row), minus a percent discount and the rounding remainder. Example: 100 + (10 − 10 + 2) − 0
     * − 2 = 100.
     */
    private val totalAmount: Flow<Double?> = combine(
        combinedFee, subtotal.asFlow(), discountState.asFlow(), roundingAdjustment
    ) { fees, price, discount, rounding ->
        if (fees == null) return@combine null
        // Only percent discounts are subtracted here, because a fixed discount already sits among
        // the fee rows.
        val discountAmount = (discount as? DiscountState.Discount.PercentDiscount)?.amount ?: 0.0
        // No floor is applied, so the total can end at zero or below; continueState treats that as
        // Free.
        price + fees.sumOf { it.amount.displayValue } - discountAmount - rounding
    }

    /**
     * Formats with the card's merchant settings. Point and stamp formatting both apply only
     * outside buy mode.
     */
    val totalAmountStr: Flow<String?> = totalAmount.combine(cardFlow) { total, card ->
        if (total != null && card != null) {
            val decimals = card.merchant?.decimalDigit
            val currency = if (buyMode) card.merchant?.currencySymbol else null
            val conditions = card.conditions
            CurrencyFormatter.formatByMode(
                conditions.isPointProgram && !buyMode, conditions.isStamps && !buyMode, total, currency, decimals
            )
        } else {
            null
        }
    }

    /**
     * True while the address is loading or the coupon or fee request is Idle. Each source passes
     * its new value and reads the others as they stand.
     */
    val submitBlocked: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { blocked ->
        blocked.addSource(addressState.asLiveData()) { address ->
            postBlockedState(blocked, address, couponResult.value, feesResponse.value)
        }
        blocked.addSource(couponResult.asLiveData()) { result ->
            postBlockedState(blocked, addressState.value, result, feesResponse.value)
        }
        blocked.addSource(feesResponse.asLiveData()) { fees ->
            postBlockedState(blocked, addressState.value, couponResult.value, fees)
        }
    }

    /**
     * Shows the first failure among the inputs (rules in postNetworkError). Any update without a
     * failure resets the state to NoError.
     */
    val networkState: MediatorLiveData<NetworkStateHolder> = MediatorLiveData<NetworkStateHolder>().also { state ->
        state.addSource(addressState.asLiveData()) { address ->
            postNetworkError(state, address, couponResult.value, feesResponse.value)
        }
        state.addSource(couponResult.asLiveData()) { result ->
            postNetworkError(state, addressState.value, result, feesResponse.value)
        }
        state.addSource(feesResponse.asLiveData()) { fees ->
            postNetworkError(state, addressState.value, couponResult.value, fees)
        }
    }

    /**
     * Tells the screen whether checkout can continue and whether a payment step is needed. The
     * check holds only when all six conditions are true and the total is known.
     */
    val continueState: LiveData<ContinueState> = flow<ContinueState> {
        // LiveData turned into flows emits only once a value is set, so each check waits for its
        // source's first value.
        val notBlocked = submitBlocked.asFlow().map { blocked -> !blocked }
        // A loyalty email counts like a valid typed email. Missing and Invalid both block.
        val emailReady = emailState.asFlow().map { state ->
            state is EmailState.Valid || state is EmailState.LoyaltyEmail
        }
        val networkReady = networkState.asFlow().map { state -> state is NetworkStateHolder.NoError }
        val contactFilled = recipientName.asFlow().combine(autofillPhone.asFlow()) { name, phone ->
            name.isNotBlank() && phone.isNotBlank()
        }
        // Custom addresses are enough by themselves. Fixed addresses also need the recipient name
        // and phone, which start blank and get filled by the screen.
        val addressReady = addressState.combine(contactFilled) { address, filled ->
            address is AddressState.NotRequired ||
                address is AddressState.Required.Selected.Custom ||
                (address is AddressState.Required.Selected.Fixed && filled)
        }
        // Ready when the shipment info has arrived and either no options were offered or a method
        // is chosen. Example: Options with no method chosen blocks, and NotRequired passes.
        val shipmentReady = shipmentInfo.map { info ->
            info != null && (info.info !is ShippingInfo.Options || info.shippingMethod != null)
        }
        val customFieldsFilled = customFieldValues.asFlow().map { fields -> fields.all { it.value.isNotBlank() } }
        val payment = totalAmount.map { total ->
            when {
                total == null -> null
                // A total at or below zero continues without a payment step.
                total <= 0.0 -> ContinueState.Available.Free
                else -> ContinueState.Available.WithPayment(PaymentState.PaymentChoice(total))
            }
        }
        // combineToMap waits until all six checks have emitted. Until then, and while the total is
        // null, nothing or Unavailable is emitted.
        combineToMap(notBlocked, emailReady, networkReady, addressReady, shipmentReady, customFieldsFilled)
            .combine(payment) { checks, available ->
                if (available != null && checks.values.all { it }) available else ContinueState.Unavailable
            }
            .collect { emit(it) }
    }.asLiveData()

    /**
     * Screen-facing error state: either no failure, or the first failed network result found.
     */
    sealed class NetworkStateHolder {
        object NoError : NetworkStateHolder()
        class NetworkError(val network: NetworkState.Failed) : NetworkStateHolder()
    }

    /**
     * Missing is only reported when no subscription is in the cart. With a subscription a blank
     * email is Invalid.
     */
    sealed class EmailState {
        object Missing : EmailState()
        object Invalid : EmailState()
        class Valid(val email: String) : EmailState()
        class LoyaltyEmail(val email: String) : EmailState()
    }

    /**
     * Empty means no voucher. None means the price data is not ready yet. A null state means the
     * fixed shipping discount is waiting for a shipping fee.
     */
    sealed class DiscountState {
        object None : DiscountState()
        object Empty : DiscountState()
        /**
         * Carries the minimum the subtotal must reach, so the screen can show why the voucher was
         * dropped.
         */
        class MinimumNotMet(
            val minimumRequired: Double,
            private val condition: CheckoutSummary.CheckoutConditions
        ) : DiscountState()

        /**
         * amount is the discount already capped by maxDiscount and by the amount it applies to,
         * and rounded.
         */
        sealed class Discount : DiscountState() {
            abstract val amount: Double
            abstract val condition: CheckoutSummary.CheckoutConditions
            abstract val voucher: Voucher2

            /**
             * Applied to the subtotal, and subtracted in totalAmount.
             */
            class PercentDiscount(override val amount: Double, override val condition: CheckoutSummary.CheckoutConditions, override val voucher: Voucher2) : Discount()
            /**
             * Applied to the shipping fee, and added to combinedFee as a negative row.
             */
            class FixedDiscount(override val amount: Double, override val condition: CheckoutSummary.CheckoutConditions, override val voucher: Voucher2) : Discount()
        }

        /**
         * Returned for a voucher whose discount type is not one of the handled values.
         */
        class Failure(val cause: Throwable?) : DiscountState()
    }

    /**
     * Address state used for the shipping lookup, fees and continue checks. Only the two Selected
     * subclasses count as an address ready for the order.
     */
    sealed class AddressState {
        sealed class Error : AddressState() {
            class NetworkError(val errorState: NetworkState.Failed) : Error()
            class Failure(private val cause: Throwable?) : Error() {
                /**
                 * Lets a plain message stand in for a cause by wrapping it in an
                 * IllegalStateException.
                 */
                constructor(message: String) : this(IllegalStateException(message))
            }
        }

        object Loading : AddressState()
        /**
         * Lets fees be requested and continue pass without any address or shipping method.
         */
        object NotRequired : AddressState()

        /**
         * An address is needed. Only Selected lets shipping methods load.
         */
        sealed class Required : AddressState() {
            object NoAddress : Required()
            class Unsupported(val shippingAddress: ShippingAddress) : Required()
            object Incomplete : Required()

            sealed class Selected(val address: ShippingAddress) : Required() {
                /**
                 * Built from a fixed address. buildOrderBundle replaces its phone and recipient
                 * name with the values typed on screen.
                 */
                class Fixed(
                    shippingAddress: FixedAddressResponse,
                    val autofillRecipientName: String?,
                    val autofillPhoneNumber: String?
                ) : Selected(shippingAddress.toShippingAddress())

                class Custom(shippingAddress: ShippingAddress) : Selected(shippingAddress)
            }
        }
    }

    /**
     * Result of the shipping-method lookup for the current card and address.
     */
    sealed class ShippingInfo {
        object NotRequired : ShippingInfo()
        object Pending : ShippingInfo()
        object Loading : ShippingInfo()
        /**
         * The list may be null; shipmentReady only checks that a method is chosen once Options
         * arrive.
         */
        class Options(val options: List<ShippingMethod>?) : ShippingInfo()
    }

    /**
     * Pairs the lookup result with the chosen method. Both are nullable, so an empty pair still
     * means the flow has emitted.
     */
    data class ShipmentInfo(val info: ShippingInfo?, val shippingMethod: ShippingMethod?)

    /** Where the order ships: ready without an address, an address to show, or why none could be read. */
    sealed class ShippingState {
        /**
         * Initial value of shippingState before the loader emits anything.
         */
        object Idle : ShippingState()
        object Ready : ShippingState()

        sealed class AddressState : ShippingState() {
            /**
             * Reported when no default address exists or the address was cleared.
             */
            object NoAddress : AddressState()
            object Unselected : AddressState()
            /**
             * An address that has no id yet, so it is not saved.
             */
            class Selected(val shippingAddress: ShippingAddress) : AddressState()

            /**
             * A saved address, entered by hand (Manual) or taken from the card's fixed address
             * (Autofilled).
             */
            sealed class Saved(val shippingAddress: ShippingAddress) : AddressState() {
                class Manual(shippingAddress: ShippingAddress) : Saved(shippingAddress)
                class Autofilled(
                    address: FixedAddressResponse, val autofillRecipientName: String?, val autofillPhoneNumber: String?
                ) : Saved(address.toShippingAddress())
            }
        }

        sealed class FailureState : ShippingState() {
            /**
             * Carries the failed network result so the screen can show its error.
             */
            class NetworkFailure(val errorState: NetworkState.Failed) : FailureState()
            class ExceptionFailure(val message: String) : FailureState()
        }
    }

    /**
     * Plain holders for RoundingAdjustment's inputs: whether the rate applies and its value, and
     * each fee's plain and base amounts.
     */
    private class Conversion { class Rate(val isActive: Boolean, val rate: Double) }

    private class FeeEntry(val fee: Amounts) { class Amounts(val amount: Double, val baseAmount: Double) }

    /**
     * postValue may be called from any thread. emailState updates only after the main thread picks
     * up the value.
     */
    fun setEmail(email: String) { emailInput.postValue(email) }
    /**
     * Assigning null removes the shipping row and, when an address is selected, stops the fee
     * request.
     */
    fun setShippingMethod(method: ShippingMethod?) { shippingMethod.value = method }

    /**
     * Passes the user profile request straight through.
     */
    suspend fun loadProfile() = userRepo.getUserProfile()

    /**
     * Clearing the voucher search and then selectedVoucher re-fetches addresses only if a voucher
     * was selected before.
     */
    fun clearCart() { voucherController?.clearSearch(); selectedVoucher.value = null }

    /**
     * Runs once: fields are created only while customFields is still unset, so a later card does
     * not replace them. Each field starts with an empty value, so customFieldsFilled is false
     * until all are typed.
     */
    fun setupCustomFields(card: CardDetail) {
        val fieldNames = card.customCheckoutField?.field
        if (fieldNames != null && customFields.value == null) {
            val fields = fieldNames.map { CustomField(it, "") }
            customFields.postValue(fields)
            customFieldValues.postValue(fields)
        }
    }

    /**
     * Copies the field list, replaces the entry with the matching key and publishes the result on
     * the main thread with setValue. An unknown key leaves the copy unchanged, but it is still
     * published.
     */
    fun updateCustomField(key: String, value: String) {
        val fields = customFields.value?.toMutableList() ?: mutableListOf()
        val index = fields.indexOfFirst { it.key == key }
        if (index != -1) {
            fields[index] = CustomField(key, value)
        }
        customFieldValues.value = fields
    }

    /**
     * A percent voucher takes amount percent of total. The result is capped by maxDiscount and by
     * the total itself, then rounded. Example: 15% of 200 is 30, and a cap of 25 gives 25; a fixed
     * 300 on a total of 200 gives 200.
     */
    private fun calculateDiscount(amount: Double, total: Double, maxDiscount: Double?, isPercent: Boolean): Double {
        val discount = if (isPercent) {
            (amount * total / 100)
        } else amount
        val discountWithMax = if (maxDiscount != null) minOf(maxDiscount, discount) else discount
        return CurrencyFormatter.roundToPlaces(minOf(discountWithMax, total))
    }

    /**
     * Computes the discount for the current voucher, subtotal, conditions and shipping fee.
     * Percent vouchers discount the subtotal, and fixed vouchers discount the shipping fee.
     */
    private fun updateDiscount(
        discountState: MediatorLiveData<DiscountState?>,
        vm: CheckoutViewModel,
        voucher: Voucher2?,
        total: Double?,
        condition: CheckoutSummary.CheckoutConditions?,
        shippingFee: Double?
    ) {
        // Order matters. No voucher gives Empty, missing price data gives None, and a subtotal
        // under the minimum gives MinimumNotMet and also drops the voucher selection; that drop
        // keeps MinimumNotMet, so the screen still shows why.
        if (voucher == null) {
            // Keeping MinimumNotMet stops the voucher drop in the branch below from replacing the
            // message with Empty.
            if (discountState.value !is DiscountState.MinimumNotMet) discountState.value = DiscountState.Empty
        } else if (total == null || condition == null) {
            discountState.value = DiscountState.None
        } else if (voucher.minimumAmount?.let { total < it } == true) {
            // The !! holds because the condition just checked that minimumAmount is not null.
            discountState.value = DiscountState.MinimumNotMet(voucher.minimumAmount!!, condition = condition)
            vm.voucherController?.selectedVoucher?.value = null
        } else {
            val type = voucher.discountType
            // Percent types discount the subtotal passed in as total.
            val discount = if (type == Voucher2.DiscountType.PERCENT || type == Voucher2.DiscountType.PERCENT_OTHER) {
                calculateDiscount(voucher.amount ?: 0.0, total, voucher.maxDiscount, voucher.isPercent)
            } else if (type == Voucher2.DiscountType.FIXED || type == Voucher2.DiscountType.FIXED_OTHER) {
                // Fixed types discount shipping. FIXED takes the whole shipping fee, and
                // FIXED_OTHER goes through calculateDiscount on the shipping fee, with the same
                // caps.
                if (shippingFee != null) {
                    if (voucher.discountType is Voucher2.DiscountType.FIXED) {
                        shippingFee
                    } else {
                        calculateDiscount(voucher.amount ?: 0.0, shippingFee, voucher.maxDiscount, voucher.isPercent)
                    }
                } else {
                    // No shipping fee yet: the state becomes null instead of a discount, and
                    // nothing is shown until a method is chosen.
                    discountState.value = null
                    return
                }
            } else {
                // Any other discount type ends in Failure without building a discount.
                discountState.value = DiscountState.Failure(IllegalArgumentException("undefined voucher.discountType"))
                return
            }
            // Wraps the amount in the subclass matching the type, which decides whether it is
            // taken from the subtotal or from shipping.
            discountState.value = when (voucher.discountType) {
                Voucher2.DiscountType.PERCENT, Voucher2.DiscountType.PERCENT_OTHER -> DiscountState.Discount.PercentDiscount(discount, condition, voucher)
                Voucher2.DiscountType.FIXED, Voucher2.DiscountType.FIXED_OTHER -> DiscountState.Discount.FixedDiscount(discount, condition, voucher)
                is Voucher2.DiscountType.Undefined -> DiscountState.Failure(IllegalArgumentException("undefined discountType"))
            }
        }
    }

    /**
     * Decides the email state from the card's loyalty email, the typed email and whether a
     * subscription is in the cart. All results are posted to the main thread.
     */
    private fun updateEmailState(
        emailState: MediatorLiveData<EmailState>,
        vm: CheckoutViewModel,
        hasSubscription: Boolean,
        profile: RenewInfo?,
        email: String?,
        card: CardDetail?,
    ) {
        val loyaltyEmail = card?.loyalty?.customer?.email
        // A valid loyalty email always wins, whatever was typed.
        if (!loyaltyEmail.isNullOrBlank() && EmailValidator.isValid(loyaltyEmail)) {
            emailState.postValue(EmailState.LoyaltyEmail(loyaltyEmail))
            // Pre-fills the input only while nothing has been set, so a typed email is never
            // overwritten.
            if (vm.emailInput.value == null) {
                vm.emailInput.postValue(loyaltyEmail)
            }
        } else {
            // With a subscription an email is required, so blank or malformed both give Invalid.
            if (hasSubscription) {
                if (!email.isNullOrBlank() && EmailValidator.isValid(email)) {
                    emailState.postValue(EmailState.Valid(email))
                } else {
                    emailState.postValue(EmailState.Invalid)
                }
            } else {
                // Without a subscription, a blank email is Missing and a malformed one is Invalid.
                // continueState blocks on both.
                if (!email.isNullOrBlank()) {
                    if (EmailValidator.isValid(email)) {
                        emailState.postValue(EmailState.Valid(email))
                    } else {
                        emailState.postValue(EmailState.Invalid)
                    }
                } else {
                    emailState.postValue(EmailState.Missing)
                }
            }
        }
    }

    /**
     * Posts true while any input is still loading. Idle is the loading marker for the coupon and
     * fee results, while null counts as not loading.
     */
    private fun postBlockedState(
        submitBlocked: MediatorLiveData<Boolean>,
        addressState: AddressState?,
        couponResult: NetworkState<*>?,
        feesResponse: NetworkState<*>?,
    ) {
        val addressLoading = addressState is AddressState.Loading
        val couponLoading = couponResult is NetworkState.Idle
        val feesLoading = feesResponse is NetworkState.Idle
        submitBlocked.postValue(addressLoading || couponLoading || feesLoading)
    }

    private fun postNetworkError(
        networkState: MediatorLiveData<NetworkStateHolder>,
        addressState: AddressState?,
        couponResult: NetworkState<*>?,
        feesResponse: NetworkState<*>?,
    ) {
        // Fee failures are always considered first.
        val candidates = mutableListOf<NetworkState<*>?>(feesResponse)
        // The coupon result only counts while an address is required. Otherwise a failed address
        // lookup counts.
        if (addressState is AddressState.Required) {
            candidates.add(couponResult)
        } else {
            if (addressState is AddressState.Error.NetworkError) candidates.add(addressState.errorState)
        }
        // Returns the first Failed in the order fees, then coupon or address.
        val failure = candidates.firstOrNull { it is NetworkState.Failed } as? NetworkState.Failed
        if (failure != null) {
            networkState.postValue(NetworkStateHolder.NetworkError(failure))
        } else {
            networkState.postValue(NetworkStateHolder.NoError)
        }
    }

    // Emits the latest value of every flow, keyed by its source flow, once each of them has produced one.
    private fun <T> combineToMap(vararg flows: Flow<T>): Flow<Map<Flow<T>, T>> = channelFlow {
        // Insertion-ordered map keyed by source flow, guarded by synchronized because each source
        // is collected in its own coroutine.
        val values = LinkedHashMap<Flow<T>, T>()
        flows.forEach { source ->
            launch {
                source.collect { value ->
                    val snapshot = synchronized(values) {
                        values[source] = value
                        // Sends a copy only once every source has a value. Passing the same flow
                        // instance twice keeps the size below flows.size, so nothing is ever sent.
                        if (values.size == flows.size) values.toMap() else null
                    }
                    // send runs outside the lock, so a slow receiver does not hold up the other
                    // collectors.
                    if (snapshot != null) send(snapshot)
                }
            }
        }
    }

    /**
     * Available carries the next step: free, or a payment for the computed total.
     */
    sealed class ContinueState {
        sealed class Available : ContinueState() {
            object Free : Available()
            class WithPayment(val payment: PaymentState.PaymentChoice) : Available()
        }

        object Unavailable : ContinueState()
    }

    /**
     * shippingFee is the amount shown (in points for point programs outside buy mode), and
     * shippingFeeReal is the method's plain price.
     */
    @Parcelize
    data class ShippingFee(val shippingFee: Double?, val shippingFeeReal: Double?) : Parcelable

    /**
     * Builds the order request only for a paid checkout: a loaded card, a WithPayment continue
     * state and a complete bundle. Free checkouts return null here.
     */
    fun buildOrderRequest(): CreateOrderRequest? {
        val card = cardDetail.value ?: return null
        val payment = continueState.value as? ContinueState.Available.WithPayment ?: return null
        // Items use a factor of 1.0 together with the phone target and country code given at
        // construction.
        val orderItems = items.toCreateOrderItems(phoneTarget, countryCode, 1.0)
        val bundle = buildOrderBundle() ?: return null
        // Reads email, address, method and voucher back from the bundle by the keys
        // buildOrderBundle writes.
        return createOrderRequest2(
            card,
            payment.payment,
            orderItems,
            bundle.getString("email"),
            bundle.getParcelable("shipping_address"),
            bundle.getParcelable("shipping_method"),
            catalogRepo.getStore(),
            bundle.getParcelable("voucher")
        )
    }

    /**
     * Packs the order's inputs into a Bundle, or returns null while an address, fees, conditions
     * or shipment info are not ready, a method is still needed, or fees did not succeed.
     */
    fun buildOrderBundle(): Bundle? {
        val address = addressState.value
        // Only a selected address or no required address can be ordered.
        if (address !is AddressState.Required.Selected && address !is AddressState.NotRequired) return null
        val fees = feesResponse.value ?: return null
        // Any email state other than LoyaltyEmail or Valid leaves the email null.
        val email = when (val state = emailState.value) {
            is EmailState.LoyaltyEmail -> state.email
            is EmailState.Valid -> state.email
            else -> null
        }
        val conditions = checkoutConditions.value ?: return null
        val usePoints = conditions.isPointProgram && !buyMode
        val shipment = shipmentInfo.value ?: return null
        val method = shipment.shippingMethod
        // Options offered but no method chosen cannot be ordered.
        if (shipment.info is ShippingInfo.Options && method == null) return null
        val response = (if (fees is NetworkState.Success) fees.value else null) ?: return null
        return Bundle().apply {
            if (address is AddressState.Required.Selected) {
                // For a fixed address the phone and recipient name typed on screen replace those
                // in the fixed address.
                val selectedAddress = if (address is AddressState.Required.Selected.Fixed) {
                    address.address.copy(phone = autofillPhone.value, recipientName = recipientName.value)
                } else {
                    address.address
                }
                putParcelable("shipping_address", selectedAddress)
            }
            if (shipment.info is ShippingInfo.Options && method != null) {
                // The conversion mirrors the shipping row in combinedFee, so the bundle fee equals
                // what the screen showed.
                val fee = if (usePoints) {
                    method.pointProgram ?: CurrencyFormatter.roundToPlaces(
                        method.price / conditions.pointRate,
                        cardDetail.value?.merchant?.decimalDigit
                    )
                } else {
                    method.price
                }
                putParcelable("shipping_fee", ShippingFee(fee, method.price))
                // The method itself is only packed for External shipments, so other shipments send
                // no method in buildOrderRequest.
                if (method.shipment == Shipment.External) {
                    putParcelable("shipping_method", method)
                }
            }
            // The raw server fee list is sent, not the display rows with shipping and discount
            // added.
            putParcelableArrayList("fee", ArrayList(response.data))
            putString("email", email)
            val discount = discountState.value
            // Only applied discounts are packed. Empty, None, MinimumNotMet and Failure leave out
            // both voucher and discount.
            if (discount != null && discount is DiscountState.Discount) {
                putParcelable("voucher", discount.voucher)
                putDouble("discount", discount.amount)
            }
        }
    }

    data class Price(val amount: Double)

    data class Summary(val items: List<CartItem>, val subtotal: Double?)

    sealed class Discount {
        sealed class Applied : Discount() {
            data class Fixed(val amount: Double) : Applied()
        }
    }

    /**
     * The chosen method's price, or null when no method is chosen.
     */
    val shippingFee: LiveData<Double?> = shipmentInfo.asLiveData().map { it?.shippingMethod?.price }

    /**
     * Never written within this class, so discount stays null unless it is set elsewhere.
     */
    private val selectedDiscount = MutableLiveData<Discount.Applied?>()

    /**
     * Passes through the selected discount only while a voucher and a subtotal exist.
     */
    val discount: LiveData<Discount?> = discountOf(voucherController?.selectedVoucher, summary.points)

    private val paymentReference = MutableLiveData<String?>()

    /**
     * Rebuilt whenever the payment reference or the card changes.
     */
    val paymentState: LiveData<PaymentState> = paymentStateOf(userRepo.getUserLiveData(), buyMode)

    /**
     * The voucher flow is not a source: its current value is read only when the subtotal,
     * selection or points change.
     */
    private fun discountOf(voucher: StateFlow<Voucher2?>?, pointsValue: LiveData<Double?>): LiveData<Discount?> {
        val mediator = MediatorLiveData<Discount?>()

        fun update(currentVoucher: Voucher2?, currentSubtotal: Double?, selection: Discount.Applied?, points: Double?) {
            // points is accepted but plays no part in the result.
            mediator.value = if (currentVoucher != null && currentSubtotal != null) selection else null
        }

        // Each source passes its new value and reads the others as they stand now.
        mediator.addSource(subtotal) {
            update(voucher?.value, it, selectedDiscount.value, pointsValue.value)
        }
        mediator.addSource(selectedDiscount) {
            update(voucher?.value, subtotal.value, it, pointsValue.value)
        }
        mediator.addSource(pointsValue) {
            update(voucher?.value, subtotal.value, selectedDiscount.value, it)
        }
        return mediator
    }

    /**
     * renewInfo is not a source either. Its current value is read when the reference or the card
     * changes.
     */
    private fun paymentStateOf(renewInfo: LiveData<RenewInfo>, useWallet: Boolean): LiveData<PaymentState> {
        val mediator = MediatorLiveData<PaymentState>()

        fun update(info: RenewInfo?, reference: String?, detail: CardDetail?) {
            // useWallet carries buyMode, fixed for the lifetime of this object.
            mediator.value = PaymentState(useWallet, info, reference, detail)
        }

        mediator.addSource(paymentReference) {
            update(renewInfo.value, it, cardDetail.value)
        }
        mediator.addSource(cardDetail) {
            update(renewInfo.value, paymentReference.value, it)
        }
        return mediator
    }

    // Emits a snapshot of the latest value of every source flow whenever any of them emits.
    private fun <T> mergeMapped(vararg flows: Flow<T>): Flow<Map<Flow<T>, T?>> = channelFlow {
        // Every source starts as null, so snapshots hold nulls for flows that have not emitted.
        val values = flows.associate { it to null as T? }.toMutableMap()
        for (flow in flows) {
            launch {
                flow.collect {
                    values[flow] = it
                    // A fresh copy is sent on every emission, so receivers never share the mutable
                    // map.
                    send(values.toMap())
                }
            }
        }
    }
}
