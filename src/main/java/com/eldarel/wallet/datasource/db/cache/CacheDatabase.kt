/*
 * Defines an encrypted Room cache database and hands out one shared instance of it, through which
 * callers reach the DAOs and stores below. getInstance builds it lazily via createDatabase, which
 * registers two migrations, allows main-thread queries and opens every connection through
 * SQLCipher with a passphrase decrypted once in the companion. The 72-to-73 migration exports a
 * plain database file into the encrypted one.
 */
package com.eldarel.wallet.datasource.db.cache

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.notification.AddressDao
import app.cache.notification.CardDetailDao
import app.cache.notification.CardDetailDao2
import app.cache.notification.CardStore
import app.cache.notification.ExpiredSubscriptionDao
import app.cache.notification.InAppNotificationDao
import cachedao.FormHost
import app.cache.notification.InputHistoryDao
import app.cache.notification.MissionActivityDao
import app.cache.notification.NotificationDao
import app.cache.notification.RecentSearchDao
import cachedao.ReceiptDao
import cachedao.RedeemState
import cachedao.ResultDao
import app.cache.notification.ShippingAddressDao
import app.datasource.user.CardListFlowSource
import cipher.StringCipher
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import perk.PerkDao
import java.io.File

/**
 * Callers obtain these accessors from the instance returned by getInstance, not by creating this
 * class.
 */
abstract class CacheDatabase : RoomDatabase() {

    abstract val cardListFlowSource: CardListFlowSource
    abstract val perkDao: PerkDao
    abstract val recentSearchDao: RecentSearchDao
    abstract val shippingAddressDao: ShippingAddressDao
    abstract val cardStore: CardStore
    abstract val cardDetailDao2: CardDetailDao2
    abstract val cardDetailDao: CardDetailDao
    abstract val expiredSubscriptionDao: ExpiredSubscriptionDao
    abstract val receiptDao: ReceiptDao
    abstract val inputHistoryDao: InputHistoryDao
    abstract val formHost: FormHost
    abstract val redeemState: RedeemState
    abstract val resultDao: ResultDao
    abstract val missionActivityDao: MissionActivityDao
    abstract val inAppNotificationDao: InAppNotificationDao
    abstract fun notificationDao(): NotificationDao
    abstract fun addressDao(): AddressDao

    companion object {

        val migration11To12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get NULL in the new usedAt column.
                database.execSQL("ALTER TABLE Dranoto ADD COLUMN usedAt TEXT")
            }
        }

        /**
         * This same value keys both the ATTACH in migration72To73 and the open helper in
         * createDatabase, so the exported data opens with Room's key.
         */
        private val passphrase = StringCipher().decrypt("QHQvtcre6Yx2ZUDbRRrThh==")

        // Copies the plain cache database into the encrypted one
        val migration72To73: Migration = object : Migration(72, 73) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The plain file is expected in the same directory as the encrypted database being
                // migrated.
                val plainFile = File(File(database.path!!).parentFile, "wallet_cache.db")
                val db = SQLiteDatabase.openOrCreateDatabase(plainFile.path, "", null)
                // The database under migration is attached under the schema name encrypted.
                db.rawExecSQL("ATTACH DATABASE '${database.path}' AS encrypted KEY '$passphrase'")
                // sqlcipher_export copies the schema and rows of the main, plain database into the
                // attached one.
                db.rawExecSQL("select sqlcipher_export('encrypted')")
                // Detaching before close releases the encrypted file from this separate
                // connection.
                db.rawExecSQL("DETACH DATABASE encrypted")
                db.close()
            }
        }

        // For Singleton instantiation
        @Volatile
        private var instance: CacheDatabase? = null

        fun getInstance(context: Context): CacheDatabase {
            // The first check skips locking once an instance exists; @Volatile makes the
            // assignment visible to other threads.
            if (instance == null) {
                synchronized(CacheDatabase::class) {
                    // Re-checking under the lock keeps two threads that both saw null from
                    // building two databases.
                    if (instance == null) {
                        instance = createDatabase(context)
                    }
                }
            }
            return instance!!
        }

        private fun createDatabase(context: Context): CacheDatabase {

            // Only the 11-to-12 and 72-to-73 steps are registered on this builder.
            val builder = Room.databaseBuilder(context, CacheDatabase::class.java, "wallet_cache_encrypted.db")
                .addMigrations(migration11To12)
                .allowMainThreadQueries()

            builder.addMigrations(migration72To73)

            // getBytes turns the passphrase characters into the key bytes that SupportFactory
            // passes to SQLCipher.
            val bytes = SQLiteDatabase.getBytes(passphrase.toCharArray())
            val factory = SupportFactory(bytes)
            // Every connection Room opens, including the one handed to migrations, goes through
            // this SQLCipher factory.
            builder.openHelperFactory(factory)
            return builder.build()

        }
    }
}
