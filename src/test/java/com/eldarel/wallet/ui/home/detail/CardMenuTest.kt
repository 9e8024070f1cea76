/*
 * Robolectric tests that drive the signed-in home screen by tapping shown texts, then check which
 * activity, intent, list content or toast a card's menu key leads to. Each test reaches the card
 * either by signing in through MerchantWalletApi.pinLogin and storing the JWT before
 * StartApp.launch, or through CardMenus.openMenu. The companion serves one BackendStandIn for the
 * whole class. stopKoin after each test keeps one test's Koin context from carrying into the next.
 */
package com.eldarel.wallet.ui.home.detail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.TadaApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.eldarel.wallet.ui.activities.ExternalWebActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views
import com.bakmiandroid.app.R

/** A card's menu key is dispatched to its feature, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardMenuTest {

    /**
     * Runs after every test, so each test's app start begins with no Koin context left over.
     */
    @After
    fun stopApp() = stopKoin()

    private fun tap(root: View, text: String) {
        // Up to ten tries: a miss yields null after idling the main looper, so
        // firstNotNullOfOrNull tries again once pending loads have run. After ten misses the test
        // fails, with the visible texts as the message.
        var view: View = (1..10).firstNotNullOfOrNull {
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: null.also { StartApp.idle() }
        } ?: error(StartApp.visibleTexts(root).toString())
        // Climbs to the nearest ancestor with a click listener, but stops at a direct child of a
        // RecyclerView so a list row is clicked rather than the list.
        while (!view.hasOnClickListeners() && view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        StartApp.idle()
    }

    @Test
    fun contactUsOpensAChatWithTheCardsMerchant() {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        // Registering a ResolveInfo for exactly this intent makes the shadowed package manager
        // find an activity for it. The assertions compare the started intent's data and package
        // against it.
        val chat = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+6281100000017")).setPackage("com.whatsapp")
        shadowOf(app.packageManager).addResolveInfoForIntent(chat, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.whatsapp"; name = "com.whatsapp.Conversation" }
        })
        val api = GlobalContext.get().get<MerchantWalletApi>()
        // The JWT is written with commit, which is synchronous, so it is stored before
        // StartApp.launch starts the home.
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        val home = StartApp.launch() as FragmentActivity
        tap(home.window.decorView, "Bakmi Rewards")
        tap(home.window.decorView, "Contact us")
        // nextStartedActivity pops the oldest intent the home started that no test has read yet.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(chat.data, started.data)
        assertEquals("com.whatsapp", started.`package`)
    }

    @Test
    fun shopListsTheStoresOfTheCardsShopAndFindsOneByName() {
        val home = CardMenus.openMenu("Bakmi Rewards", "Shop")
        var texts = StartApp.visibleTexts(home.window.decorView)
        assertTrue(texts.toString(), "Kopi Kita Menteng" in texts && "Kopi Kita Senayan" in texts)
        // "braga" is lowercase while the store is "Kopi Kita Braga", so the assertion requires the
        // search to ignore case. Menteng must drop out, so it must also filter.
        home.findViewById<EditText>(R.id.etSearch).setText("braga")
        StartApp.idle()
        texts = StartApp.visibleTexts(home.window.decorView)
        assertTrue(texts.toString(), "Kopi Kita Braga" in texts && "Kopi Kita Menteng" !in texts)
    }

    @Test
    fun aShopSearchWithoutAMatchShowsNoStore() {
        val home = CardMenus.openMenu("Bakmi Rewards", "Shop")
        home.findViewById<EditText>(R.id.etSearch).setText("Sate")
        StartApp.idle()
        // The empty-result text is checked anywhere on the home's window, not inside the list.
        assertTrue("No store found" in StartApp.visibleTexts(home.window.decorView))
    }

    /** The keys no other test opens: Order and Redeem meal start the card's web pages; Redeem on a loyalty card is offline only. */
    @Test
    fun theRemainingMenuKeysReachTheirScreens() {
        // Each menu key is paired with what it must reach: either "activity class name + data URI"
        // of a started intent, or the latest toast's text.
        for ((menu, reached) in listOf(
            "Order" to "${ExternalWebActivity::class.java.name} https://example.test/bakmi/delivery",
            "Redeem meal" to "${WebViewActivity::class.java.name} https://example.test/bakmi/food-order",
            "Redeem" to "This card can only be redeemed in store.")) {
            val home = shadowOf(CardMenus.openMenu("Bakmi Rewards", menu))
            // (the home's permission requests are passed over)
            val started = generateSequence { home.nextStartedActivity }.firstOrNull { it.component != null }
            // The menu key is the assertion message, so a failure names the key that went wrong.
            assertEquals(menu, reached, started?.let { "${it.component?.className} ${it.data}" } ?: ShadowToast.getTextOfLatestToast())
        }
    }

    companion object {
        /**
         * Its log goes to a discarded in-memory stream. The one instance is shared by every test
         * in the class, so state a test leaves in it stays for later tests.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
