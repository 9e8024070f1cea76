/*
 * Fetches one page of a distributor's stores from the injected service, passing the device's last
 * known location when there is one. The result is wrapped in a state that also records whether
 * fine location permission is granted. getStores checks the permission, asks LocationRepo for the
 * last location, calls the service through stateNetworkCall, then maps and filters the reply.
 */
package app.carddetail.request

import android.Manifest
import app.history.mapper.Distributor
import app.history.mapper.StoreMapper
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.model.StoreV2
import kotlinx.coroutines.CoroutineScope
import pub.devrel.easypermissions.EasyPermissions

class DistributionRepo(
    private val coroutineScope: CoroutineScope
) : KoinBaseComponent() {
    /**
     * Both outcomes carry hasPermission, so it is known even when the request fails.
     */
    sealed class DistributionState(val hasPermission: Boolean) {
        class StoresState(
            val stores: List<StoreV2>,
            hasPermission: Boolean
        ) : DistributionState(hasPermission)

        class ErrorState(
            val state: NetworkState.Failed,
            hasPermission: Boolean
        ) : DistributionState(hasPermission)
    }

    private val locationRepo = LocationRepo()

    suspend fun getStores(
        distributor: Distributor,
        searchQuery: String? = null,
        page: Int = 1,
        perPage: Int = 25
    ): DistributionState {
        val hasPermission = EasyPermissions.hasPermissions(app, Manifest.permission.ACCESS_FINE_LOCATION)

        val locationState = locationRepo.lastLocation()
        // Any location state other than AvailableState leaves location null, so the request goes
        // out with null latitude and longitude.
        val location =
            (locationState as? LocationRepo.LocationState.AvailableState)?.location
        val state = stateNetworkCall {
            injectedService.getStores(
                latitude = location?.latitude,
                longitude = location?.longitude,
                page = page,
                perPage = perPage,
                distributorId = distributor.id,
                searchQuery = searchQuery
            )
        }
        return when (state) {
            is NetworkState.Success -> {
                // Inactive stores are dropped after mapping, so a page can hold fewer than perPage
                // entries, or none.
                val list = state.value.stores.map { StoreMapper.toStoreV2(it) }.filter { it.isActive }
                DistributionState.StoresState(list, hasPermission)
            }

            else -> {
                // A non-success state that is not Failed is reported as Failed.Timeout.
                DistributionState.ErrorState(
                    (state as? NetworkState.Failed) ?: NetworkState.Failed.Timeout,
                    hasPermission
                )
            }
        }
    }
}
