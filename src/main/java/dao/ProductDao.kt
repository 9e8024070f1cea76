/*
 * Declares an insert that replaces on conflict, and a lookup of one Product by programId and
 * itemId that gives null when nothing matches.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.eldarel.catalog.datasource.db.Product

/** The catalog database's checked members (ProductDaoImpl). */
@Dao
interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(product: Product)

    @Query("SELECT * FROM Product WHERE programId = :programId AND itemId = :itemId")
    fun findCartItem(programId: String?, itemId: String?): Product?
}
