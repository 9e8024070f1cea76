package history

import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Keeps a phone number typed for a redeem in the input history (as the redeem screens read it back). */
interface PhoneHistoryStore : KoinComponent {
    suspend fun savePhoneHistory(history: PhoneHistoryEntity) = get<CacheDatabase>().inputHistoryDao.insert(history)
}
