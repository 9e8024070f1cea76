/*
 * Tests hiding, unhiding and removing cards through the home list's ⋮ menu and the profile's
 * archived list. Server state is confirmed by reading the member record, u-1001, through the
 * member getter. Rows are found by title after a layout is forced, and menu items by their string
 * resources. Home's confirmations are answered through the latest AlertDialog, the archive's
 * through its fragment tagged "confirmation". Both tests change the same class-wide backend. The
 * second test therefore removes and re-adds c-9 so that it starts from one fresh record, whichever
 * test ran first.
 */
package com.eldarel.wallet.ui.home8

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendStandIn
import com.bakmiandroid.app.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A card hidden from its ⋮ menu on home leaves the home list for Profile → Archived, where it is unhidden or removed. */
@RunWith(RobolectricTestRunner::class)
class ArchiveTest {

    @After
    fun stopApp() = stopKoin()

    /** The titles of the shown cards of [list]. */
    private fun titles(list: RecyclerView): List<String> {
        // idle applies pending list updates first. The fixed measure and layout force the
        // RecyclerView to bind its view holders, without which findViewHolderForAdapterPosition
        // returns null. Rows that are not bound within the 4000 px height are silently dropped by
        // mapNotNull.
        StartApp.idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
    }

    /** The ⋮ button of the card titled [title], then the popup's item [item]. */
    private fun menu(list: RecyclerView, title: String, item: String) {
        // Unlike titles, this needs every row bound: the !! throws on a missing holder, and first
        // throws if no title matches.
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvTitle).text == title }
        row.findViewById<View>(R.id.btnOption).performClick()
        Home8.tapPopupItem(item)
    }

    /**
     * Accepts the latest AlertDialog with its positive button; home's hide and remove actions are
     * confirmed this way.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.idle()
    }

    /** The archive's confirmation sheet: its positive button. */
    private fun confirmSheet(home: FragmentActivity) {
        // The archive screen is taken as the first child of the NavHostFragment in
        // container_fragment. Either !! fails the test if the screen or its "confirmation" sheet
        // is absent.
        val archive = home.supportFragmentManager.findFragmentById(R.id.container_fragment)!!.childFragmentManager.fragments.first()
        archive.childFragmentManager.findFragmentByTag("confirmation")!!.requireView().findViewById<View>(R.id.bPositive).performClick()
        StartApp.idle()
    }

    @Test
    fun aHiddenCardMovesToTheArchiveAndBack() {
        // a third card, so that home keeps its list (a single card opens at once)
        member.cards += BackendStandIn.Card("c-9", "7001000000000094", "Bakmi Kids", "loyalty", "activated", 0, "Points", false)
        val home = Home8.signedInHome()
        val cards = home.findViewById<RecyclerView>(R.id.recyclerView)
        // The seed's cards come first in this order, with the added c-9 last.
        assertEquals(listOf("Bakmi Rewards", "Bakmi Gift Card", "Bakmi Kids"), titles(cards))
        menu(cards, "Bakmi Kids", home.getString(R.string.menu_hide))
        confirm()
        assertEquals(listOf("Bakmi Rewards", "Bakmi Gift Card"), titles(cards))
        // Hiding must set archived on the server record, not only drop the row from the list.
        assertEquals(true, member.cards.first { it.id == "c-9" }.archived)

        home.findViewById<View>(R.id.btProfile).performClick()
        StartApp.idle()
        home.findViewById<View>(R.id.btArchivedCard).performClick()
        StartApp.idle()
        assertEquals(R.id.archiveCardFragment, Home8.destination(home))
        val hidden = home.findViewById<RecyclerView>(R.id.recyclerView)
        // the list comes from the cache: the card just hidden; a pull to refresh asks the server for all
        assertEquals(listOf("Bakmi Kids"), titles(hidden))
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The result is sorted because only the set of archived cards is checked, not their order.
        assertEquals(listOf("Bakmi Gift Card", "Bakmi Kids"), titles(hidden).sorted())

        menu(hidden, "Bakmi Kids", home.getString(R.string.action_unhide))
        confirmSheet(home)
        assertEquals(listOf("Bakmi Gift Card"), titles(hidden))
        // Unhiding removes the row from the archive and clears archived on the server.
        assertEquals(false, member.cards.first { it.id == "c-9" }.archived)

        menu(hidden, "Bakmi Gift Card", home.getString(R.string.action_delete))
        confirmSheet(home)
        assertEquals(emptyList<String>(), titles(hidden))
        // After the delete, the member's server record still lists c-1, c-2 and c-9 in this order.
        assertEquals(listOf("c-1", "c-2", "c-9"), member.cards.map { it.id })
    }

    /** A card taken out on another device: the server refuses its removal, and home keeps showing it. */
    @Test
    fun removingACardTheServerNoLongerHoldsIsRefused() {
        member.cards.removeAll { it.id == "c-9" }
        member.cards += BackendStandIn.Card("c-9", "7001000000000094", "Bakmi Kids", "loyalty", "activated", 0, "Points", false)
        val home = Home8.signedInHome()
        val cards = home.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(titles(cards).contains("Bakmi Kids"))
        // The card is removed on the server only after home has shown it. The app's remove request
        // therefore names a card the server no longer holds.
        member.cards.removeAll { it.id == "c-9" }
        menu(cards, "Bakmi Kids", home.getString(R.string.menu_remove))
        confirm()
        // The refused removal must leave the row on home.
        assertTrue(titles(cards).contains("Bakmi Kids"))
    }

    companion object {
        /**
         * A getter, so each read looks the member up again in backend.users. Changes to that list
         * between reads are seen.
         */
        private val member get() = backend.users.first { it.id == "u-1001" }
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
