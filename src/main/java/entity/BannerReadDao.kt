package entity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BannerReadDao {

    @Query("SELECT * FROM bannerRead WHERE id = :id LIMIT 1")
    fun findById(id: String): BannerRead?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bannerRead: BannerRead)
}
