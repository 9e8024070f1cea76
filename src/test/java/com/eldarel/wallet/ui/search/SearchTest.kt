package com.eldarel.wallet.ui.search

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home8.Home8
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import searchitem.SearchItem
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Home → My vouchers → the voucher list's search bar → a typed keyword searches the member's cards and vouchers. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @After
    fun stopApp() = stopKoin()

    /** The rows the search screen shows for [keyword]. */
    private fun search(keyword: String): List<SearchItem> {
        val home = Home8.signedInHome()
        home.findViewById<View>(R.id.btMyVoucher).performClick()
        StartApp.idle()
        assertEquals(R.id.walletVoucherListFragment, Home8.destination(home))
        home.findViewById<View>(R.id.llSearch).performClick()
        StartApp.idle()
        assertEquals(R.id.searchCardFragment, Home8.destination(home))
        home.findViewById<EditText>(R.id.edKeyword).setText(keyword)
        StartApp.idle()
        return rows(home)
    }

    private fun rows(activity: FragmentActivity): List<SearchItem> {
        val adapter = activity.findViewById<RecyclerView>(R.id.paymentList).adapter as SearchResultAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    @Test
    fun aKeywordFindsTheMembersCards() {
        val cards = search("bakmi")
        assertEquals(listOf("c-1", "c-2", "c-3"), cards.filterIsInstance<SearchItem.CacheCard>().map { it.card?.id })
    }

    @Test
    fun aKeywordWithNoMatchShowsTheEmptyRow() {
        assertEquals(listOf(SearchItem.Empty), search("pizza"))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
