/*
 * Loads membership offers from the delivery service one page at a time for the paging library,
 * filtered by country, category and keywords. Both load methods run the request inside
 * runBlocking, so the calling thread waits, and the callback gets its results before the method
 * returns. The first page may start with a category banner, and later pages hold only offers. Each
 * load posts Idle first, then the request's final NetworkState to its own LiveData, after the
 * callback has received any results.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import app.network.NetworkState
import app.network.stateNetworkCall
import app.delivery.DeliveryOrderNavigation
import banner.CategoryBanner
import com.eldarel.common.model.network.response.PrireTraListResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.ui.membership.MembershipAdapter.MembershipItem
import kotlinx.coroutines.runBlocking
import mapper.toOffer

class MembershipDataSource(
    private val countryCode: String?,
    private val categoryId: String?,
    private val keywords: String?
) : PageKeyedDataSource<Int, MembershipItem>() {

    val initialLiveData =
        MutableLiveData<NetworkState<ResponseV2<List<PrireTraListResponse>>>>()
    val afterLiveData =
        MutableLiveData<NetworkState<ResponseV2<List<PrireTraListResponse>>>>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MembershipItem>
    ) {
        // runBlocking makes the load synchronous and blocks whichever thread calls it until the
        // request finishes.
        runBlocking {
            initialLiveData.postValue(NetworkState.Idle)
            // countryCode and categoryId are converted from null with orEmpty, while keywords is
            // passed on as nullable.
            val response = stateNetworkCall {
                DeliveryOrderNavigation.service.getMembershipList(
                    countryCode = countryCode.orEmpty(),
                    categoryId = categoryId.orEmpty(),
                    keywords = keywords,
                    page = 1,
                    perPage = params.requestedLoadSize
                )
            }
            when (response) {
                is NetworkState.Success -> {
                    // Regular items
                    val items = mutableListOf<MembershipItem>().apply {
                        // index counts from 0 within this page and is passed to toOffer along with
                        // the country code.
                        response.value.data.forEachIndexed { index, item ->
                            add(MembershipItem.OfferItem(item.toOffer(index, countryCode)))
                        }
                    }

                    // Banner item (only for ID)
                    val banner = if (countryCode == "ID" && items.isNotEmpty()) {
                        // A banner needs country "ID", at least one offer and a non-null
                        // categoryId. If fromCategoryId gives null, the chain also yields null and
                        // no banner is added.
                        categoryId
                            ?.let { CategoryBanner.fromCategoryId(it) }
                            ?.let { MembershipItem.BannerItem(it) }
                    } else {
                        null
                    }

                    // Combine banner (if any) + items
                    val resultList = listOfNotNull(banner) + items

                    // Any banner comes before the offers, so 10 offers become 11 items. Previous
                    // key 0 goes unused because loadBefore loads nothing, and next key 2 sends
                    // loadAfter to page 2.
                    callback.onResult(resultList, 0, 2)
                }
                else -> { /** DO NOTHING */ }
            }
            // On success this is posted after the callback. For any other state the library gets
            // no page, and only this value reports the outcome.
            initialLiveData.postValue(response)
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MembershipItem>
    ) {
        /** DO NOTHING */
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MembershipItem>
    ) {
        runBlocking {
            afterLiveData.postValue(NetworkState.Idle)
            val response = stateNetworkCall {
                DeliveryOrderNavigation.service.getMembershipList(
                    countryCode = countryCode.orEmpty(),
                    categoryId = categoryId.orEmpty(),
                    keywords = keywords,
                    page = params.key,
                    perPage = params.requestedLoadSize
                )
            }
            when (response) {
                is NetworkState.Success -> {
                    // Key 2 loads page 2 and passes 3 on. Offer indexes restart at 0 on every
                    // page, and no banner is added after the first page.
                    callback.onResult(
                        mutableListOf<MembershipItem>().apply {
                            response.value.data.forEachIndexed { index, item ->
                                add(MembershipItem.OfferItem(item.toOffer(index, countryCode)))
                            }
                        },
                        params.key + 1
                    )
                }
                else -> { /** DO NOTHING */ }
            }
            // Posted whatever the outcome, after any callback.
            afterLiveData.postValue(response)
        }
    }
}
