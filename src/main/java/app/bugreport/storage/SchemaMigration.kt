/*
 * Base for versioned schema steps: migrate runs the afterMigrate hook and then createTables, only
 * when getVersion is higher than the old version.
 */
package app.bugreport.storage

import android.database.sqlite.SQLiteDatabase

abstract class SchemaMigration(
    open val database: SQLiteDatabase
) : MigrationHooks {

    abstract fun getVersion(): Int
    open fun createTables() {}

    private fun isMigrationNeeded(oldVersion: Int): Boolean {
        // Example: version 3 over old 2 migrates; over old 3 nothing runs.
        return getVersion() > oldVersion
    }

    fun migrate(oldVersion: Int) {
        if (isMigrationNeeded(oldVersion)) {
            afterMigrate(oldVersion)
            createTables()
        }
    }
}
