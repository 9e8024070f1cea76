package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity: the id of a remote-config banner the user has already read (IBanner).
 */
@Entity(tableName = "bannerRead")
data class BannerRead(
    @PrimaryKey
    val id: String
)
