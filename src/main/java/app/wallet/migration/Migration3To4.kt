package app.wallet.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import z3.a_2

object Migration3To4 : a_2(3, 4) {

    /**
     * Adds three more nullable TEXT columns; existing User rows get NULL in each.
     */
    override fun a(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN 'lastBankAccount_phone' TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN 'lastBankAccount_email' TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN 'lastBankAccount_imageUrl' TEXT")
    }

}
