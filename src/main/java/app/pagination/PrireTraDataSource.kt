/*
 * Pages nearby PrireTra offers for a location and country into membership list items. Each load
 * blocks its calling thread while the service call runs, maps a successful response's data into
 * OfferItem entries and passes them to the paging callback. The first page may also get a leading
 * category banner. Each load posts Idle, then the call's final state, to its own LiveData, whether
 * the call succeeded or not.
 */
package app.pagination

import android.location.Location
import androidx.lifecycle.MutableLiveData
import banner.CategoryBanner
import app.delivery.DeliveryOrderNavigation
import app.network.NetworkState
import app.network.stateNetworkCall
import mapper.SearchMappers
import com.eldarel.common.model.network.response.PrireTraListResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.ui.membership.MembershipAdapter
import kotlinx.coroutines.runBlocking
import androidx.paging.PageKeyedDataSource

class PrireTraDataSource(
    val categoryId: String?,
    val loc: Location,
    val country: String?
) : PageKeyedDataSource<Int, MembershipAdapter.MembershipItem>() {

    /**
     * Load state of the first page: set to Idle when loadInitial starts and to the response state
     * when it ends; afterLiveData follows the same pattern for later pages.
     */
    val initialLiveData = MutableLiveData<NetworkState<ResponseV2<List<PrireTraListResponse>>>>()
    val afterLiveData = MutableLiveData<NetworkState<ResponseV2<List<PrireTraListResponse>>>>()

    // Loads the page after the given key.
    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, MembershipAdapter.MembershipItem>
    ) {
        // runBlocking keeps the callback call inside this method, so the paging library gets the
        // page before loadAfter returns, at the cost of blocking the calling thread.
        runBlocking {
            afterLiveData.postValue(NetworkState.Idle)
            val nextPage = params.key
            val pageSize = params.requestedLoadSize

            val response = stateNetworkCall {
                DeliveryOrderNavigation.service.prireTraNearMe(
                    lat = loc.latitude,
                    lng = loc.longitude,
                    countryCode = country.orEmpty(),
                    page = nextPage,
                    perPage = pageSize
                )
            }
            // On anything but Success the callback is never invoked and the page is not delivered;
            // only afterLiveData reports the outcome.
            if (response is NetworkState.Success) {
                val result = response.value

                // index counts from 0 within this page only, so the first item of every page gets
                // index 0.
                val newData = result.data.mapIndexed { index, item ->
                    MembershipAdapter.MembershipItem.OfferItem(
                        SearchMappers.mapPrireTra(item, index, country)
                    )
                }

                // Key chain: a load with key 2 asks for page 2 and names 3 as the next key.
                callback.onResult(newData, nextPage + 1)
            }
            afterLiveData.postValue(response)
        }
    }

    // Earlier pages are never requested.
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, MembershipAdapter.MembershipItem>
    ) {
    }

    // Loads the first page.
    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, MembershipAdapter.MembershipItem>
    ) {
        runBlocking {
            initialLiveData.postValue(NetworkState.Idle)
            val requestCount = params.requestedLoadSize

            val response = stateNetworkCall {
                DeliveryOrderNavigation.service.prireTraNearMe(
                    lat = loc.latitude,
                    lng = loc.longitude,
                    countryCode = country.orEmpty(),
                    page = 1,
                    perPage = requestCount
                )
            }

            if (response is NetworkState.Success) {
                val result = response.value

                var newData: List<MembershipAdapter.MembershipItem> = result.data.mapIndexed { index, item ->
                    MembershipAdapter.MembershipItem.OfferItem(
                        SearchMappers.mapPrireTra(item, index, country)
                    )
                }

                // For country "ID" a non-empty list starts with the category's banner, if it has one.
                if (country == "ID") {
                    if (newData.isNotEmpty() && categoryId != null) {
                        val banner = CategoryBanner.fromCategoryId(categoryId)
                        banner?.let {
                            // The banner is added after the offers were mapped, so their indexes
                            // stay 0-based and the page holds one more item than the response
                            // data.
                            newData = arrayListOf<MembershipAdapter.MembershipItem>(
                                MembershipAdapter.MembershipItem.BannerItem(
                                    banner = banner
                                )
                            ) + newData
                        }
                    }
                }

                // 2 is the next key because this load took page 1; the previous key 0 is never
                // used, since loadBefore does nothing.
                callback.onResult(newData, 0, 2)
            }
            initialLiveData.postValue(response)
        }
    }
}
