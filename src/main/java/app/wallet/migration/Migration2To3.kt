package app.wallet.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import z3.a_2

object Migration2To3 : a_2(2, 3) {

    /**
     * Adds three nullable TEXT columns; existing User rows get NULL in each.
     */
    override fun a(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN 'lastBankAccount_bank' TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN 'lastBankAccount_number' TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN 'lastBankAccount_accountName' TEXT")
    }

}
