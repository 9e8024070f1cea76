/*
 * Robolectric tests that open the Referral menu of the Bakmi Rewards card through CardMenus, with
 * the menu's label read from the app's resources. They check the shown code, counts and history,
 * the share intents the app starts, and the claim that an SMS invitation records in the
 * BackendStandIn. Started intents are read back from Robolectric's record of started activities.
 * The backend is shared by the class's tests, and Koin is stopped after each one.
 */
package com.eldarel.wallet.ui.home.detail.referral

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.wallet.ui.home.detail.referral.history.ShareSheetFragment
import com.eldarel.wallet.ui.home.detail.referral.onBoarding.ReferralOnBoardingFragment
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Refer friends from a card's Referral menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {

    /**
     * Stopping Koin after each test lets the next test's app start with a fresh graph.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theReferralMenuShowsTheCodeAndItsFriendsAndSharesIt() {
        // The menu label is read from R.string.label_referral, so the tap matches the button's own
        // text.
        val home = CardMenus.openMenu("Bakmi Rewards", app().getString(R.string.label_referral))
        assertEquals(R.id.referralDetailFragment, CardMenus.destination(home))
        val texts = StartApp.visibleTexts(home.window.decorView)
        // pending 3, registered 2, purchase 1, counted from the perk's friends
        assertTrue(texts.toString(), texts.containsAll(listOf("Invite a friend", "https://example.test/r/BAKMI-ANDI", "3", "2", "1")))
        // The WhatsApp button starts a send intent addressed to com.whatsapp, with the referral
        // link as its text.
        home.findViewById<android.view.View>(R.id.btnWhatsapp).performClick()
        val sent = shadowOf(home).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("https://example.test/r/BAKMI-ANDI", sent.getStringExtra(Intent.EXTRA_TEXT))
        // More wraps the same text in a chooser, so the link is read from the chooser's
        // EXTRA_INTENT.
        home.findViewById<android.view.View>(R.id.btnMore).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://example.test/r/BAKMI-ANDI", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun howItWorksWalksThroughTheStepsAndSharesTheLinkByWhatsApp() {
        val home = CardMenus.openMenu("Bakmi Rewards", app().getString(R.string.label_referral))
        home.findViewById<android.view.View>(R.id.btnHowItWorks).performClick()
        StartApp.idle()
        assertEquals(R.id.referralOnBoardingFragment, CardMenus.destination(home))
        assertTrue(StartApp.visibleTexts(home.window.decorView).contains("Share your code"))
        // The action button opens the share sheet, a child fragment of the onboarding page tagged
        // "SHARE".
        home.findViewById<android.view.View>(R.id.actionButton).performClick()
        StartApp.idle()
        val host = home.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        val sheet = host.childFragmentManager.fragments.filterIsInstance<ReferralOnBoardingFragment>().single()
            .childFragmentManager.findFragmentByTag("SHARE") as ShareSheetFragment
        // Picks the sheet's first row, which the asserts below expect to send by WhatsApp.
        sheet.requireDialog().findViewById<android.widget.ListView>(R.id.list).performItemClick(null, 0, 0)
        val sent = shadowOf(home).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("https://example.test/r/BAKMI-ANDI", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theHistoryListsTheReferredFriendsAndOpensOne() {
        val home = CardMenus.openMenu("Bakmi Rewards", app().getString(R.string.label_referral))
        // History needs a few idle rounds before its page is the destination.
        home.findViewById<android.view.View>(R.id.btnHistory).performClick()
        (1..5).forEach { _ -> StartApp.idle() }
        assertEquals(R.id.historyReferralFragment, CardMenus.destination(home))
        // the list loads after the screen shows; four rows fit on the screen
        val texts = (1..10).asSequence().map { StartApp.visibleTexts(home.window.decorView).also { StartApp.idle() } }.firstOrNull { it.contains("Citra") }
            ?: error(StartApp.visibleTexts(home.window.decorView).toString())
        assertTrue(texts.toString(), texts.containsAll(listOf("Budi", "Pending", "Citra", "Registered")))
        // Tapping a friend's row opens that friend's history detail.
        CardMenus.tapText(home.window.decorView, "Citra")
        assertEquals(R.id.referralHistoryDetailFragment, CardMenus.destination(home))
        assertTrue(StartApp.visibleTexts(home.window.decorView).contains("Citra"))
    }

    @Test
    fun aFriendIsInvitedBySms() {
        val home = CardMenus.openMenu("Bakmi Rewards", app().getString(R.string.label_referral))
        (1..5).forEach { _ -> StartApp.idle() }
        // The number is typed without its dial code.
        home.findViewById<android.widget.EditText>(R.id.etPhoneNumber).setText("81299998888")
        home.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        (1..5).forEach { _ -> StartApp.idle() }
        assertEquals(R.id.referralCompleteFragment, CardMenus.destination(home))
        // the friend's number goes as the answer of the perk's Referral question, with its dial code
        assertTrue(backend.perkClaims["u-1001/p-3"]!!.single().toString().contains("\"+6281299998888\""))
    }

    @Test
    fun aReferralPerkTheCardDoesNotHoldShowsTheError() {

        val home = CardMenus.openMenu("Bakmi Rewards", app().getString(R.string.label_referral))
        val nav = (home.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
        // Navigates straight to the referral detail with arguments for a perk p-9 on card c-1, a
        // perk the card does not hold.
        nav.navigate(R.id.referralDetailFragment, ReferralDetailFragment.buildArgs(pu.buildReferral("c-1", PerkListResponse(id = "p-9"), null)!!))
        (1..10).forEach { _ -> StartApp.idle() }
        // The failure shows as a toast naming the missing perk.
        assertEquals("Perk p-9 not found", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The Robolectric application, used here for string resources.
     */
    private fun app() = org.robolectric.RuntimeEnvironment.getApplication()

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
