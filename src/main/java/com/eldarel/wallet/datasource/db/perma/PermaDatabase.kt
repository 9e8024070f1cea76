/*
 * Provides one shared Room database for the process, stored in an SQLCipher-encrypted file and
 * exposing two DAOs. Callers go through getDatabase, which builds the instance lazily on first use
 * under a class lock; buildDatabase opens the file with a passphrase decrypted once when the
 * companion initializes.
 */
package com.eldarel.wallet.datasource.db.perma

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.notification.CountryCodeDao
import crypto.Decryptor
import dao.PermaKeyDao
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

abstract class PermaDatabase : RoomDatabase() {
    abstract fun countryCodeDao(): CountryCodeDao
    abstract fun permaKeyDao(): PermaKeyDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked outer check in other
         * threads.
         */
        @Volatile
        private var instance: PermaDatabase? = null

        // Passphrase for the SQLCipher-encrypted database file
        private val passphrase: String = Decryptor().decrypt("QHQvtcre6Yx2ZUDbRRrThh==")!!

        fun getDatabase(context: Context): PermaDatabase {
            if (instance == null) {
                synchronized(PermaDatabase::class) {
                    // The second check stops a thread that waited on the lock from building a
                    // second instance.
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): PermaDatabase {
            // Queries may run on the main thread, and the passphrase characters become the key
            // bytes SQLCipher uses to open the file.
            return Room.databaseBuilder(
                context,
                PermaDatabase::class.java, "tada_perma_encrypted.db"
            ).allowMainThreadQueries()
                .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(passphrase.toCharArray())))
                .build()
        }
    }
}
