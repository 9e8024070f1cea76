/*
 * Supplies the body of a liveData builder for the fee display. It collects the repository's card
 * detail LiveData as a Flow and hands each value to a FeeDisplayCollector, together with the fee
 * request state. That LiveData flow does not complete, so collect stays suspended until the
 * builder's coroutine is cancelled.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import app.network.NetworkState
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.FeeDisplay
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2

internal class FeeDisplayFlowCoroutine(
    private val viewModel: PointExchangeViewModelV2,
    private val state: NetworkState<ResponseV2<List<OrderFeeResponse>>>,
) : suspend (LiveDataScope<FeeDisplay?>) -> Unit {
    override suspend operator fun invoke(emitter: LiveDataScope<FeeDisplay?>) {
        viewModel.repo.cardDetail.asFlow().collect(
            FeeDisplayCollector(
                emitter,
                state,
                viewModel
            )
        )
    }

}
