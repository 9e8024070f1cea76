/*
 * Pages notifications out of the Room cache and uses the network only to fill that cache.
 * createListing feeds the DAO's data source into a LivePagedListBuilder with a BoundaryCallback.
 * When the cache is empty or its end is reached, the callback fetches a page from the API and
 * inserts it, and Room then delivers the new rows to the paged list. refresh replaces the cache
 * with a fresh first page inside a transaction. End-of-list loads report to the outer
 * networkState, while first-page loads and refreshes report to the callback's own networkState.
 */
package app.carddetail.request

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.withTransaction
import app.livedata.Listing
import app.mappers.toEntity
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import app.network.networkStateOnly
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.NotificationsResponse
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.NotificationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationDataSource(
        private val application: Application,
        private val isAddCard: Boolean,
) : KoinComponent {

    companion object {
    }

    private val repository by inject<MerchantWalletApi>()

    val database by inject<CacheDatabase>()

    /**
     * Reports end-of-list page loads: onItemAtEndLoaded sets it to Idle, then posts the outcome of
     * the call.
     */
    val networkState = MutableLiveData<NetworkState<NotificationsResponse>>()

    fun createListing(coroutineScope: CoroutineScope): Listing<NotificationEntity, NotificationsResponse> {
        val factory = database.notificationDao().allData()

        val callback = BoundaryCallback(coroutineScope)

        // The page size and prefetch distance of 15 match the perPage of 15 used in every API
        // call.
        val data = LivePagedListBuilder(
                factory,
                PagedList.Config.Builder()
                        .setPageSize(15)
                        .setPrefetchDistance(15)
                        .setEnablePlaceholders(true)
                        .build()
        )
                .setBoundaryCallback(callback)
                .setInitialLoadKey(0)
                .build()

        // The refresh lambda calls into the callback created here, so each listing refreshes
        // through its own callback and job.
        return Listing(data, networkState, { callback.refresh() }, callback.networkState)
    }

    // Fallback content when the server returns no notifications: the default notification (id "-2") if a card can be added.
    private fun loadPage(page: Int): List<NotificationEntity> {
        return if (isAddCard) {
            listOf(NotificationEntity(
                    id = "-2",
                    title = application.getString(R.string.default_notification_title),
                    message = application.getString(R.string.default_notification_content),
                    isRead = true,
                    page = page))
        } else {
            emptyList()
        }
    }

    inner class BoundaryCallback(private val ioExecutor: CoroutineScope) : PagedList.BoundaryCallback<NotificationEntity>() {

        /**
         * Holds the latest fetch; onZeroItemsLoaded and refresh cancel it before starting another,
         * so a new first-page load or refresh stops one still in flight.
         */
        private var job: Job? = null
        val networkState = MutableLiveData<NetworkState<NotificationsResponse>>()

        override fun onZeroItemsLoaded() {
            networkState.value = NetworkState.Idle

            job?.cancel()
            // Rows are tagged page 1 so that onItemAtEndLoaded can derive the next page from the
            // last item.
            job = networkStateOnly(ioExecutor, { repository.getNotifications(page = 1, perPage = 15) }, { data ->
                var result = data.data.mapIndexed { _, notification -> notification.toEntity(page = 1) }
                // toMutableList makes a new mutable list, which lets the cast below succeed even
                // when ifEmpty returned the fallback list.
                result = result.ifEmpty { loadPage(1) }.toMutableList()

                // Entry with id "-1" is placed at the top of the list when a card can be added
                if (isAddCard) {
                    (result as MutableList).add(0, NotificationEntity(id = "-1", page = 1))
                }
                database.notificationDao().insertAll(result)
            }, {
                networkState.postValue(it)
            })
        }

        override fun onItemAtEndLoaded(itemAtEnd: NotificationEntity) {
            this@NotificationDataSource.networkState.value = NetworkState.Idle

            // Example: if the last cached item has page 3, the request asks for page 4.
            val nextPage = itemAtEnd.page + 1
            // The default notification is the last item; nothing more to load
            if (itemAtEnd.id == "-2") {
                return
            }
            job = networkStateOnly(ioExecutor, { repository.getNotifications(page = nextPage, perPage = 15) }, { data ->
                var result = data.data.mapIndexed { _, notification -> notification.toEntity(page = nextPage) }
                // An empty page falls back to loadPage tagged with the current page rather than
                // nextPage. If a card can be added, the inserted "-2" row ends further loading at
                // the check above; otherwise the insert adds no rows.
                result = result.ifEmpty { loadPage(itemAtEnd.page) }
                database.notificationDao().insertAll(result)
            }, {
                this@NotificationDataSource.networkState.postValue(it)
            })
        }

        fun refresh() {
            job?.cancel()

            // Runs off the main thread, which is why every state update here uses postValue
            // instead of setting value.
            job = ioExecutor.launch(Dispatchers.IO) {
                networkState.postValue(NetworkState.Idle)
                val response = networkStateCall { repository.getNotifications(page = 1, perPage = 15) }
                // Clearing and inserting happen in one transaction, so observers never see the
                // table emptied between the two steps. On failure the clear is skipped, the cached
                // rows stay, and only the failure state is posted.
                database.withTransaction {
                    if (response is NetworkState.Success) {
                        var result = response.value.data.mapIndexed { _, notification -> notification.toEntity(page = 1) }

                        database.notificationDao().clear()

                        result = result.ifEmpty { loadPage(1) }.toMutableList()

                        if (isAddCard) {
                            (result as MutableList).add(0, NotificationEntity(id = "-1", page = 1))
                        }

                        database.notificationDao().insertAll(result)
                    }
                    networkState.postValue(response)
                }
            }
        }
    }
}
