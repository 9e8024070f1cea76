/*
 * Signs a member in by PIN through the app's own API client, launches the app on home, and opens a
 * card's notifications against one BackendStandIn served for the class. openInbox prepares every
 * test. row polls the view tree for a shown text and climbs to the list item that holds it, and
 * nav reads the current navigation destination. One test follows a notification to its screen and
 * polls the backend until the notification is marked read. Another follows the inbox's programs
 * row into PrireTraActivity.
 */
package com.eldarel.wallet.ui.notification

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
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
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views
import org.robolectric.Robolectric

/** A member opens a card from home, then its notifications, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @After
    fun stopApp() = stopKoin()

    /** Home → the card Bakmi Rewards → its bell: the inbox. */
    private fun openInbox(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        // runBlocking waits for the Koin-provided client's pinLogin, so the token is in hand
        // before the app starts; body()!! fails the test when the answer has no body.
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        // The token goes into the app's preferences under PrefKey.TokenJWT before StartApp.launch,
        // so the launched activity finds it there.
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        val activity = StartApp.launch() as FragmentActivity
        row(activity, "Bakmi Rewards").performClick()
        StartApp.idle()
        activity.findViewById<View>(R.id.bNotification).performClick()
        StartApp.idle()
        return activity
    }

    /** The list row that shows [text], once it shows. */
    private fun row(activity: FragmentActivity, text: String): View {
        var row: View? = null
        // Up to 10 passes, each idling the app once while the text is not shown yet, so rows that
        // load asynchronously have time to appear.
        for (i in 1..10) {
            row = views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: run { StartApp.idle(); null }
            if (row != null) break
        }
        assertTrue(StartApp.visibleTexts(activity.window.decorView).toString(), row != null)
        // Climbs from the matched TextView to the RecyclerView's direct child, so the caller
        // clicks the item itself rather than the label inside it.
        while (row!!.parent !is RecyclerView) row = row.parent as View
        return row
    }

    private fun nav(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController

    @Test
    fun theCardsNotificationButtonShowsTheMembersNotifications() {
        val activity = openInbox()
        assertEquals(R.id.notificationFragment, nav(activity).currentDestination?.id)
        row(activity, "You earned 500 points.")
    }

    /** The voucher notification links the vouchers screen; opening it marks it read on the server. */
    @Test
    fun aNotificationOpensItsLinkAndIsMarkedRead() {
        val activity = openInbox()
        row(activity, "You earned 500 points.")
        // Scrolling each shown list to its last position binds the rows further down, so row can
        // find them.
        views(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        StartApp.idle()
        row(activity, "A free iced tea voucher is waiting.").performClick()
        StartApp.idle()
        assertEquals(R.id.walletVoucherListFragment, nav(activity).currentDestination?.id)
        val notification = backend.users.first { it.id == "u-1001" }.notifications.first { it.id == "n-3" }
        // Reads the backend's record of n-3 up to 10 times, sleeping 100 ms and idling between
        // reads, because the mark-read request can land after the navigation; any stops at the
        // first read that is true.
        assertTrue((1..10).any { notification.read.also { read -> if (!read) { Thread.sleep(100); StartApp.idle() } } })
    }

    /** The inbox's first row (the data source's own, id "-1") offers the membership programs; its button opens them. */
    @Test
    fun theInboxsProgramsRowOpensThePrograms() {
        val activity = openInbox()
        CardMenus.tapText(activity.window.decorView, activity.getString(R.string.notification_open_membership))
        // !! fails the test when the tap started no activity.
        val started = CardMenus.nextStarted(activity)!!
        assertEquals(PrireTraActivity::class.java.name, started.component?.className)
        val programs = Robolectric.buildActivity(PrireTraActivity::class.java, started).setup().get()
        StartApp.idle()
        assertEquals(R.id.prireTraHomeFragment, nav(programs).currentDestination?.id)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
