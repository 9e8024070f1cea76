/*
 * Checks that IBanner.setBannerRead writes a read record into an in-memory Room AppDatabase
 * registered in Koin. The write runs in the implementer's bannerScope, so the test joins that
 * scope's child jobs before querying.
 */
package app.wallet.ui

import android.app.Application
import androidx.room.Room
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.wallet.datasource.db.app.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IBannerTest {

    /**
     * Koin's global context refuses a second startKoin, so it is stopped after each test.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aBannerSetReadIsStoredAsRead() = runBlocking {
        // allowMainThreadQueries is needed because the DAO reads below run on the test thread
        // inside runBlocking.
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // The database is the only Koin definition, and it is where the banner write is expected
        // to land.
        startKoin { modules(module { single { database } }) }
        // An explicit parent Job lets the test find and join every coroutine launched in
        // bannerScope.
        val job = Job()
        val banners = object : IBanner {
            override val bannerScope = CoroutineScope(job)
        }

        banners.setBannerRead(Banner(id = "promo-1", tag = "general"))
        // Without this join the lookup could run before the launched write finished.
        job.children.forEach { it.join() }

        assertEquals("promo-1", database.bannerReadDao().findById("promo-1")?.id)
        // Only the banner passed in is recorded.
        assertNull(database.bannerReadDao().findById("promo-2"))
        database.close()
    }
}
