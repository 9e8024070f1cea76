package com.eldarel.wallet.ui.membership

import android.Manifest
import android.os.Looper
import backend.BackendStandIn
import com.bakmiandroid.app.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * The membership programs' near-me tab with the location allowed, first in a JVM of its own (isolated-tests):
 * Play services' fused location, which Robolectric lacks, keeps its client in statics.
 */
@RunWith(RobolectricTestRunner::class)
class PrireTraNearMeTest {

    @After
    fun stopApp() = stopKoin()

    /** Without a fused location the tab says the location was not found. */
    @Test
    fun nearMeWithoutALocationSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = openPrograms()
        val title = activity.getString(R.string.title_we_could_not_find_your_location)
        // the location and then the country ask Play services, each on its own thread (and its timeouts on the clock)
        repeat(20) {
            if (title !in StartApp.visibleTexts(activity.window.decorView)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                StartApp.idle()
            }
        }
        val shown = StartApp.visibleTexts(activity.window.decorView)
        assertTrue("shown: $shown", title in shown)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
