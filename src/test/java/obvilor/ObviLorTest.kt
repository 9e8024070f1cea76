/*
 * Exercises the rewards section of the Bakmi Rewards card screen against one backend shared by the
 * class. openReward() opens the card, waits for the daily reward to show and taps it, optionally
 * marking it as claimed on the backend first. The tests then check what the tap started, the toast
 * shown, or the backend's claimedRewards. seeAllOpensTheVoucherList adds vouchers to the member
 * only for its own run.
 */
package obvilor

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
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
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A card's vouchers and daily subscription rewards (ObviLorFragment on the card screen), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ObviLorTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aDailyRewardClaimedOpensAsTheCardsVoucher() {
        val home = openReward()
        // The claim is taken as successful only if the tap started an activity, and that activity
        // must be VoucherActivity.
        val started = CardMenus.nextStarted(home)!!
        assertEquals(VoucherActivity::class.java.name, started.component?.className)
        val voucher = Robolectric.buildActivity(VoucherActivity::class.java, started).setup().get()
        (1..5).forEach { _ -> StartApp.idle() }
        assertTrue(StartApp.visibleTexts(voucher.window.decorView).toString(), "Free bakmi topping" in StartApp.visibleTexts(voucher.window.decorView))
        // Exactly this one claim, card c-1 with reward dr-1, because openReward clears the set
        // before each run.
        assertEquals(setOf("c-1/dr-1"), backend.claimedRewards)
    }

    @Test
    fun aRewardClaimedElsewhereIsRefused() {
        val home = openReward(claimedElsewhere = true)
        // The refusal shows as a toast, and the next line checks that nothing was started.
        assertEquals("Reward already claimed today", ShadowToast.getTextOfLatestToast())
        assertEquals(null, CardMenus.nextStarted(home))
    }

    /** More than three rewards (the daily reward and three e-vouchers claimed on the card): "See all" opens the member's vouchers. */
    @Test
    fun seeAllOpensTheVoucherList() {
        // Each voucher's card id is c-1, so all three count among this card's rewards.
        val vouchers = (1..3).map { BackendStandIn.Voucher("v-c$it", "CARD-$it", "Card voucher $it", "2027-01-01T00:00:00Z", used = false, archived = false, cardId = "c-1") }
        backend.users.first { it.id == "u-1001" }.vouchers += vouchers
        // The finally block removes the added vouchers even when an assertion fails, so the
        // class's other tests see the member unchanged.
        try {
            val home = CardMenus.openCard("Bakmi Rewards")
            (1..10).forEach { _ -> if ("Free bakmi topping" !in StartApp.visibleTexts(home.window.decorView)) StartApp.idle() }
            // The card detail is the nav host's primary navigation fragment. ObviLorFragment sits
            // among its child fragments, and single() fails unless there is exactly one.
            val detail = (home.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
            val seeAll = detail.childFragmentManager.fragments.filterIsInstance<ObviLorFragment>().single().requireView().findViewById<View>(R.id.bSeeAll)
            // isShown is true only if the button and all its parents are visible.
            assertTrue(seeAll.isShown)
            seeAll.performClick()
            StartApp.idle()
            assertEquals(R.id.walletVoucherListFragment, CardMenus.destination(home))
        } finally { backend.users.first { it.id == "u-1001" }.vouchers -= vouchers.toSet() }
    }

    /** Home → Bakmi Rewards → its daily reward tapped; [claimedElsewhere]: claimed on another phone once the card shows it. */
    private fun openReward(claimedElsewhere: Boolean = false) = run {
        // Clears claims left by earlier tests, since the backend lives for the whole class.
        backend.claimedRewards.clear()
        CardMenus.openCard("Bakmi Rewards").also { home ->
            (1..10).forEach { _ -> if ("Free bakmi topping" !in StartApp.visibleTexts(home.window.decorView)) StartApp.idle() }
            // The claim is marked only after the card has already shown the reward as available,
            // so the refusal can come only from the backend when the tap is handled.
            if (claimedElsewhere) backend.claimedRewards += "c-1/dr-1"
            CardMenus.tapText(home.window.decorView, "Free bakmi topping")
            (1..5).forEach { _ -> StartApp.idle() }
        }
    }

    companion object {
        /**
         * Shared by all tests in the class; logs go to an unread in-memory stream.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
