/*
 * Loads stores for a brand and program, using the nearby endpoint when both coordinates are known
 * and the general store list otherwise, then maps each store to the V2 form and keeps only active
 * ones.
 */
package app.carddetail.request

import app.history.mapper.StoreMapper
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.wallet.base.KoinBaseComponent

class StoreRepo : KoinBaseComponent() {

    suspend fun getStoresNearby(
        brand: String?,
        latitude: Double?,
        longitude: Double?,
        programId: String?,
    ) = stateNetworkCall {
        // With just one coordinate present, getStores still receives that single value.
        when {
            latitude != null && longitude != null -> injectedService.getStoresNearbyV2(
                lat = latitude,
                lng = longitude,
                brand = brand,
                programId = programId
            )
            else -> injectedService.getStores(
                latitude = latitude,
                longitude = longitude,
                brand = brand,
                programId = programId,
            )
        }
    }
        .let {
            // Any non-success state gives null, which differs from an empty list of active stores.
            if (it is NetworkState.Success) {
                it.value.stores
                    .map { s -> StoreMapper.toStoreV2(s) }
                    .filter { s -> s.isActive }
            }
            else null
        }

}
