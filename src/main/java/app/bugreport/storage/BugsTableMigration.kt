/*
 * Version-3 schema step that calls the parent's createTables and then adds bugs_table, a set of
 * text columns keyed by id. Any exception while creating is logged rather than thrown.
 */
package app.bugreport.storage

import android.database.sqlite.SQLiteDatabase
import app.logging.Logger

open class BugsTableMigration(
    override val database: SQLiteDatabase
) : SchemaMigration(database) {

    override fun getVersion() = 3

    override fun createTables() {
        try {
            super.createTables()
            // IF NOT EXISTS keeps a rerun from failing when the table is already there.
            database.execSQL("CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT PRIMARY KEY,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )")
        } catch (e: Exception) {
            Logger.log("IBG-Core", e.toString())
        }
    }

}
