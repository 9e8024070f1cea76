package com.eldarel.wallet.ui.home8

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

/** A member's first home shows the showcase bubbles (pritedex), the first on the Add card button, on buttons the member sees, and no banner where the member has none. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theFirstHomeShowsTheWelcomeShowcase() {
        val home = Home8.signedInHome()
        StartApp.idleFor(Duration.ofSeconds(2))
        StartApp.idle()
        val texts = StartApp.visibleTexts(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.showcase_desc_home_add_card)))
        assertTrue(texts.toString(), texts.contains("1/6"))
        listOf(R.id.btAddCard, R.id.btScanQr, R.id.btMyVoucher).forEach { assertTrue(home.findViewById<android.view.View>(it).isShown) }
        // the member has no banner: none shows above the cards
        assertTrue(home.getString(R.string.button_ok) !in StartApp.visibleTexts(home.window.decorView))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
