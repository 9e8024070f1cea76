/*
 * A Room DAO over the notificationBroadcast table. An insert replaces a row it conflicts with,
 * both reads return LiveData that refreshes as the table changes, and markRead sets the read flag
 * of one row.
 */
package app.push

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationBroadcastDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: NotificationBroadcast)

    @Query("SELECT * FROM notificationBroadcast")
    fun observeAll(): LiveData<List<NotificationBroadcast>>

    /**
     * The text is matched exactly as given, so callers add their own % wildcards.
     */
    @Query("SELECT * FROM notificationBroadcast WHERE type IN (:types) AND jsonData LIKE :text")
    fun search(types: List<String>, text: String): LiveData<List<NotificationBroadcast>>

    @Query("UPDATE notificationBroadcast SET read = 1 WHERE id = :id")
    suspend fun markRead(id: Int)
}
