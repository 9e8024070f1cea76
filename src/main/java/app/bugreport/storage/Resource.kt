package app.bugreport.storage

import android.database.sqlite.SQLiteDatabase

/** The bug-report tables of one database: BugStorage creates them and resets them. */
class Resource(private val db: SQLiteDatabase) {
    fun create() {
        BugsTableMigration(db).createTables()
    }

    fun reset() {
        db.execSQL("DROP TABLE IF EXISTS bugs_table")
        create()
    }
}
