/*
 * Maps redeem-info states to CardState: Failed becomes Error, Rejected becomes null, Idle becomes
 * Empty, and other states emit nothing. On Success, it collects the repository's card-detail
 * LiveData as a flow, and CardPaymentCollector turns each card into a Loaded state.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import app.network.NetworkState
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.CardState
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resolves the card chain from a successful [RedeemInfoResponse].
 *
 * When redeem info succeeds, it collects the repository's card detail as a
 * flow so that each card emission feeds the payment pipeline downstream.
 */
internal class RedeemInfoCollector(
    private val viewModel: PointExchangeViewModelV2,
    private val scope: LiveDataScope<CardState?>
) : FlowCollector<NetworkState<ResponseV2<RedeemInfoResponse>>> {

    override suspend fun emit(value: NetworkState<ResponseV2<RedeemInfoResponse>>) {
        handleRedeemInfo(value)
    }

    suspend fun handleRedeemInfo(resource: NetworkState<ResponseV2<RedeemInfoResponse>>?) {
        when (resource) {
            is NetworkState.Success -> {
                // A fresh list is created for each successful response and shared by all card
                // emissions collected under it.
                val paymentList = mutableListOf<PaymentItem>()
                val redeemInfo = resource.value

                val cardFlow: Flow<CardDetail?> =
                    viewModel.repository.cardDetail.asFlow()
                // A LiveData-backed flow does not complete on its own, so this call stays
                // suspended while cards are observed, and later redeem-info states wait until the
                // collection is cancelled.
                cardFlow.collect(CardPaymentCollector(viewModel, redeemInfo, paymentList, scope))
            }
            is NetworkState.Failed -> {
                scope.emit(CardState.Error(resource))
            }
            is NetworkState.Rejected -> {
                // Rejected clears the state to null instead of emitting an error.
                scope.emit(null)
            }
            NetworkState.Idle -> {
                scope.emit(CardState.Empty)
            }
            else -> Unit
        }
    }
}
