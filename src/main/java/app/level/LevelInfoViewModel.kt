/*
 * Exposes the loyalty part of the cached card detail and the card's level-up notifications.
 * Marking a notification read goes through the repository on the IO dispatcher.
 */
package app.level

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.push.NotificationBroadcast
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.model.Loyalty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The card's loyalty levels for LevelInfoFragment and LevelDetailFragment.
 */
class LevelInfoViewModel : BaseCardDetailFragment.BaseViewModel() {

    /**
     * Null when there is no card detail or it has no loyalty.
     */
    val loyalty: LiveData<Loyalty?> = cardDetail.map { it?.loyalty }

    /** This card's level-up notifications, as the push handler stores them. */
    private val notifications: LiveData<List<NotificationBroadcast>> =
        appDatabase.notificationBroadcastDao().search(listOf("LEVEL_UP"), "%$cardNumber%")

    /**
     * Returns the same LiveData on every call, so observers share one query.
     */
    fun levelNotifications(): LiveData<List<NotificationBroadcast>> = notifications

    fun markAsRead(notification: NotificationBroadcast) {
        scope.launch(Dispatchers.IO) {
            repository.updateVoucher(notification)
        }
    }
}
