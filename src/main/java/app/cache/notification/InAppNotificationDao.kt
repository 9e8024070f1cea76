/*
 * Caches in-app notification entries in the InAppNotification table, grouped by display type or by
 * card id. Each grouping has a one-shot read, a Flow that emits again on table changes, and a
 * delete. Reads return rows ordered by their position column. Inserts replace rows that conflict
 * on a key.
 */
package app.cache.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import kotlinx.coroutines.flow.Flow

@Dao
interface InAppNotificationDao {

    /**
     * Runs synchronously on the caller's thread; conflicting rows are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<CacheEntityType>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: CacheEntityType)

    /**
     * Emits the current list first, then again after each change to the table, in position order.
     */
    @Query("SELECT * FROM InAppNotification i WHERE i.displayType = ? ORDER BY position")
    fun observeByDisplayType(displayType: CacheEntityType.DisplayType): Flow<List<CacheEntityType>>

    /**
     * With a null cardId the = comparison is never true in SQL, so the flow emits empty lists.
     */
    @Query("SELECT * FROM InAppNotification i WHERE i.cardId = ? ORDER BY position")
    fun observeByCardId(cardId: String?): Flow<List<CacheEntityType>>

    @Query("SELECT * FROM InAppNotification i WHERE i.displayType = ? ORDER BY position")
    fun getByDisplayType(displayType: CacheEntityType.DisplayType): List<CacheEntityType>

    /**
     * The same rows as observeByCardId, read once.
     */
    @Query("SELECT * FROM InAppNotification i WHERE i.cardId = ? ORDER BY position")
    fun getByCardId(cardId: String): List<CacheEntityType>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM InAppNotification i WHERE i.id = ?")
    fun getById(id: String): CacheEntityType?

    @Query("DELETE FROM InAppNotification WHERE displayType = ?")
    fun deleteByDisplayType(displayType: CacheEntityType.DisplayType)

    /**
     * Removes only the given card's rows; rows with another cardId stay.
     */
    @Query("DELETE FROM InAppNotification WHERE cardId = ?")
    fun deleteByCardId(cardId: String)
}
