package com.eldarel.wallet.ui.home.detail.shop

import com.eldarel.common.model.network.response.StoreByShopResponse

// Keeps only the stores whose name, latitude and longitude are all present and not blank.
fun List<StoreByShopResponse>.filterBlankStores(): List<StoreByShopResponse> {
    // An empty list, or one where no store is complete, yields an empty list.
    return filter { it.name.isNullOrBlank().not() && it.latitude.isNullOrBlank().not() && it.longitude.isNullOrBlank().not() }
}
