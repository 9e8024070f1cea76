/*
 * Suspend writes and one-shot reads of CardDetail rows, all matched by card number.
 */
package app.cache.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

@Dao
interface CardDetailDao2 {

    /**
     * A row that conflicts on a key is replaced, so saving fresh details for a card overwrites the
     * old ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cardDetail: CardDetail)

    /**
     * Deleting a number that has no row changes nothing.
     */
    @Query("DELETE FROM CardDetail WHERE number = ?")
    suspend fun deleteByNumber(number: String)

    /**
     * Null when the number has no row.
     */
    @Query("SELECT * FROM CardDetail WHERE number = ?")
    suspend fun getByNumber(number: String): CardDetail?
}
