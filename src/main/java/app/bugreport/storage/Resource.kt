package app.bugreport.storage

import android.database.sqlite.SQLiteDatabase

/**
 * Creates and resets the bug report tables of [db]; the tables are the ones of the current migration.
 */
class Resource(private val db: SQLiteDatabase) {

    fun create() {
        BugStorage.createMigration(db).createTables()
    }

    fun reset() {
        db.execSQL("DROP TABLE IF EXISTS bugs_table")
        create()
    }
}
