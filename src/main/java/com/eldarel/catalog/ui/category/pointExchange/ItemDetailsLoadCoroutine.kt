/*
 * Emits Loading first, then collects the item-detail flow, letting ItemDetailCollector emit each
 * later ItemState.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveDataScope
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.ItemState

internal suspend fun LiveDataScope<ItemState>.loadItemDetails(
    viewModel: PointExchangeViewModelV2
) {
    emit(ItemState.Loading)

    viewModel.itemDetailFlow
        .collect(ItemDetailCollector(viewModel, this))
}
