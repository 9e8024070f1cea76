/*
 * Two paged lists read the cache and load further pages from the API through boundary callbacks
 * made by the repository. The inbox and voucher badges load once at construction and again on each
 * refresh. refreshAll reloads the badges and refreshes both lists. The notification list and the
 * user row are observed straight from the app database.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import app.card.ui2.WalletSelectionViewModel
import app.carddetail.request.WalletItem
import app.carddetail.request.WalletListRepository
import app.history.mapper.ApiResult
import app.livedata.Listing
import app.model.RenewInfo
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import app.push.NotificationBroadcast
import app.wallet.ui.IBanner
import com.eldarel.common.model.network.response.ResponseCardList
import com.eldarel.common.model.network.response.ResponseVoucherList
import com.eldarel.common.model.network.response.UnreadNotificationResponse
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The home screen's wallet: the cached card and voucher lists (paged from the cache, filled page by
 * page from the API by the repository's boundary callbacks), the inbox and voucher badges, the
 * pushed notifications and the user row. Shared by the fragments of MainActivity.
 */
class WalletListViewModel : WalletSelectionViewModel(), IBanner {

    private val walletApi: MerchantWalletApi by inject()
    private val cacheDatabase: CacheDatabase by inject()
    private val walletRepository: WalletListRepository by inject { parametersOf(scope, false) }

    override val bannerScope: CoroutineScope
        get() = scope

    override fun getMerchantWalletApi(): MerchantWalletApi = walletApi

    override fun getRepository(): WalletListRepository = walletRepository

    val refreshing = MutableLiveData<Boolean?>()
    val loading = MutableLiveData<Boolean>()
    val unreadInboxCount = MutableLiveData<NetworkState<UnreadNotificationResponse>?>()
    val voucherCount = MutableLiveData<Int>()
    val walletState: LiveData<RenewInfo> = appDatabase.userDao().observeUser()
    val notifications: LiveData<List<NotificationBroadcast>> =
        appDatabase.notificationBroadcastDao().observeAll()

    /**
     * Only cards and vouchers that are not archived are paged.
     */
    val cards: Listing<WalletItem.CardItem, ResponseCardList> = pager(
        WalletItem.ItemType.Card,
        cacheDatabase.cardStore.getArchivedCards(false).map { WalletItem.CardItem(it) }
    )
    val vouchers: Listing<WalletItem.VoucherItem, ResponseVoucherList> = pager(
        WalletItem.ItemType.Voucher,
        cacheDatabase.cardStore.getArchivedVouchers(false).map { WalletItem.VoucherItem(it) }
    )

    init {
        loadCounts()
    }

    /**
     * Ties each cached list to its own boundary callback, which fetches API pages of the given
     * type when the cache runs out. The Listing exposes the callback's front and end states and
     * its retry.
     */
    private fun <T : WalletItem, R> pager(
        type: WalletItem.ItemType,
        factory: DataSource.Factory<Int, T>
    ): Listing<T, R> {
        val callback = walletRepository.WalletBoundryCallback2<T, R>(scope, type)
        // With a page size of 45 and no config, the paging library's default first load hint is
        // three pages, 135 items.
        val pagedList = LivePagedListBuilder(factory, PAGE_SIZE)
            .setBoundaryCallback(callback)
            .build()
        return Listing(pagedList, callback.endState, { callback.retry() }, callback.frontState)
    }

    private fun loadCounts() {
        // Both badge calls run on the IO dispatcher one after the other, hence postValue instead
        // of setting value.
        scope.launch(Dispatchers.IO) {
            unreadInboxCount.postValue(networkStateCall { walletApi.getUnreadNotificationCount() })
            val count = walletRepository.getVoucherCount()
            // A failed voucher count leaves the badge at its previous value. A success with a null
            // count shows 0.
            if (count is ApiResult.ApiSuccess) {
                voucherCount.postValue(count.result.count ?: 0)
            }
        }
    }

    /**
     * A pull to refresh: starts the refreshing state (ended by the card list) and reloads the badges.
     */
    fun onRefresh() {
        // Set directly, so onRefresh must be called on the main thread.
        refreshing.value = true
        loadCounts()
    }

    fun refreshAll() {
        onRefresh()
        cards.refresh()
        vouchers.refresh()
    }

    fun updateNotification(notification: NotificationBroadcast) {
        scope.launch(Dispatchers.IO) {
            // Marks the notification read by id. Observers of notifications see the change through
            // the DAO's LiveData.
            appDatabase.notificationBroadcastDao().markRead(notification.id)
        }
    }

    companion object {
        private const val PAGE_SIZE = 45
    }
}
