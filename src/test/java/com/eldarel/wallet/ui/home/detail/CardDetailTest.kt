/*
 * Opens cards from the signed-in home screen and checks the card detail screen. Each test starts
 * from Home8.signedInHome, taps a card's title through tapCard and reads the shown texts or the
 * CardDetailFragment's view model. tapText retries the lookup across several looper passes,
 * because the card's buttons appear only after its data loads. One BackendStandIn serves the
 * class. Tests that add cards remove them in finally, and the archive test sets the flag back, so
 * the shared server's state carries into later tests only where a test changes it and leaves it,
 * as the cancelled renewal does.
 */
package com.eldarel.wallet.ui.home.detail

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.cache.notification.InAppNotificationDao
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.context.GlobalContext
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.eldarel.wallet.services.workers.SendInAppNotificationEventWorker
import com.eldarel.wallet.services.workers.TrackLocationWorker
import app.loading.InAppNotificationDialog
import org.robolectric.shadows.ShadowDialog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import org.robolectric.shadows.ShadowLog
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import app.network.NetworkState
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import app.subscription.SubscriptionDetailFragment
import com.eldarel.wallet.ui.home.detail.button.MoreButtonBottomSheet
import com.eldarel.wallet.ui.home.detail.targetAchievement.SelectPeriodGroupBottomSheet
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.CompletableFuture
import com.eldarel.wallet.ui.home8.Home8
import com.eldarel.wallet.ui.home8.Home8.signedInHome
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views

/** A member opens a card from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardDetailTest {

    @After
    fun stopApp() = stopKoin()

    private fun nav(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController

    /** Taps the home list's card whose title is [title]. */
    private fun tapCard(activity: FragmentActivity, title: String) {
        // Finds the first shown TextView with that exact text; first throws if none is on screen.
        var item: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == title }
        // Walks up to the child view of the RecyclerView, the row that owns the click listener.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        StartApp.idle()
    }

    /** The card's points, and its level section (LevelInfoFragment) with the program's levels. */
    @Test
    fun aCardOpensFromHomeShowingItsPointsAndLevel() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        assertEquals(R.id.cardDetailFragment, nav(activity).currentDestination?.id)
        val texts = StartApp.visibleTexts(activity.window.decorView)
        // Dots and commas are removed, so 12500 matches whatever grouping separator the points
        // were formatted with.
        assertTrue(texts.toString(), texts.any { it.replace(Regex("[.,]"), "").contains("12500") })
        // The level section is shown and names all three levels.
        assertTrue(texts.toString(), activity.findViewById<View>(R.id.cardLevelInfo).isShown && listOf("Silver", "Gold", "Platinum").all { it in texts })
        // the next level by the end of the level's cycle
        assertTrue(texts.toString(), texts.any { "before 30 Jun 2027 to reach Platinum" in it })
    }

    @Test
    fun theHistoryMenuOpensTheCardsTransactions() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        tapText(activity.window.decorView, "History")
        assertEquals(R.id.transactionHistoryFragment, nav(activity).currentDestination?.id)
        val texts = StartApp.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("Kelapa Gading") })
    }

    /** Taps the clickable view that holds the shown text [text], under [root]. */
    private fun tapText(root: View, text: String) {
        // The buttons come after the card's detail and the stored user are read.
        var view: View = (1..10).firstNotNullOfOrNull {
            // Up to 10 tries. A miss runs StartApp.idle and yields null, so the next try sees
            // views added in the meantime. If every try misses, the error lists the texts on
            // screen.
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: null.also { StartApp.idle() }
        } ?: error(StartApp.visibleTexts(root).toString())
        // The TextView itself may have no listener, so the walk goes up to the first ancestor that
        // has one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        StartApp.idle()
    }

    /** The card's subscription shows its next billing date; More → Subscription info shows it too with the plan's price, and its cancel stops the renewal. */
    @Test
    fun aMenuOfTheMoreSheetIsDispatched() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        assertTrue(StartApp.visibleTexts(activity.window.decorView).toString(), StartApp.visibleTexts(activity.window.decorView).any { it.startsWith("Next billing on") && "2027" in it })
        tapText(activity.window.decorView, activity.getString(R.string.label_more))
        assertEquals(R.id.moreButtonBottomSheet, nav(activity).currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        // The More sheet is the only MoreButtonBottomSheet among the nav host's children.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<MoreButtonBottomSheet>().single()
        // The sheet's views live in its dialog's window, not in the activity's window.
        tapText(sheet.requireDialog().window!!.decorView, "Subscription info")
        // Choosing the menu item closes the sheet and returns to the card detail screen.
        assertEquals(R.id.cardDetailFragment, nav(activity).currentDestination?.id)
        val detail = host.childFragmentManager.primaryNavigationFragment as CardDetailFragment
        // The subscription info is a child fragment of the card detail screen, not a separate
        // destination.
        val info = detail.childFragmentManager.fragments.filterIsInstance<SubscriptionDetailFragment>().single().requireView()
        assertTrue(StartApp.visibleTexts(info).toString(), StartApp.visibleTexts(info).any { "2027" in it } && "Rp 25,000" in StartApp.visibleTexts(info))
        assertTrue(info.findViewById<View>(R.id.b).isShown)
        info.findViewById<View>(R.id.b).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.idle()
        // The server's subscription for card c-1 no longer renews.
        assertEquals(false, backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.subscription?.autoRenew)
    }

    @Test
    fun aCardsTargetsShowByPeriodAndCycle() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Gift Card")
        var texts = StartApp.visibleTexts(activity.window.decorView)
        // The gift card's targets open on December. November's target is not shown.
        assertTrue(texts.toString(), "December" in texts && "Buy 10 bowls in December" in texts && "Buy 10 bowls in November" !in texts)
        activity.findViewById<View>(R.id.bCycle).performClick()
        StartApp.idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SelectPeriodGroupBottomSheet>().single()
        val list = sheet.requireDialog().findViewById<ListView>(R.id.listView)
        // Taps the second entry of the period list, which switches the targets to the quarterly
        // group.
        list.adapter.getView(1, null, list).performClick()
        StartApp.idle()
        texts = StartApp.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), "Quarterly target" in texts && "Spend Rp 1.000.000 in Q4" in texts && "Buy 10 bowls in December" !in texts)
    }

    @Test
    fun aCardWithoutTargetsShowsNoTargetSection() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        // A card without targets has no cycle button in its layout at all.
        assertTrue(activity.findViewById<View>(R.id.bCycle) == null)
    }

    @Test
    fun anUnknownCardNumberLoadsNoDetail() {
        val activity = signedInHome()
        // Navigates straight to the detail screen with a card number and id the server does not
        // know.
        nav(activity).navigate(R.id.action_global_navigation_card_detail, BaseCardDetailFragment.createArguments("9999000000000000", "c-9"))
        StartApp.idle()
        val detail = (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as CardDetailFragment
        val state = detail.viewModel.cardDetailState.value
        // The server answers 404, and the state keeps that code.
        assertEquals(404, (state as NetworkState.Failed.ApiError).code)
        // With the load failed, no card model is set.
        assertEquals(null, detail.viewModel.cardModel.value)
    }

    /** A held card without its customer opens the registration, whose typed name and e-mail register the card's customer. */
    @Test
    fun aCardWithoutItsCustomerIsRegistered() {
        // registered = false makes this a card with no customer attached.
        val card = BackendStandIn.Card("c-5", "7001000000000052", "Bakmi Member Card", "loyalty", "activated", 0, "Points", false, registered = false)
        backend.users.first { it.id == "u-1001" }.cards += card
        try {
            val activity = signedInHome()
            tapCard(activity, "Bakmi Member Card")
            // Tapping the card started the registration for a result. CardMenus.register fills in
            // the name and e-mail and submits.
            val registration = CardMenus.register(shadowOf(activity).nextStartedActivityForResult.intent, "Sari Wulandari", "sari@example.test", "Add card")
            // The registration finishes with RESULT_OK.
            assertTrue(registration.isFinishing && shadowOf(registration).resultCode == Activity.RESULT_OK)
            assertEquals("sari@example.test", card.customer?.email)
        } finally { backend.users.first { it.id == "u-1001" }.cards -= card }
    }

    /** The location allowed on the card screen queues TrackLocationWorker, whose run keeps the device's fix. */
    @Test
    fun theLocationAllowedOnACardQueuesItsTracking() {
        val app = RuntimeEnvironment.getApplication()
        // The device's fix, for the worker's client; the card screen's own lookup reads the LocationManager's (else it
        // waits 5 s for one, outliving the test)
        val fix = Location("gps").apply { latitude = -6.2; longitude = 106.8 }
        // Replaces the FusedLocationProviderClient in Koin with one whose getLastLocation returns
        // the fix at once.
        loadKoinModules(module { single<FusedLocationProviderClient> { object : FusedLocationProviderClient(app) {
            override fun getLastLocation() = Tasks.forResult(fix)
        } } })
        // Also gives the LocationManager an enabled gps provider with the same fix, for the
        // screen's own lookup.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply { setProviderEnabled("gps", true); setLastKnownLocation("gps", fix) }
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        // Takes started activities off the queue until the permission request appears. first
        // throws if the queue runs out before one does.
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val detail = (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as CardDetailFragment
        // Passes the grant to the fragment's own result callback, with request code 112.
        detail.onRequestPermissionsResult(112, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The grant queued exactly one TrackLocationWorker.
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(TrackLocationWorker::class.java.name).get().single()
        // Its run, as WorkManager's scheduler starts it.
        WorkManagerImpl.getInstance(app).startWork(queued.id.toString())
        // Up to 10 looper passes, until the work reaches a finished state; firstNotNullOf throws
        // if it never does.
        val run = (1..10).firstNotNullOf { StartApp.idle(); WorkManager.getInstance(app).getWorkInfoById(queued.id).get().takeIf { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, run.state)
        // The worker's output holds the fix's longitude.
        assertEquals(106.8, run.outputData.getDouble("longitude", 0.0), 0.0)
    }

    /** A card's in-app message shows its picture over the card, and its shown event queues SendInAppNotificationEventWorker. */
    @Test
    fun aCardsInAppMessageShowsAndQueuesItsShownEvent() {
        val app = RuntimeEnvironment.getApplication()
        val activity = signedInHome()
        // The window has focus before the card opens.
        activity.onWindowFocusChanged(true) // as the window manager gives the shown window focus (Robolectric's setup() does not)
        tapCard(activity, "Bakmi Gift Card")
        // the card state's (1 s) and the window focus's (250 ms) debounces
        repeat(4) { StartApp.idleFor(Duration.ofMillis(500)); StartApp.idle() }
        val dialog = ShadowDialog.getLatestDialog() as InAppNotificationDialog
        // The dialog shows and has its image.
        assertTrue(dialog.isShowing && dialog.hasImage)
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(SendInAppNotificationEventWorker::class.java.name).get().single()
        // The work database is queried on another thread, because Room rejects queries on the main
        // thread.
        val input = CompletableFuture.supplyAsync { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!!.input }.get()
        // The worker's input carries the VIEW event and the message id.
        assertEquals(listOf("VIEW", "iam-1"), listOf(input.getString("event"), input.getString("id")))
        val dao = GlobalContext.get().get<InAppNotificationDao>()
        // The DAO now counts one showing for the message; it is read off the main thread as well.
        assertEquals(1, CompletableFuture.supplyAsync { dao.getById("iam-1")?.showCount }.get())
    }

    /** A message whose picture does not load is dismissed: the card screen's focus back from its dialog shows it no more in the session. */
    @Test
    fun aDismissedInAppMessageIsNotShownAgainInTheSession() {
        // A message whose imageUrl points at a picture path on the server that fails to load.
        val message = buildJsonObject { put("id", "iam-9"); put("displayUnit", "DAY"); put("displayTime", 1); put("imageUrl", "${backend.baseUrl()}pictures/gone.png") }
        val card = BackendStandIn.Card("c-6", "7001000000000060", "Bakmi Promo Card", "loyalty", "activated", 0, "Points", false,
            extra = buildJsonObject { put("inAppNotifications", buildJsonArray { add(message) }) })
        backend.users.first { it.id == "u-1001" }.cards += card
        try {
            val activity = signedInHome()
            activity.onWindowFocusChanged(true)
            tapCard(activity, "Bakmi Promo Card")
            // shown, its picture refused, dismissed; then the focus the dialog took comes back, as the window manager hands it
            listOf(true, false, true).forEach { focus ->
                activity.onWindowFocusChanged(focus)
                repeat(4) { StartApp.idleFor(Duration.ofMillis(500)); StartApp.idle() }
            }
            // Only one InAppNotificationDialog was shown, so regaining focus did not show it
            // again.
            assertEquals(1, ShadowDialog.getShownDialogs().count { it is InAppNotificationDialog })
        } finally { backend.users.first { it.id == "u-1001" }.cards -= card }
    }

    /** The card's ⋮ offers Archive for a card opened from the wallet list, and hides it on the server. */
    @Test
    fun aCardIsArchivedFromItsMenu() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        activity.findViewById<View>(R.id.bOption).performClick()
        // Picks Archive from the popup that the options button opened.
        Home8.tapPopupItem(activity.getString(R.string.card_detail_archive))
        val detail = activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!.childFragmentManager.fragments.first()
        // Confirms the archive in the detail screen's confirmation dialog.
        detail.childFragmentManager.findFragmentByTag("confirmation")!!.requireView().findViewById<View>(R.id.bPositive).performClick()
        StartApp.idle()
        val card = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }
        assertTrue(card.archived)
        // Sets the shared server's flag back, so later tests still see the card.
        card.archived = false
    }

    /** A card opened records its view through AnalyticsTracker: Facebook's app events take it (their debug log shows each). */
    @Test
    fun anOpenedCardRecordsItsView() {
        // With debug and APP_EVENTS logging on, the Facebook SDK logs each app event to Logcat,
        // where ShadowLog captures it.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        tapCard(signedInHome(), "Bakmi Rewards")
        val events = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").map { it.msg }
        // Turns debug off before the assertion, so a failure does not leave it on for the next
        // test.
        FacebookSdk.setIsDebugEnabled(false)
        // The logged event names the view, the screen and the card.
        assertTrue(events.toString(), events.any { "show_view" in it && "Card Detail" in it && "Bakmi Rewards" in it })
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
