/*
 * Round-trips country codes and Freshchat ids through the PermaDatabase DAOs on a database cleared
 * first.
 */
package com.eldarel.wallet.datasource.db.perma

import android.app.Application
import app.freshchat.FreshchatId
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermaDatabaseTest {

    @Test
    fun countryCodesAndFreshchatIdsAreStoredAndReadBack() = runBlocking {
        val database = PermaDatabase.getDatabase(RuntimeEnvironment.getApplication())
        // The instance is one a process: a test that started the app before may have stored rows.
        database.clearAllTables()
        val indonesia = CountryCode("ID", "Indonesia", "+62", true)
        val malaysia = CountryCode("MY", "Malaysia", "+60", false)

        // Two country codes differ in their last flag, which is the one getByMerchant filters on.
        database.countryCodeDao().insertAll(listOf(indonesia, malaysia))
        database.permaKeyDao().insert(FreshchatId(freshchatId = "fc-1", restoreId = "r-1"))

        // Of the two rows, getByMerchant(true) returns only the one whose flag is true.
        assertEquals(listOf(indonesia), database.countryCodeDao().getByMerchant(true))
        assertEquals(2, database.countryCodeDao().count())
        // The Freshchat id is found by its restore id.
        assertEquals("fc-1", database.permaKeyDao().findByRestoreId("r-1")?.freshchatId)
    }
}
