package com.eldarel.franchise

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.google.android.material.tabs.TabLayout
import androidx.viewpager2.widget.ViewPager2
import app.util.NumberFormatter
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
import java.time.Duration
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.tapText

/** A card's sell-items (franchise) program from its Sell item menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FranchiseTest {

    /**
     * Only Koin is stopped between tests; the shared backend lives on.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theCardsSellItemMenuOpensItsProgramWithItsCategoriesAndItems() {
        val shop = openProgram()
        val texts = StartApp.visibleTexts(shop.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Bakmi Resellers", "Noodles", "Drinks", "Frozen bakmi ayam", "Frozen bakmi goreng")))
    }

    @Test
    fun aSearchedItemIsSharedToFacebookFromTheShareSheet() {
        val shop = openProgram()
        search(shop, "goreng")
        val search = shop.findViewById<View>(R.id.fragmentSearch)
        // Only the matching item's title is shown on the search fragment.
        assertEquals(listOf("Frozen bakmi goreng"), items(search))
        tapText(search, shop.getString(R.string.label_franchise_share))
        // The share sheet is read from the latest dialog Robolectric recorded.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(StartApp.visibleTexts(sheet).contains(shop.getString(R.string.title_virtual_franchise_share_item)))
        tapText(sheet, shop.getString(R.string.label_franchise_facebook))
        // The chosen app is targeted by package on an ACTION_SEND intent whose text carries the
        // seller's referral link.
        val sent = shadowOf(shop).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.facebook.katana", sent.`package`)
        assertEquals("Sari Wulandari recommends Frozen bakmi goreng: https://example.test/sell/SARI7001/ai-2?ref=7001000000000011", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf("c-1/amb-1/ai-2"), backend.ambassadorShares)
        assertEquals(listOf("Facebook/SARI7001/amb-1"), backend.ambassadorTracks)
    }

    @Test
    fun aSearchWithNoItemShowsNotFound() {
        val shop = openProgram()
        // A term that matches no item leaves no shown titles and shows the not-found label.
        search(shop, "sushi")
        val search = shop.findViewById<View>(R.id.fragmentSearch)
        assertTrue(items(search).isEmpty())
        assertTrue(StartApp.visibleTexts(search).contains(shop.getString(R.string.label_franchise_not_found)))
    }

    @Test
    fun statisticsShowTheSalesSummaryAndTheSalesByStatus() {
        val shop = openProgram()
        tapText(shop.window.decorView, shop.getString(R.string.label_franchise_statistics))
        // The statistics load asynchronously, so the test waits for a sale's item title before
        // reading the screen.
        waitFor(shop, "Bottled iced tea")
        val texts = StartApp.visibleTexts(shop.window.decorView)
        // 3 sales (1 pending, 1 on process, 1 completed) worth 148,000; the completed one earned 4,500; the first tab lists the pending sale only
        assertTrue(texts.toString(), texts.containsAll(listOf("Transactions", "3", "Sales", "148,000", "Commission", "4,500", "PENDING", "COMPLETED", "Bottled iced tea")) && "Frozen bakmi ayam" !in texts)
    }

    @Test
    fun theCardScreensSellSectionOpensTheProgram() {
        val home = CardMenus.openCard("Bakmi Rewards")
        tapText(home.window.decorView, home.getString(R.string.label_franchise_check_now))
        // The card screen only starts an intent; the program activity is built from that intent by
        // hand.
        val started = CardMenus.nextStarted(home)!!
        assertEquals(FranchiseActivity::class.java.name, started.component?.className)
        val shop = Robolectric.buildActivity(FranchiseActivity::class.java, started).setup().get()
        StartApp.idle()
        assertTrue(StartApp.visibleTexts(shop.window.decorView).containsAll(listOf("Bakmi Resellers", "Frozen bakmi ayam")))
    }

    @Test
    fun anotherStatusTabListsItsSales() {
        val shop = openProgram()
        tapText(shop.window.decorView, shop.getString(R.string.label_franchise_statistics))
        waitFor(shop, "Bottled iced tea")
        // Tab index 2 is the completed status, the one whose sale the assertions below look for.
        shop.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        // the tab scrolls the pager to its page; the page is set at once, as the scroll ends
        shop.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        // The completed page's fragment appears only after the pager lays out again, which waitFor
        // forces.
        waitFor(shop, "Frozen bakmi ayam")
        val texts = StartApp.visibleTexts(shop.window.decorView)
        // the completed tab lists the completed sale only
        assertTrue(texts.toString(), "Frozen bakmi ayam" in texts && "Bottled iced tea" !in texts)
        // its two items' reward, each 2,250 of its 4,500
        assertTrue(texts.toString(), "2 x 2,250" in texts)
    }

    @Test
    fun anItemIsSharedByWhatsAppWithItsPicture() {
        val shop = openProgram()
        // StartApp creates the providers once a process, while each test has its own directories: attached again for this test's app
        Robolectric.buildContentProvider(FileProvider::class.java).create(shop.packageManager.resolveContentProvider("com.bakmiandroid.app.ImageFileProvider", PackageManager.GET_META_DATA)!!)
        search(shop, "goreng")
        tapText(shop.findViewById(R.id.fragmentSearch), shop.getString(R.string.label_franchise_whatsapp))
        // This share button starts its intent directly, with no sheet in between.
        val sent = CardMenus.nextStarted(shop)!!
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("Sari Wulandari recommends Frozen bakmi goreng: https://example.test/sell/SARI7001/ai-2?ref=7001000000000011", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The picture travels as EXTRA_STREAM, a content Uri under the app's FileProvider
        // authority.
        val picture = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.bakmiandroid.app.ImageFileProvider", picture.authority)
        // Opening the Uri through the content resolver checks that the provider serves a file with
        // bytes in it.
        assertTrue(shop.contentResolver.openInputStream(picture)!!.readBytes().isNotEmpty())
    }

    @Test
    fun itemsAreSortedByHighestPriceFromTheSortFilter() {
        val shop = openProgram()
        shop.findViewById<View>(R.id.btnSortFilter).performClick()
        StartApp.idle()
        shop.findViewById<View>(R.id.rbHighest).performClick()
        shop.findViewById<View>(R.id.btnApply).performClick()
        StartApp.idle()
        val shown = items(shop.window.decorView)
        // The highest price must come first. The index of the goreng item must be at least 0 and
        // below the ayam item's, so a missing goreng (index -1) fails too.
        assertTrue(shown.toString(), shown.indexOf("Frozen bakmi goreng") in 0 until shown.indexOf("Frozen bakmi ayam"))
    }

    @Test
    fun aMinimumPriceAboveTheMaximumIsKeptBelowIt() {
        val shop = openProgram()
        shop.findViewById<View>(R.id.btnSortFilter).performClick()
        StartApp.idle()
        val min = shop.findViewById<EditText>(R.id.etMinPrice)
        min.requestFocus()
        // 60,000,000 is above the maximum. After focus leaves the field, the value is kept below
        // the maximum at 49,999,999, formatted as the app formats longs.
        min.setText("60000000")
        min.clearFocus()
        StartApp.idle()
        assertEquals(NumberFormatter.formatLong(49_999_999L), min.text.toString())
    }

    /** Lets the looper run, its clock moving on and the screen laid out again, until [text] shows (a status page's
     *  fragment is placed in the pager when the pager lays out). */
    private fun waitFor(activity: Activity, text: String) = repeat(40) {
        // Each pass lays the screen out again so the pager can place its page, then moves the
        // clock on by 200 ms for delayed work. There are at most 40 passes, up to 8 seconds of
        // looper time, and the body is skipped once the text shows.
        if (text !in StartApp.visibleTexts(activity.window.decorView)) {
            activity.window.decorView.requestLayout()
            StartApp.idle()
            StartApp.idleFor(Duration.ofMillis(200))
        }
    }

    /** Signs in, opens the Bakmi Rewards card's Sell item menu and the program screen it starts. */
    private fun openProgram(): Activity {
        backend.ambassadorShares.clear()
        backend.ambassadorTracks.clear()
        // The program screen returned is the FranchiseActivity that the card's Sell item menu
        // started.
        val shop = CardMenus.startedBy("Bakmi Rewards", "Sell item", FranchiseActivity::class.java)
        StartApp.idle()
        return shop
    }

    private fun search(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.etSearch).setText(text)
        StartApp.idle()
    }

    /**
     * Only shown views with id tvTitle count, so hidden rows are left out. The titles keep the
     * view tree's order, which the sort test relies on.
     */
    private fun items(root: View) = CardMenus.views(root).filter { it.id == R.id.tvTitle && it.isShown }.map { (it as TextView).text.toString() }

    companion object {
        /**
         * The log goes to a discarded in-memory stream, which keeps request logs out of the test
         * output.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic
        fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
