package app.wallet.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import z3.a_2

object Migration4To5 : a_2(4, 5) {

    override fun a(database: SupportSQLiteDatabase) {
        // Rows are keyed by mId plus number. IF NOT EXISTS leaves an existing table untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ClaimDynamicReward` (`cardId` INTEGER NOT NULL, `code` TEXT NOT NULL, `expiredAt` TEXT, `id` INTEGER NOT NULL, `mId` TEXT NOT NULL, `number` TEXT NOT NULL, `isClaimedSuccess` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`mId`, `number`))")
    }

}
