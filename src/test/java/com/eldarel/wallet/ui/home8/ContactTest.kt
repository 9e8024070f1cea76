/*
 * Checks the support entries a member reaches from a card and from the profile. The class builds
 * its own BackendStandIn from the loaded seed with one contactId entry cut out. It starts that
 * backend by setting NativeHandler's base URL property to the address start() returns and by
 * installing AndroidKeyStoreStandIn. The chat test reads Freshchat's private userProperties map by
 * reflection. The profile test points FirebaseRemoteConfig at a temporary JSON file through a
 * system property and clears that property in finally.
 */
package com.eldarel.wallet.ui.home8

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.eldarel.wallet.common.NativeHandler
import com.freshchat.consumer.sdk.Freshchat
import host.AndroidKeyStoreStandIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views

/** A card's "Contact us" opens the support chat (Freshchat, a stand-in here) with the member's card and brand. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

    @After
    fun stopApp() = stopKoin()

    /** Taps the clickable view that holds the shown text [text]; the card's buttons come once its detail is read. */
    private fun tap(root: View, text: String, clickable: (View) -> Boolean = View::hasOnClickListeners) {
        // Tries up to ten times, idling the app after each miss, since the card's buttons appear
        // only after its detail loads. If all ten tries miss, the error message lists the texts
        // then visible.
        var view: View = (1..10).firstNotNullOfOrNull {
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: null.also { StartApp.idle() }
        } ?: error(StartApp.visibleTexts(root).toString())
        // Climbs from the matched TextView through its parents until [clickable] accepts one. A
        // parent that is not a View fails the cast.
        while (!clickable(view)) view = view.parent as View
        view.performClick()
        StartApp.idle()
    }

    @Test
    fun contactUsOpensTheChatWithTheCard() {
        val home = Home8.signedInHome()
        // For the card row, the clickable view is the one whose parent is the RecyclerView, which
        // is the row itself.
        tap(home.window.decorView, "Bakmi Rewards") { it.parent is RecyclerView }
        tap(home.window.decorView, "Contact us")

        @Suppress("UNCHECKED_CAST")
        val properties = Freshchat::class.java.getDeclaredField("userProperties").apply { isAccessible = true }
            .get(Freshchat.getInstance(home)) as Map<String, String>
        // The chat must carry the card's number and brand as user properties.
        assertEquals("7001000000000011", properties["Card Number"])
        assertEquals("Bakmi", properties["Brand Name"])
    }

    /** The profile's contact entries come from the remote config: Call dials its number, E-mail composes to its address. */
    @Test
    fun theProfilesCallDialsAndItsEmailIsComposed() {
        val template = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // app_config holds JSON as a string value, so its inner quotes are escaped twice.
        template.writeText("""{"app_config":"{\"contact\":{\"call\":{\"value\":\"0211500\"},\"email\":{\"value\":\"help@bakmi.example\"}}}"}""")
        // Set before signedInHome, so the app's remote config is read from this file.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, template.path)
        try {
            val home = Home8.signedInHome()
            home.findViewById<View>(R.id.btProfile).performClick()
            StartApp.idle()
            home.findViewById<View>(R.id.ntvContactCall).performClick()
            assertEquals("tel:0211500", shadowOf(home).nextStartedActivity.dataString)
            home.findViewById<View>(R.id.ntvContactEmail).performClick()
            assertEquals("mailto:help@bakmi.example", shadowOf(home).nextStartedActivity.dataString)
        } finally {
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        }
    }

    companion object {
        // The card's merchant names no messenger here, so Contact us opens the chat.
        private val seed = BackendStandIn.loadSeed().toString().replace("\"contactId\":\"+6281100000017\",", "")
        private val backend = BackendStandIn(Json.parseToJsonElement(seed).jsonObject, log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic
        fun startBackend() {
            // start() returns the base URL that the app's API calls are sent to.
            System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
            AndroidKeyStoreStandIn.install()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
