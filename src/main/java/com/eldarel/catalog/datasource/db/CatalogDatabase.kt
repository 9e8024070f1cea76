/*
 * Keeps the catalog's products, carts and cart items in a Room database that is opened through
 * SQLCipher with a key decrypted by StringCipher. getDatabase builds a single shared instance
 * under a lock, and every connection it opens uses that key. Two migrations are registered: 18→19
 * copies the separate plain catalog.db file into the encrypted file, and 28→29 empties the
 * CartItem table.
 */
package com.eldarel.catalog.datasource.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cipher.StringCipher
import app.cart.dao.CartDao
import dao.ProductDao
import cart.CartItem
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import java.io.File

@Database(
    entities =
        [
            CartItem::class,
            Cart::class,
            Product::class
        ],
    version = 29,
    exportSchema = false
)
abstract class CatalogDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: CatalogDatabase? = null

        /**
         * Decrypted once, when the companion is first used. The open helper factory and the ATTACH
         * statement in MIGRATION_18_19 read this same value, so the exported copy and later opens
         * use one key.
         */
        private val databaseKey = run {
            return@run StringCipher().decrypt("QHWcnznh6Nd4WQLkEIbZwg==")
        }

        fun getDatabase(context: Context): CatalogDatabase {
            return instance ?: synchronized(CatalogDatabase::class) {
                instance ?: Room.databaseBuilder(
                    context, CatalogDatabase::class.java, "catalog_encrypted.db"
                )
                    .allowMainThreadQueries()
                    .apply {
                        // Room chains the registered migrations by version, so a file at version
                        // 28 runs only MIGRATION_28_29.
                        addMigrations(MIGRATION_18_19)
                        addMigrations(MIGRATION_28_29)

                        // The key's characters are turned into bytes for SupportFactory, and the
                        // encrypted file is opened with that passphrase.
                        openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(databaseKey.toCharArray())))
                    }
                    .build()
                    .also { instance = it }
            }
        }

        /**
         * Opens catalog.db in the same directory as the file being migrated. openOrCreateDatabase
         * creates it if it is absent. The encrypted file is attached, and sqlcipher_export writes
         * the schema and data into it.
         */
        private val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Copies the plain catalog database into the encrypted one.

                val nonEncryptedDb: SQLiteDatabase =
                    SQLiteDatabase.openOrCreateDatabase(
                        File(File(database.path!!).parentFile, "catalog.db").path,
                        "",
                        null
                    )

                nonEncryptedDb.rawExecSQL("ATTACH DATABASE '${database.path}' AS encrypted KEY '$databaseKey'")
                nonEncryptedDb.rawExecSQL("select sqlcipher_export('encrypted')")
                nonEncryptedDb.rawExecSQL("DETACH DATABASE encrypted")
                // The detach comes before the close, and the plain handle is closed before Room
                // goes on with the upgrade.
                nonEncryptedDb.close()
            }
        }

        private val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes every cart item row and keeps the table's schema. Products and carts are
                // not touched.
                database.execSQL("DELETE FROM `CartItem`")
            }
        }
    }

    abstract val productDao: ProductDao
    abstract val categoryDao: CartDao
    abstract val cartItemDao: CartDao
}
