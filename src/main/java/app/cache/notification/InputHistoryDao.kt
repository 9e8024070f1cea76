package app.cache.notification

import androidx.room.Dao
import com.eldarel.wallet.datasource.db.cache.entity.InputHistoryEntity
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity

/**
 * A DAO of CacheDatabase: what was typed on the redeem screens, newest first: meter numbers
 * (PlnRedemptionViewModel) and phone numbers (PhoneInputSelectVM).
 */
@Dao
interface InputHistoryDao {
    suspend fun getAll(): List<InputHistoryEntity>

    suspend fun insert(history: InputHistoryEntity)

    suspend fun getPhoneHistory(): List<PhoneHistoryEntity>

    suspend fun insert(history: PhoneHistoryEntity)
}
