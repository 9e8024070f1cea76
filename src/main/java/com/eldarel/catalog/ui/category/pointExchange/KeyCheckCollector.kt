/*
 * On a Success, it converts the check-key data into payment items and replaces result.element.
 * Every other state, including null, is ignored, so result keeps its earlier list.
 */
package com.eldarel.catalog.ui.category.pointExchange

import app.network.NetworkState
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.model.PaymentItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the view model's check-key flow and maps a successful
 * [NetworkState] into a list of [PaymentItem].
 *
 * Results are stored in the [result] reference.
 */
internal class KeyCheckCollector(
    private val viewModel: PointExchangeViewModelV2,
    private val result: Ref.ObjectRef<MutableList<PaymentItem>>
) : FlowCollector<NetworkState<ResponseV2<CheckKeyResponse>>> {

    override suspend fun emit(value: NetworkState<ResponseV2<CheckKeyResponse>>) {
        handleCheckKey(value)
    }

    /**
     * The parameter is nullable, but a null value is not a Success and changes nothing.
     */
    suspend fun handleCheckKey(resource: NetworkState<ResponseV2<CheckKeyResponse>>?) {
        if (resource is NetworkState.Success) {
            val data = resource.value.data
            // The exhausted and hasCredit flags are always passed as false here.
            val keyCheckList = PaymentItem.fromCheckKey(
                context = viewModel.tadaApp,
                checkKeyResponse = data,
                exhausted = false,
                hasCredit = false,
            ).toMutableList()
            // Each success overwrites the previous list, so only the last successful emission is
            // kept.
            result.element = keyCheckList
        }
    }
}
