package app.cache.notification

import androidx.paging.DataSource
import androidx.room.Dao
import com.eldarel.wallet.datasource.db.cache.entity.NotificationEntity

/**
 * A DAO of CacheDatabase: the notification inbox (NotificationDataSource), by page.
 */
@Dao
interface NotificationDao {
    fun allData(): DataSource.Factory<Int, NotificationEntity>

    fun insertAll(entities: List<NotificationEntity>)

    fun markRead(id: String)

    fun clear()
}
