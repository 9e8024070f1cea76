package app.cache.notification

import androidx.room.Dao
import com.eldarel.wallet.datasource.db.cache.entity.RecentSearchEntity

/**
 * A DAO of CacheDatabase: the cards opened from search (SearchViewModel), newest first.
 */
@Dao
interface RecentSearchDao {
    fun getRecents(): List<RecentSearchEntity>

    fun insert(entity: RecentSearchEntity)
}
