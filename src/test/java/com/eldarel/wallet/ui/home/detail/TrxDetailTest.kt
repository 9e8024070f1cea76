/*
 * Tests that reach TrxDetailActivity from a card's history, from the card's current order, or from
 * a direct order-number intent, then check its texts, store rating, delivery tracking and
 * unknown-order handling. The home's started intent is read from its shadow, and the detail is
 * built from it with Robolectric.buildActivity(...).setup(). Rating and tracking run inside the
 * NavHostFragment at R.id.container. One BackendStandIn is shared by the class, and its
 * storeRatings show what the app sent.
 */
package com.eldarel.wallet.ui.home.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.willy.ratingbar.BaseRatingBar
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.trx.RateStoreBottomSheet
import com.eldarel.wallet.ui.home.detail.transactions.detail.trx.tracking.TrackOrderFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home8.Home8.signedInHome
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views
import com.google.android.material.tabs.TabLayout

/** A member opens a transaction or an order from a card's history and rates the store, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TrxDetailTest {

    @After
    fun stopApp() = stopKoin()

    /** Taps the shown view whose text contains [text], through its nearest clickable parent. */
    private fun tap(root: View, text: String) {
        // Matches by substring, so a history row can be picked by part of its text, such as
        // "Kelapa Gading". The first match views returns wins. Each miss idles the looper, for up
        // to ten tries, before failing with the visible texts.
        var view: View = (1..10).firstNotNullOfOrNull {
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString().contains(text) } ?: null.also { StartApp.idle() }
        } ?: error(StartApp.visibleTexts(root).toString())
        // Stops at a RecyclerView's direct child, so a history row itself is clicked.
        while (!view.hasOnClickListeners() && view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        StartApp.idle()
    }

    /** The texts of the history that [openFromHistory] showed last. */
    private var history: List<String> = emptyList()

    /** From the start: signs in, opens the card, its History (its [tab]), taps the row of [row]; returns the detail screen it starts. */
    private fun openFromHistory(row: String, tab: String? = null): FragmentActivity {
        val home = signedInHome()
        tap(home.window.decorView, "Bakmi Rewards")
        tap(home.window.decorView, "History")
        // single() fails unless the screen has exactly one TabLayout. The tab must match the title
        // exactly, and selecting it is followed by idling so that tab's rows load.
        tab?.let { title ->
            val tabs = views(home.window.decorView).filterIsInstance<TabLayout>().single()
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == title }.select()
            StartApp.idle()
        }
        // Taken before the row is tapped, so it holds the history list itself.
        history = StartApp.visibleTexts(home.window.decorView)
        tap(home.window.decorView, row)
        // Fails unless the tapped row started TrxDetailActivity. A fresh detail is then built from
        // that same intent and idled so its data has loaded before the checks.
        val started: Intent = shadowOf(home).nextStartedActivity
        assertEquals(TrxDetailActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(TrxDetailActivity::class.java, started).setup().get().also { StartApp.idle() }
    }

    @Test
    fun anOrderOfTheHistoryShowsItsItems() {
        val detail = openFromHistory("Kelapa Gading")
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), "INV-0001" in texts)
        assertTrue(texts.toString(), "Bakmi Ayam Jamur" in texts)
        // the summary: each title above its figure, the subtotal before the total
        assertEquals(listOf("Subtotal", "IDR 85,000", "Total amount", "IDR 85,000"), StartApp.visibleTexts(detail.findViewById(R.id.llTransactionSummary)))
    }

    @Test
    fun aStoreIsRatedFromItsTransaction() {
        val detail = openFromHistory("Bakmi Menteng")
        assertTrue("TRX-0103" in StartApp.visibleTexts(detail.window.decorView))
        // The click opens RateStoreBottomSheet as a child of the nav host, not of the activity's
        // own fragment manager. single() requires exactly one.
        detail.findViewById<View>(R.id.flRating).performClick()
        StartApp.idle()
        val host = detail.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val sheet = host.childFragmentManager.fragments.filterIsInstance<RateStoreBottomSheet>().single()
        val dialog = sheet.requireDialog()
        // The child at index 4, the fifth, is the one the check below expects to send rate 5.
        dialog.findViewById<BaseRatingBar>(R.id.ratingBar).getChildAt(4).performClick()
        dialog.findViewById<EditText>(R.id.reviewEditText).setText("Quick and friendly")
        dialog.findViewById<View>(R.id.submitButton).performClick()
        StartApp.idle()
        // The rating is read back from the backend under "t-103", proving it was sent and not only
        // shown.
        assertEquals(5, backend.storeRatings["t-103"]?.rate)
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), "Very good" in texts && "Quick and friendly" in texts)
    }

    @Test
    fun anEVoucherOfTheHistoryShowsItsCode() {
        val detail = openFromHistory("Free iced tea", tab = "E-Voucher")
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), "Free iced tea" in texts && "BKM-FREE-0002" in texts)
        // the history's rows under the day each e-voucher came or was used
        assertTrue(history.toString(), history.containsAll(listOf("20 November 2026", "15 January 2026")))
    }

    @Test
    fun aDeliveryIsTrackedFromItsOrder() {
        val detail = openFromHistory("Senayan")
        // Clicking btnChatDriver is what brings up the tracking events checked below.
        detail.findViewById<View>(R.id.btnChatDriver).performClick()
        StartApp.idle()
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), "Picked up by the courier" in texts && "Arrived at the Jakarta hub" in texts)
    }

    @Test
    fun anUnknownTrackingNumberOffersContact() {
        val detail = openFromHistory("Senayan")
        val host = detail.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // Navigates straight to tracking with the courier and a tracking number the backend cannot
        // match, skipping the order's own button.
        host.navController.navigate(R.id.action_trxDetailFragment_to_trackOrderFragment, androidx.core.os.bundleOf(
            TrackOrderFragment.ARG_COURIER to "jne", TrackOrderFragment.ARG_TRACKING_NUMBER to "JNE9999999999"))
        StartApp.idle()
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), "Tracking number not valid" in texts && "Contact us" in texts)
    }

    /** The card screen's current order (the seed's INV-0002, on delivery) opens its detail with its status. */
    @Test
    fun aCurrentOrderOpensItsDetail() {
        val home = signedInHome()
        tap(home.window.decorView, "Bakmi Rewards")
        tap(home.window.decorView, "Bakmi Goreng")
        // The detail is built from the intent CardMenus.nextStarted gives for the home.
        val detail = Robolectric.buildActivity(TrxDetailActivity::class.java, CardMenus.nextStarted(home)).setup().get()
        StartApp.idle()
        val texts = StartApp.visibleTexts(detail.window.decorView)
        // The status is compared ignoring case, so a shown text that differs only in letter case
        // still matches the string resource.
        assertTrue(texts.toString(), "INV-0002" in texts && texts.any { it.equals(detail.getString(R.string.status_order_on_delivery), true) })
    }

    @Test
    fun anUnknownOrderClosesTheDetail() {
        // The result is unused; the call only has to reach the signed-in home before the detail is
        // built.
        signedInHome()
        // "INV-9999" is an order number the test expects the backend not to know. The detail must
        // then finish itself instead of staying open.
        val intent = TrxDetailActivity.createIntentForOrderNumber(RuntimeEnvironment.getApplication(), "INV-9999")
        val detail = Robolectric.buildActivity(TrxDetailActivity::class.java, intent).setup().get()
        StartApp.idle()
        assertTrue(detail.isFinishing)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
