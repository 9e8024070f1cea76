package app.wallet.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

/**
 * Adds the BannerRead table (IBanner keeps the banners already read in it, in AppDatabase); the given migrations end at version 6 without it.
 */
object Migration6To7 : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `BannerRead` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }

}
