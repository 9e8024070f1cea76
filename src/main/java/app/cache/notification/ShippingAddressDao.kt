/*
 * Room DAO over the cached ShippingAddress table. It deletes one address by id and reports how
 * many rows went, counts the addresses that pass a cityId filter, streams the whole table as a
 * Flow that emits again on each change, and bulk-inserts addresses, replacing rows that conflict.
 */
package app.cache.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import kotlinx.coroutines.flow.Flow

@Dao
interface ShippingAddressDao {

    @Query("DELETE FROM ShippingAddress WHERE id = ?")
    suspend fun deleteById(id: String): Int

    @Query("SELECT COUNT(id) FROM ShippingAddress WHERE cityId != 0 OR cityId != null")
    suspend fun getCount(): Int

    @Query("SELECT * FROM ShippingAddress")
    fun getAll(): Flow<List<ShippingAddress>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(shippingAddress: List<ShippingAddress>)
}
