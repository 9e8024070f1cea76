package payment

import checkout.payment.adapter.PaymentGroup
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import app.checkout.PaymentChoice
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem
import kotlinx.coroutines.flow.FlowCollector
import app.network.NetworkState
import app.carddetail.request.ExternalKeyRepo
import app.util.CurrencyFormatter

class PaymentViewModel {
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
}
