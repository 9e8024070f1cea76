/*
 * Runs the card's offer program screen, MGLActivity, end to end under Robolectric. Each test
 * reaches the screen through the card's menus with CardMenus, then types into the search field or
 * taps labels. It then checks the visible texts, the intents the screen starts and what the
 * backend recorded. One BackendStandIn is served for the whole class, so its leadShares list and
 * its users' cards are shared by every test. openProgram clears leadShares, and the two-program
 * test removes the card it adds in a finally block.
 */
package com.eldarel.mgl

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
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
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.tapText

/** A card's offer program (MGL) from its Offer menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MglTest {

    /**
     * Koin is stopped after each test so that the next test's app start can start it again while
     * no other Koin context is running.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theCardsOfferMenuOpensItsProgramWithItsCategories() {
        // The screen opened from the Bakmi Rewards card's Offer menu, with the main looper already
        // idled.
        val mgl = openProgram()
        val texts = StartApp.visibleTexts(mgl.window.decorView)
        // The whole text list is the failure message, so a miss shows everything that was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bakmi Friends", "Catering", "Franchise", "Office catering for 50", "Wedding buffet")))
    }

    @Test
    fun aSearchedOfferIsSharedByWhatsApp() {
        val mgl = openProgram()
        // The search runs from the text set on etSearch, and the results are read only after the
        // looper has idled.
        search(mgl, "buffet")
        val search = mgl.findViewById<View>(R.id.fragmentSearch)
        // Only shown tvTitle views count, so of the program's offers only the one matching
        // "buffet" is left.
        assertEquals(listOf("Wedding buffet"), offers(search))
        tapText(search, mgl.getString(R.string.label_mgl_whatsapp))
        // nextStarted hands back the next intent the activity started. The !! asserts that tapping
        // the share label started one.
        val sent = CardMenus.nextStarted(mgl)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The intent names the chat app's package, so it goes straight to that app and not to a
        // chooser.
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("Sari Wulandari invites you to Wedding buffet: https://example.test/offers/mgl-1/li-2?ref=7001000000000011", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The backend records one entry per share, as card, program and offer ids joined by
        // slashes.
        assertEquals(listOf("c-1/mgl-1/li-2"), backend.leadShares)
    }

    @Test
    fun theCardScreensOfferSectionOpensTheProgram() {
        val home = CardMenus.openCard("Bakmi Rewards")
        tapText(home.window.decorView, home.getString(R.string.label_mgl_offers))
        // The card screen's offer section starts MGLActivity instead of showing the program
        // itself.
        val started = CardMenus.nextStarted(home)!!
        assertEquals(MGLActivity::class.java.name, started.component?.className)
        // The activity is built from the very intent the card screen started, so whatever it
        // carries reaches MGLActivity.
        val mgl = Robolectric.buildActivity(MGLActivity::class.java, started).setup().get()
        StartApp.idle()
        assertTrue(StartApp.visibleTexts(mgl.window.decorView).containsAll(listOf("Bakmi Friends", "Wedding buffet")))
    }

    @Test
    fun anOfferIsSharedByTheShareSheetsChannels() {
        val mgl = openProgram()
        search(mgl, "buffet")
        val search = mgl.findViewById<View>(R.id.fragmentSearch)
        val link = "https://example.test/offers/mgl-1/li-2?ref=7001000000000011"
        // Each label maps to the package its intent must name. Copy link maps to null because it
        // starts no activity, and its result is checked on the clipboard afterwards.
        val apps = mapOf(R.string.label_mgl_facebook to "com.facebook.katana", R.string.label_mgl_line to "jp.naver.line.android",
            R.string.label_mgl_messenger to "com.facebook.orca", R.string.label_mgl_linkedin to "com.linkedin.android", R.string.label_mgl_copy_link to null)
        for ((label, app) in apps) {
            // The share dialog is opened again for each channel, and the tap goes to the latest
            // dialog, which is the one just shown.
            tapText(search, mgl.getString(R.string.label_mgl_share))
            tapText(ShadowDialog.getLatestDialog().window!!.decorView, mgl.getString(label))
            // For copy link this is null, so the assertion below compares null with null.
            val sent = CardMenus.nextStarted(mgl)
            assertEquals(app, sent?.`package`)
            // The message text is checked only when an intent was started.
            if (sent != null) assertEquals("Sari Wulandari invites you to Wedding buffet: $link", sent.getStringExtra(Intent.EXTRA_TEXT))
        }
        // mapOf keeps insertion order, so copy link is the last channel tapped and the link is on
        // the clipboard when the loop ends.
        assertEquals(link, mgl.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        // Five channels give five recorded shares, copy link included. The count starts from zero
        // because openProgram cleared the list.
        assertEquals(5, backend.leadShares.size)
    }

    @Test
    fun aSearchWithNoOfferShowsNotFound() {
        val mgl = openProgram()
        // No offer in the program matches this text.
        search(mgl, "sushi")
        val search = mgl.findViewById<View>(R.id.fragmentSearch)
        assertTrue(offers(search).isEmpty())
        assertTrue(StartApp.visibleTexts(search).contains(mgl.getString(R.string.label_mgl_not_found)))
    }

    @Test
    fun statisticsShowTheLeadsByStatusAndTheRewardsEarned() {
        val mgl = openProgram()
        // The statistics view opens from its label, and its counts and rewards are read from the
        // whole window.
        tapText(mgl.window.decorView, mgl.getString(R.string.label_mgl_statistics))
        val texts = StartApp.visibleTexts(mgl.window.decorView)
        // pending 1, approved 2, rejected 1; the approved leads earned 25,000 points and a voucher (5 entries: rows of 3 and 2)
        assertTrue(texts.toString(), texts.containsAll(listOf("Pending", "Approved", "Rejected", "Points", "25,000", "Voucher")))
        // The tab at index 1 is the approved filter. Its label is checked before it is selected.
        val tabs = mgl.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals("APPROVED", tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.select()
        // After the looper idles, only rows for approved leads are shown. The next assertion needs
        // one approved lead and its points present, and a lead that is not approved absent.
        StartApp.idle()
        val rows = StartApp.visibleTexts(mgl.window.decorView)
        assertTrue(rows.toString(), rows.containsAll(listOf("by Andi", "5,000 Points")) && "by Dewi" !in rows)
    }

    /** A card of two offer programs: its Offer menu's picker lists them, and the one tapped opens. */
    @Test
    fun theOfferMenuOfACardWithTwoProgramsPicksOne() {
        // The card's extra JSON declares the OFFER menu and two lead generations. Two programs
        // make the Offer menu show a picker.
        val programs = Json.parseToJsonElement("""{"menus":["OFFER"],"leadGenerations":[{"id":"mgl-a","name":"Kopi Friends"},{"id":"mgl-b","name":"Kopi Partners"}]}""")
        // The member's card list lives in the shared backend, so the card added here has to be
        // removed in finally, or it would stay for later tests.
        val member = backend.users.first { it.id == "u-1001" }
        member.cards += BackendStandIn.Card("c-m2", "7001000000000052", "Kopi Club", "loyalty", "activated", 0, "Points", false, extra = programs.jsonObject)
        try {
            // openMenu opens the Kopi Club card's Offer menu. With two programs it shows a dialog
            // listing them.
            val home = CardMenus.openMenu("Kopi Club", "Offer")
            tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Kopi Partners")
            val mgl = Robolectric.buildActivity(MGLActivity::class.java, CardMenus.nextStarted(home)).setup().get()
            StartApp.idle()
            // The opened screen shows the program that was tapped, not the first one.
            assertTrue(StartApp.visibleTexts(mgl.window.decorView).contains("Kopi Partners"))
        } finally {
            member.cards.removeAll { it.id == "c-m2" }
        }
    }

    /** Signs in, opens the Bakmi Rewards card's Offer menu and the program screen it starts. */
    private fun openProgram(): Activity {
        // Cleared so that each test's share assertions see only the shares made in that test.
        backend.leadShares.clear()
        val mgl = CardMenus.startedBy("Bakmi Rewards", "Offer", MGLActivity::class.java)
        StartApp.idle()
        return mgl
    }

    /**
     * Sets the query and idles the looper so the filtered results are drawn before the caller
     * reads them.
     */
    private fun search(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.etSearch).setText(text)
        StartApp.idle()
    }

    /**
     * The titles of the offer rows currently shown under root, in view order.
     */
    private fun offers(root: View) = views(root).filter { it.id == R.id.tvTitle && it.isShown }.map { (it as TextView).text.toString() }

    companion object {
        /**
         * Backend logging goes to a buffer that is never read, so requests do not fill the test
         * output. The second argument turns on autoflush.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * The backend is served once, before any test in the class.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
