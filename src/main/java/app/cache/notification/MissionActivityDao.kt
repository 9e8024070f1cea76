package app.cache.notification

import androidx.room.Dao
import androidx.room.Query
import com.eldarel.wallet.datasource.db.cache.entity.MissionActivityEntity
import kotlinx.coroutines.flow.Flow

/**
 * A DAO of CacheDatabase: the missions opened on a card (MissionActivityRepo).
 */
@Dao
interface MissionActivityDao {
    @Query("SELECT * FROM MissionActivity WHERE cardNumber = :cardNumber")
    fun observeByCardNumber(cardNumber: String): Flow<List<MissionActivityEntity>>
}
