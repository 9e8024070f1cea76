package tracking

import app.cache.notification.InAppNotificationDao
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The stored in-app notifications of a card for one display place, but those dismissed in this session.
 */
class CardTracker : KoinComponent {

    private val dao: InAppNotificationDao by inject()

    fun inAppNotifications(cardId: String?, displayType: CacheEntityType.DisplayType): Flow<List<CacheEntityType>> =
        dao.observeByCardId(cardId).map { items -> items.filter { it.displayType == displayType && it.dismissSessionId == null } }
}
