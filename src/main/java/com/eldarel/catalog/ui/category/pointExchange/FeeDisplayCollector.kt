/*
 * Turns each card detail into FeeDisplay values on a liveData builder, based on the fee request
 * state given at construction. A null card detail emits nothing. Otherwise Hidden is emitted
 * first. Success then makes the output follow the view model's exchange LiveData, mapped through
 * FeeDisplayMapper. Failed emits a failure, and every other state emits Loading.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.map
import app.network.NetworkState
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.FeeDisplay
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.FlowCollector

internal class FeeDisplayCollector(
    private val emitter: LiveDataScope<FeeDisplay?>,
    private val state: NetworkState<ResponseV2<List<OrderFeeResponse>>>,
    private val viewModel: PointExchangeViewModelV2,
) : FlowCollector<CardDetail?> {
    override suspend fun emit(value: CardDetail?) {
        collectCardDetail(value)
    }

    suspend fun collectCardDetail(cardDetail: CardDetail?) {
        if (cardDetail == null) return
        emitter.emit(FeeDisplay.Hidden)
        // Idle has no branch of its own in the when below, so an Idle state emits Hidden twice and
        // then Loading.
        if (state is NetworkState.Idle) {
            emitter.emit(FeeDisplay.Hidden)
        }
        when (state) {
            is NetworkState.Success -> {
                // let is called without a safe call, so a missing merchant, digit count or
                // currency symbol still builds the mapper and passes null on to formatting.
                val source = cardDetail.merchant?.decimalDigit.let { digits ->
                    cardDetail.merchant?.currencySymbol.let { currency ->
                        viewModel.getExchange().map(
                            FeeDisplayMapper(
                                state,
                                viewModel,
                                currency,
                                digits
                            )
                        )
                    }
                }
                // The display then follows later exchange changes without waiting for a new card
                // detail.
                emitter.emitSource(source)
            }

            is NetworkState.Failed -> {
                emitter.emit(FeeDisplay.Failed(state))
            }

            else -> {
                emitter.emit(FeeDisplay.Loading)
            }
        }
    }
}
