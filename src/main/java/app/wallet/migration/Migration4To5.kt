/*
 * Upgrades the Room schema from version 4 to 5 by creating ClaimDynamicReward, keyed on the pair
 * mId and number; IF NOT EXISTS leaves an existing table untouched.
 */
package app.wallet.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object Migration4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `ClaimDynamicReward` (`cardId` INTEGER NOT NULL, `code` TEXT NOT NULL, `expiredAt` TEXT, `id` INTEGER NOT NULL, `mId` TEXT NOT NULL, `number` TEXT NOT NULL, `isClaimedSuccess` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`mId`, `number`))")
    }

}
