/*
 * Exercises the Room databases two ways. The first is a round trip of the user through userDao on
 * the AppDatabase instance. The second builds a version 2 schema by hand with raw SQLite, then
 * opens it through Room with the migrations from 2 to 7. That checks both that the stored user
 * survives and that ClaimDynamicReward ends up with its cardNumber column.
 */
package com.eldarel.wallet.datasource.db.app

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.model.LastBankAccount
import app.model.RenewInfo
import app.wallet.migration.Migration2To3
import app.wallet.migration.Migration3To4
import app.wallet.migration.Migration4To5
import app.wallet.migration.Migration5To6
import app.wallet.migration.Migration6To7
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun userDaoStoresAndLoadsTheUser() = runBlocking {
        // getInstance opens the app's own database file, which is kept apart from the hand-built
        // one below.
        val dao = AppDatabase.getInstance(context).userDao()
        val user = RenewInfo("u-1", name = "Ana", email = "ana@example.com",
            lastBankAccount = LastBankAccount(bank = "BCA", number = "123"))

        dao.updateData(user)

        // The loaded user must equal the stored one, last bank account included.
        assertEquals(user, dao.loadUser())
    }

    @Test
    fun migrationsFromVersion2KeepTheUserAndRebuildClaimDynamicReward() = runBlocking {
        // A file of its own, so the version 2 schema does not meet the database that getInstance
        // opens.
        val name = "app_v2.db"
        // mkdirs makes sure the databases directory exists before SQLite creates the file. use
        // closes the file before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE `User` (`uniqueId` TEXT NOT NULL, `name` TEXT, `email` TEXT, `phone` TEXT, `phoneCode` TEXT, `language` TEXT, `restoreId` TEXT, PRIMARY KEY(`uniqueId`))")
            db.execSQL("CREATE TABLE `notificationBroadcast` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `deeplink` TEXT NOT NULL, `read` INTEGER NOT NULL DEFAULT false, `type` TEXT, `jsonData` TEXT)")
            db.execSQL("CREATE TABLE `BannerRead` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("INSERT INTO `User` (`uniqueId`, `name`) VALUES (?, ?)", arrayOf("u-2", "Budi"))
            // This sets SQLite's user_version, which Room reads to choose the migrations starting
            // at 2.
            db.version = 2
        }

        // Room opens the file on first access, so the five migrations run at the loadUser call
        // below.
        val database = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(Migration2To3, Migration3To4, Migration4To5, Migration5To6, Migration6To7)
            .build()

        // Only uniqueId and name were inserted, so every other field of the migrated user is
        // expected at its default.
        assertEquals(RenewInfo("u-2", name = "Budi"), database.userDao().loadUser())
        database.openHelper.readableDatabase.query("PRAGMA table_info(`ClaimDynamicReward`)").use { c ->
            val columns = generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toList()
            assertTrue(columns.contains("cardNumber"))
        }
        database.close()
    }
}
