/*
 * Checks the search reached from the voucher list. searchScreen() signs in, opens My vouchers,
 * taps the search bar and types a keyword, all within the home activity's navigation. Tests then
 * either read the result rows straight from the adapter, or tap a row by its text and follow where
 * it leads. That is a card detail in the same activity, or another activity built from the intent
 * the home started.
 */
package com.eldarel.wallet.ui.search

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import com.eldarel.wallet.ui.home8.Home8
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
import searchitem.SearchItem
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Home → My vouchers → the voucher list's search bar → a typed keyword searches the member's cards, vouchers and the programs; a row found opens. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @After
    fun stopApp() = stopKoin()

    /** The search screen with [keyword] typed. */
    private fun searchScreen(keyword: String): FragmentActivity {
        val home = Home8.signedInHome()
        Home8.tap(home, R.id.btMyVoucher)
        assertEquals(R.id.walletVoucherListFragment, Home8.destination(home))
        home.findViewById<View>(R.id.llSearch).performClick()
        StartApp.idle()
        assertEquals(R.id.searchCardFragment, Home8.destination(home))
        // The idle after typing lets the search that the keyword starts finish before rows are
        // read or tapped.
        home.findViewById<EditText>(R.id.edKeyword).setText(keyword)
        StartApp.idle()
        return home
    }

    /** The rows the search screen shows for [keyword]. */
    private fun search(keyword: String): List<SearchItem> = rows(searchScreen(keyword))

    /** The row showing [text] of the search for [keyword] tapped; the activity it starts, of [type]. */
    private fun <T : Activity> started(keyword: String, text: String, type: Class<T>): T {
        val home = searchScreen(keyword)
        CardMenus.tapText(home.window.decorView, text)
        // Only the next started activity is checked, so the tapped row must start it directly. Its
        // class is compared by name before it is built.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(type.name, started.component?.className)
        // Built from the same intent, so the activity receives whatever extras the row put in; the
        // idle lets it load its data.
        return Robolectric.buildActivity(type, started).setup().get().also { StartApp.idle() }
    }

    private fun rows(activity: FragmentActivity): List<SearchItem> {
        // Reads items from SearchResultAdapter rather than from views, so rows that are off screen
        // or not yet laid out count too.
        val adapter = activity.findViewById<RecyclerView>(R.id.paymentList).adapter as SearchResultAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    @Test
    fun aKeywordFindsTheMembersCards() {
        val cards = search("bakmi")
        // Only card rows are kept, in adapter order; a card row without a card would appear as
        // null in the list.
        assertEquals(listOf("c-1", "c-2", "c-3"), cards.filterIsInstance<SearchItem.CacheCard>().map { it.card?.id })
    }

    @Test
    fun aFoundCardOpensWithItsPoints() {
        val home = searchScreen("bakmi")
        CardMenus.tapText(home.window.decorView, "Bakmi Rewards")
        // A found card opens inside the home's navigation, not as a new activity.
        assertEquals(R.id.cardDetailFragment, Home8.destination(home))
        val texts = StartApp.visibleTexts(home.window.decorView)
        // Dots and commas are stripped first, so the point balance matches however it is grouped:
        // "12.500" and "12,500" both become "12500".
        assertTrue(texts.toString(), texts.any { it.replace(Regex("[.,]"), "").contains("12500") })
    }

    @Test
    fun aFoundVoucherOpensInTheVoucherScreen() {
        val voucher = started("iced", "Free iced tea", VoucherActivity::class.java)
        val texts = StartApp.visibleTexts(voucher.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Free iced tea", "Expires on 31 Mar 2027")))
    }

    /** No card or voucher holds "kopi": the program Kopi Kita Club (om-2) shows, and opens its detail. */
    @Test
    fun aFoundProgramOpensItsDetail() {
        // The program row is found by the text om-2 and must start PrireTraActivity.
        val programs = started("kopi", "om-2", PrireTraActivity::class.java)
        assertTrue(StartApp.visibleTexts(programs.window.decorView).contains("Kopi Kita Club"))
    }

    @Test
    fun aKeywordWithNoMatchShowsTheEmptyRow() {
        // No match yields exactly one Empty item, not an empty list.
        assertEquals(listOf(SearchItem.Empty), search("pizza"))
    }

    companion object {
        /**
         * Shared by every test in the class; request logs go to an unread in-memory stream.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
