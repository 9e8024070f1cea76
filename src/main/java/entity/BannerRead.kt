package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A banner the user has already read, by its id; IBanner shows a banner only while it has no row
 * here.
 */
@Entity(tableName = "BannerRead")
data class BannerRead(
    @PrimaryKey val id: String
)
