package com.eldarel.catalog.ui.checkout

import app.repo.user.UserRepo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import cart.CartState
import com.eldarel.common.model.network.response.FixedAddressResponse
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.ShippingOptionsResponse
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import fee.FeeRepository
import kotlinx.coroutines.flow.FlowCollector
import app.network.NetworkState
import app.history.mapper.ApiResult
import app.shipping.ShippingMethod
import kotlin.math.abs

class CheckoutViewModel(
    private val user: UserRepo,
    private val feeRepository: FeeRepository,
    private val cartState: CartState,
) : ViewModel(), DefaultLifecycleObserver {

    private class ShippingAddressLoader(
        private val collector: FlowCollector<CheckoutState>,
        private val viewModel: CheckoutViewModel
    ) : FlowCollector<CardDetail?> {

        override suspend fun emit(value: CardDetail?) {
            // A null card emits no state at all.
            if (value == null) return
            if (value.conditions.hasFixedAddress) {
                // A card without an id ends loading with a failure state.
                val cardId = value.card.id ?: return collector.emit(
                    CheckoutState.FailureState.ExceptionFailure("null card id")
                )
                viewModel.feeRepository.getFixedAddress(cardId).let {
                    val data = it as? NetworkState.Success<ResponseV2<FixedAddressResponse>>
                    if (data == null) {
                        if (it is NetworkState.Failed) {
                            collector.emit(CheckoutState.FailureState.NetworkFailure(it))
                        }
                        // States other than Success or Failed end here without emitting anything.
                        return
                    }
                    data.value.data.let { address ->
                        val user = viewModel.user.getUser()
                        // Name and phone are null when no user is stored.
                        collector.emit(
                            CheckoutState.AddressState.Saved.Autofilled(
                                address, user?.fullName, user?.phoneNumber
                            )
                        )
                    }
                }
            } else {
                // Only a missing user or user id matters here; the id value is unused.
                viewModel.user.getUser()?.id
                    ?: return collector.emit(
                        CheckoutState.FailureState.ExceptionFailure("null user")
                    )
                // The default address is written into selectedAddress before collecting, so the
                // first collected value reflects it; null when no address is default.
                viewModel.cartState.getShippingAddresses().let {
                    when (it) {
                        is ApiResult.ApiSuccess -> viewModel.selectedAddress.value =
                            it.result.firstOrNull { address ->
                                address.isDefault == true
                            }
                        is ApiResult.ApiFailure -> it.error.let { failure ->
                            if (failure is NetworkState.Failed.ApiError &&
                                failure.body.code?.contains("ShippingFeeNotSet", true) == true
                            ) {
                                // A "ShippingFeeNotSet" error code, matched ignoring case, means
                                // no address chosen yet rather than a failure.
                                collector.emit(CheckoutState.AddressState.Unselected)
                            } else {
                                collector.emit(CheckoutState.FailureState.NetworkFailure(failure))
                            }
                        }
                        else -> collector.emit(
                            CheckoutState.FailureState.ExceptionFailure("request canceled")
                        )
                    }
                }
                // This collect keeps emit suspended until selectedAddress completes, so every
                // later change re-emits an address state.
                viewModel.selectedAddress.collect { address ->
                    when {
                        address == null -> collector.emit(CheckoutState.AddressState.None)
                        address.isTemporary -> collector.emit(
                            CheckoutState.AddressState.Temporary(address)
                        )
                        else -> collector.emit(CheckoutState.AddressState.Saved.Selected(address))
                    }
                }
            }
        }

    }

    private class FeesRequestEmitter(
        private val flowCollector: FlowCollector<NetworkState<ResponseV2<List<OrderFeeResponse>>>>
    ) {
        suspend fun emitIdle() {
            flowCollector.emit(NetworkState.Idle)
        }

    }

    private class RoundingAdjustment {

        // Difference between the converted base total and the amount, both including fees
        operator fun invoke(
            rate: Conversion.Rate?,
            amount: Double?,
            baseAmount: Double,
            fees: List<FeeEntry>?
        ): Int {
            // A missing or inactive rate, or a null amount, means no adjustment.
            if (rate != null && rate.isActive && amount != null) {
                // Null fees count as zero on both sides.
                val feeAmount = fees?.sumOf { it.fee.amount } ?: 0.0
                val feeBaseAmount = fees?.sumOf { it.fee.baseAmount } ?: 0.0
                // Truncates toward zero: base 100 plus fee base 10 at rate 1.1 gives 100.0; amount
                // 95 plus fee 4.5 gives 99.5; the difference 0.5 becomes 0.
                return abs((baseAmount + feeBaseAmount) / rate.rate - (amount + feeAmount)).toInt()
            }
            return 0
        }

    }

    private class ShipmentInfoBuilder {

        operator fun invoke(selection: ShippingSelection, method: ShippingMethod): ShipmentInfo =
            ShipmentInfo(selection, method)

    }

    private object ShippingOptionsMapper :
        (ResponseV2<List<ShippingOptionsResponse>>) -> List<ShippingOptionsResponse> {

        override fun invoke(it: ResponseV2<List<ShippingOptionsResponse>>): List<ShippingOptionsResponse> =
            it.data

    }

}
