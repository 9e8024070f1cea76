/*
 * Reads card details from the CardDetail table by card number, either once or as an observable
 * stream. Every method here yields a single value or null, never a list. The writes for this table
 * are in CardDetailDao2.
 */
package app.cache.notification

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.Flow

@Dao
interface CardDetailDao {

    /**
     * The LiveData holds null while no row has this number and updates when the table changes.
     */
    @Query("SELECT * FROM CardDetail WHERE number = ?")
    fun getCardDetailByNumber(number: String): LiveData<CardDetail?>

    /**
     * Null when no card has this number; reads one column instead of the whole row.
     */
    @Query("SELECT programId FROM CardDetail WHERE number = ?")
    suspend fun getProgramIdByNumber(number: String): String?

    @Query("SELECT walletId From CardDetail WHERE number = ?")
    suspend fun getWalletIdByNumber(number: String): String?

    @Query("SELECT * FROM CardDetail WHERE number = ?")
    fun observeCardDetailByNumber(number: String): Flow<CardDetail?>
}
