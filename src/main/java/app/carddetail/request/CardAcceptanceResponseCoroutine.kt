/*
 * Asks for the first page of six stores for one distributor; a null location sends null
 * coordinates.
 */
package app.carddetail.request

import android.location.Location
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

suspend fun CardDetailRepo.CardAcceptanceResponseCoroutine(
    distributor : CardDetail.Program.Distributor,
    location: Location?
) = injectedService.getStores(
    latitude = location?.latitude,
    longitude = location?.longitude,
    page = 1,
    perPage = 6,
    distributorId = distributor.id
)
