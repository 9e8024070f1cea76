package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveDataScope
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.ItemState
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.ResponseV2
import app.network.NetworkState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the item-detail flow and maps each [NetworkState] into an
 * [ItemState] emitted through [scope].
 *
 * On Success it also:
 *  - Stores the item detail in [getItemDetailStateOf].
 *  - Extracts the vendor name into [PointExchangeViewModelV2.selectedIntegrationProcess].
 *  - Locates the default variant and stores its vendor code in
 *    [getExchangePointLiveDataOf].
 */
internal class ItemDetailCollector(
    private val viewModel: PointExchangeViewModelV2,
    private val scope: LiveDataScope<ItemState>
) : FlowCollector<NetworkState<ResponseV2<ItemDetail>>?> {

    override suspend fun emit(value: NetworkState<ResponseV2<ItemDetail>>?) {
        handleItemDetail(value)
    }

    /**
     * A null resource matches no branch and emits nothing.
     */
    suspend fun handleItemDetail(resource: NetworkState<ResponseV2<ItemDetail>>?) {
        when (resource) {
            is NetworkState.Success -> {
                // The detail is stored before Ready is emitted, so observers reacting to Ready can
                // read it.
                getItemDetailStateOf(viewModel).value = resource.value.data
                val vendor = resource.value.data.item.vendor
                // A missing vendor writes null and clears any earlier selection.
                viewModel.selectedIntegrationProcess.value = vendor?.name

                // Takes the first default variant; with none, or no vendor code, this is null.
                val bestOfferInfo = resource.value.data.variants
                    .find { it.isDefault }
                    ?.vendorCode
                    ?.code

                // Null is written as well, clearing an earlier value.
                getExchangePointLiveDataOf(viewModel).value = bestOfferInfo

                scope.emit(ItemState.Ready(resource.value.data))
            }
            is NetworkState.Failed -> {
                scope.emit(ItemState.Error(resource))
            }
            // Idle is shown as Loading rather than left blank.
            NetworkState.Idle -> {
                scope.emit(ItemState.Loading)
            }
            else -> Unit
        }
    }
}
