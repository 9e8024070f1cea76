package com.eldarel.wallet.ui.membership

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.ui.activities.PrireTraActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
        val app = RuntimeEnvironment.getApplication() as TadaApp
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val api = GlobalContext.get().get<MerchantWalletApi>()
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        val activity = StartApp.launch(Intent(app, PrireTraActivity::class.java))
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
