/*
 * Tracks card keys in the ExpiredSubscription table: look one up by card number, add one, or
 * remove one.
 */
package app.cache.notification

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.eldarel.wallet.datasource.db.cache.entity.CardKey

@Dao
interface ExpiredSubscriptionDao {

    /**
     * Null when no row has this number.
     */
    @Query("SELECT * FROM ExpiredSubscription WHERE number = ?")
    suspend fun findByNumber(number: String): CardKey?

    @Delete
    suspend fun delete(cardKey: CardKey)

    /**
     * Inserting a key that already exists replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cardKey: CardKey)
}
