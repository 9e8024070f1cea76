/*
 * Upgrades the Room schema from version 5 to 6 by dropping ClaimDynamicReward and recreating it
 * with an added NOT NULL cardNumber column, so rows stored before the upgrade are discarded rather
 * than copied.
 */
package app.wallet.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object Migration5To6 : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `ClaimDynamicReward`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `ClaimDynamicReward` (`cardId` INTEGER NOT NULL, `code` TEXT NOT NULL, `expiredAt` TEXT, `id` INTEGER NOT NULL, `mId` TEXT NOT NULL, `number` TEXT NOT NULL, `cardNumber` TEXT NOT NULL, `isClaimedSuccess` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`mId`, `number`))")
    }

}
