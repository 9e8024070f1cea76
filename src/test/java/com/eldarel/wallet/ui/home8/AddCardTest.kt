/*
 * Drives the add-card flow under Robolectric against one BackendStandIn shared by the whole class.
 * Each test signs in through Home8, taps Scan QR and builds the started PrireTraActivity by hand.
 * It then either types a card number or feeds the camera a QR text. Assertions read the navigation
 * destination, the latest toast, started activities and the backend's user records directly. Cards
 * added by one test therefore stay in the server data for later tests. Koin's global context is
 * stopped after each test so it is not left running into the next one.
 */
package com.eldarel.wallet.ui.home8

import android.Manifest
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.home.add_card.AddCardFragment
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import app.loading.ConfirmationDialogFragment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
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
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Home's Scan QR opens PrireTraActivity on the add-card screen; a typed card number is looked up on the server and checked. */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {

    @After
    fun stopApp() = stopKoin()

    /** Home → Scan QR → the add-card screen. */
    private fun openAddCard(): FragmentActivity {
        val home = Home8.signedInHome()
        Home8.tap(home, R.id.btScanQr)
        // The Scan QR tap only records the intent in the shadow. The activity is built from that
        // recorded intent, so PrireTraActivity receives the extras home put on it.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(PrireTraActivity::class.java.name, started.component?.className)
        // setup() takes the activity through create, start and resume. idle then drains posted
        // work before the start destination is read.
        val activity = Robolectric.buildActivity(PrireTraActivity::class.java, started).setup().get()
        StartApp.idle()
        assertEquals(R.id.addCardFragment, destination(activity))
        return activity
    }

    /** The add-card screen with [number] typed into the card number sheet. */
    private fun typeNumber(number: String): FragmentActivity {
        val activity = openAddCard()
        // The card number sheet is opened from llInactive first, in the order a member taps. Only
        // then are edCardNumber and btnConfirm filled and clicked.
        activity.findViewById<View>(R.id.llInactive).performClick()
        activity.findViewById<EditText>(R.id.edCardNumber).setText(number)
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // Lets the lookup request and its response handling finish before the caller asserts on
        // toasts or destinations.
        StartApp.idle()
        return activity
    }

    /**
     * Reads the current destination of the first NavHostFragment among the activity's fragments.
     * It is null if the controller has no destination yet.
     */
    private fun destination(activity: FragmentActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().first().navController.currentDestination?.id

    @Test
    fun aCardHeldByAnotherMemberIsRefused() {
        // The typed number is first placed in the wallet of another user, u-1002. The lookup then
        // finds it already held, and the screen must stay on addCardFragment with the associated
        // message.
        backend.users.first { it.id == "u-1002" }.cards +=
            BackendStandIn.Card("c-b1", "7001184000000027", "Bakmi Rewards", "loyalty", "activated", 0, "Points", false)
        val activity = typeNumber("7001184000000027")
        assertEquals(activity.getString(R.string.message_card_associated), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.addCardFragment, destination(activity))
    }

    /** A typed number that no wallet holds opens the card, whose registration activates it and adds it with the typed name and e-mail. */
    @Test
    fun aTypedCardIsActivatedAndAdded() {
        val activity = typeNumber("7001184000000035")
        // Robolectric records the permission requests as activities started for a result, so
        // requests with that action are skipped until the card's own screen appears. If none
        // remains, the sequence ends and first throws.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        // CardMenus.register fills the name and e-mail into the started registration and taps the
        // activate_now button. The activity must then finish with RESULT_OK.
        val registration = CardMenus.register(started.intent, "Sari Wulandari", "sari@example.test", activity.getString(R.string.activate_now))
        assertTrue(registration.isFinishing && shadowOf(registration).resultCode == Activity.RESULT_OK)
        // Checks the server record rather than the screen. single throws if u-1001 holds the typed
        // number on no card or on more than one.
        assertEquals("Sari Wulandari", backend.users.first { it.id == "u-1001" }.cards.single { it.no == "7001184000000035" }.customer?.name)
    }

    /** The add-card screen with the camera's permission, its camera pointed at a QR code of [text]. */
    private fun scan(text: String): Pair<FragmentActivity, AddCardFragment> {
        // CAMERA is granted before the screen opens, so the fragment can use the camera without
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openAddCard()
        // AddCardFragment lives inside the NavHostFragment, so it is found through the host's
        // childFragmentManager rather than the activity's.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<AddCardFragment>().first()
        // The pair is returned so that tests can check either the activity's destination or
        // dialogs shown by the fragment.
        CardMenus.pointCameraAt(text)
        return activity to screen
    }

    @Test
    fun aScannedReceiptEarnsPoints() {
        val (activity, screen) = scan("RECEIPT:R-100:50000")
        // single() fails if the scan shows no confirmation dialog, or more than one.
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().single()
        assertEquals(activity.getString(R.string.label_congratulations), dialog.requireArguments().getString("title"))
        // The card's balance on the server after the scan must be exactly 12550.
        assertEquals(12550L, backend.users.first { it.id == "u-1001" }.cards.first { it.no == "7001000000000011" }.balance)
    }

    /** A referral link's code goes to the server: the member's card of the referrer's program opens as a typed number does. */
    @Test
    fun aScannedReferralLinkOpensTheCardOfItsProgram() {
        // The referrer's card carries the same token as the link's last path segment, inside
        // extra.perks.
        val perks = Json.parseToJsonElement("""{"perks":[{"referralToken":"CLUB-BUDI"}]}""").jsonObject
        backend.users.first { it.id == "u-1002" }.cards += BackendStandIn.Card("c-r2", "7001184000000050", "Bakmi Club", "loyalty", "activated", 0, "Points", false, extra = perks)
        // u-1001 holds a card of the same program. After the scan the app must land on
        // navigation_card_detail.
        backend.users.first { it.id == "u-1001" }.cards += BackendStandIn.Card("c-r1", "7001184000000043", "Bakmi Club", "loyalty", "activated", 0, "Points", false)
        val (activity, _) = scan("https://referral-links.example/referral/CLUB-BUDI")
        assertEquals(R.id.navigation_card_detail, destination(activity))
    }

    @Test
    fun aScannedWebLinkOpensItsPage() {
        // A link that is neither a receipt nor a referral must open tadaWebFragment. Its WebView
        // must have loaded exactly the scanned URL.
        val (activity, _) = scan("https://example.test/promo")
        assertEquals(R.id.tadaWebFragment, destination(activity))
        assertEquals("https://example.test/promo", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aNumberOutsideTheGroupIsNotLookedUp() {
        // No card with this number is set up on the backend. The not-found toast must show, and
        // the screen must not navigate.
        val activity = typeNumber("7001000000000045")
        assertEquals(activity.getString(R.string.message_card_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.addCardFragment, destination(activity))
    }

    companion object {
        /**
         * Server logging goes to an in-memory stream that nothing reads, which keeps backend
         * output out of the test log.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * The backend is handed to the app setup once before the first test and shut down after
         * the last test.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
