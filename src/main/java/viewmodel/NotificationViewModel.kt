/*
 * Holds the notification inbox as a replaceable Listing. fetchNotifications puts a new one in, and
 * the paged list and both load states follow it through switchMap, so observers keep the same
 * LiveData while the source changes. markAsRead updates the backend and then the local cache on
 * the IO dispatcher.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.carddetail.request.NotificationDataSource
import app.livedata.Listing
import app.network.MerchantWalletApi
import app.network.networkStateCall
import com.eldarel.common.model.network.response.NotificationsResponse
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.NotificationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The notification inbox of NotificationFragment: the paged list of NotificationDataSource, its
 * load states, and marking a notification read on the backend and in the cache.
 */
class NotificationViewModel(
    application: Application,
    private val api: MerchantWalletApi,
    private val database: CacheDatabase,
) : AndroidViewModel(application) {

    private val listing = MutableLiveData<Listing<NotificationEntity, NotificationsResponse>>()
    /**
     * Each switchMap subscribes again to the new listing's LiveData whenever fetchNotifications
     * replaces it; before the first fetch they emit nothing.
     */
    val notifications = listing.switchMap { it.pagedList }
    val loadState = listing.switchMap { it.loadMoreState }
    val refreshState = listing.switchMap { it.refreshState }

    fun fetchNotifications(isAddCard: Boolean) {
        listing.value = NotificationDataSource(getApplication(), isAddCard).createListing(viewModelScope)
    }

    fun refresh() {
        // Does nothing until fetchNotifications has set a listing.
        listing.value?.refresh?.invoke()
    }

    fun markAsRead(item: NotificationEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            networkStateCall { api.updateReadNotification(id = item.id) }
            database.notificationDao().markRead(item.id)
        }
    }

    fun release() {
        // Cancels only the jobs running in viewModelScope, not the scope itself, so later calls
        // can still launch.
        viewModelScope.coroutineContext.cancelChildren()
    }
}
