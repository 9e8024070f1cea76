package com.eldarel.wallet.datasource.db.app

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BannerRead

/**
 * The BannerRead table of AppDatabase, for IBanner; BannerReadDao_Impl implements it.
 */
@Dao
interface BannerReadDao {
    @Query("SELECT * FROM BannerRead WHERE id = :id")
    fun findById(id: String): BannerRead?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bannerRead: BannerRead)
}
