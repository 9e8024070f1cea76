/*
 * Checks that the profile's terms entry starts WebViewActivity with the page's title, and that the
 * web view then loads the address the intent carries. The BackendStandIn is served once for the
 * class, and Koin is stopped after each test. Robolectric only records started activities, so the
 * test takes the recorded intent and builds the web activity from it by hand.
 */
package com.eldarel.wallet.ui.home8

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.WebViewActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views

/** The profile's Terms & Conditions open in the app's web view (the page itself is on the web, not on the stand-in). */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun termsAndConditionsOpenInTheWebView() {
        val home = Home8.signedInHome()
        home.findViewById<View>(R.id.btProfile).performClick()
        StartApp.idle()
        home.findViewById<View>(R.id.ntvTermsCondition).performClick()
        // Takes a recorded start off the list Robolectric keeps for home; it is null when the tap
        // started nothing.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals(home.getString(R.string.label_terms_and_condition), started.getStringExtra("title"))

        val web = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        StartApp.idle()
        val loaded = views(web.window.decorView).filterIsInstance<WebView>().single()
        // startsWith rather than equals lets the loaded URL extend the intent's data string; the
        // URL itself is the failure message.
        assertTrue(shadowOf(loaded).lastLoadedUrl, shadowOf(loaded).lastLoadedUrl.startsWith(started.dataString!!))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
