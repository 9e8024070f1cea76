/*
 * Hook run during migration; the default does nothing.
 */
package app.bugreport.storage

interface MigrationHooks {
    fun afterMigrate(version: Int) {
    }
}
