/*
 * Copies a store list entry into the StoreV2 model, taking its city from the response's province.
 */
package app.history.mapper

import com.eldarel.common.model.network.response.ResponseStoreList.ResponseStore
import com.eldarel.wallet.model.StoreV2

object StoreMapper {

    fun toStoreV2(store: ResponseStore): StoreV2 = StoreV2(
        id = store.id,
        name = store.name,
        address = store.address,
        city = store.province,
        distance = store.distance,
        isActive = store.isActive,
    )
}
