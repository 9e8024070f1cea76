/*
 * Static entry points for bug-report storage: migrate builds a BugsTableMigration and runs it from
 * the given old version, while initialize and resetTables delegate to Resource's create and reset.
 */
package app.bugreport.storage

import android.database.sqlite.SQLiteDatabase

object BugStorage {
    @JvmStatic
    fun migrate(database: SQLiteDatabase?, version: Int) {
        // A null database skips migration without any error.
        database?.let {
            val migration = createMigration(database)
            migration.migrate(version)
        }
    }

    @JvmStatic
    fun initialize(db: SQLiteDatabase) {
        Resource(db).create()
    }

    fun createMigration(db: SQLiteDatabase): BugsTableMigration {
        return BugsTableMigration(db)
    }

    @JvmStatic
    fun resetTables(db: SQLiteDatabase) {
        Resource(db).reset()
    }
}
