/*
 * Room row in the notificationBroadcast table. Only deeplink is required. An id of 0 lets Room
 * assign the key on insert, and isRead starts as false.
 */
package app.push

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notificationBroadcast")
data class NotificationBroadcast(
    @PrimaryKey(autoGenerate = true)
    val id : Int = 0,
    @ColumnInfo(name = "title")
    val title : String? = null,
    @ColumnInfo(name = "message")
    val message : String? = null,
    @ColumnInfo(name = "deeplink")
    val deeplink : String,
    @ColumnInfo(name = "read", defaultValue = "false")
    val isRead : Boolean = false,
    @ColumnInfo(name = "type")
    val type: String? = null,
    @ColumnInfo(name = "jsonData")
    val jsonData: String? = null,
)
