/*
 * Robolectric tests of the member's e-vouchers, opened from home's My vouchers button, from a
 * card's My voucher menu or from the profile archive. openVoucher taps a list row and builds the
 * VoucherActivity it started, and detail() reaches the VoucherDetailFragment in that activity's
 * NavHostFragment. Each test checks the shown texts or the voucher records of user u-1001 in the
 * BackendStandIn: whether a voucher is used, archived or removed. The backend is served once for
 * the class, so a change one test makes to a voucher stays for the tests that run after it.
 */
package com.eldarel.wallet.ui.home.dranoto

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home8.Home8
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views

/** Home → My vouchers → an e-voucher: its detail, redeemed in store with a cashier code, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {

    /**
     * Koin is stopped after each test so the next app start has its own graph.
     */
    @After
    fun stopApp() = stopKoin()

    /** Home → My vouchers; the list's rows as shown. */
    private fun voucherList(): FragmentActivity {
        val home = Home8.signedInHome()
        // Taps home's My voucher button, which must lead to the voucher list.
        Home8.tap(home, R.id.btMyVoucher)
        assertEquals(R.id.walletVoucherListFragment, Home8.destination(home))
        return home
    }

    /** Taps the list row titled [name] and opens the voucher screen it starts. */
    private fun openVoucher(home: FragmentActivity, name: String): FragmentActivity {
        // Only shown texts match, so the row must be on screen; first throws if it is not.
        var row: View = views(home.window.decorView).first { it is TextView && it.isShown && it.text.toString() == name }
        // Climbs from the title to the row view, the direct child of the RecyclerView, whose click
        // opens the voucher.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        StartApp.idle()
        // The tap must have started VoucherActivity, which is then built from that intent.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(VoucherActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(VoucherActivity::class.java, started).setup().get()
        StartApp.idle()
        return activity
    }

    /**
     * The fragment the NavHostFragment shows now, cast to VoucherDetailFragment; the cast fails on
     * any other page.
     */
    private fun detail(activity: FragmentActivity) = (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as VoucherDetailFragment

    @Test
    fun theListShowsTheMembersShownVouchers() {
        val texts = StartApp.visibleTexts(voucherList().window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Rp 5.000 off", "Free iced tea")))
        // The archived voucher "10% off" must not be listed.
        assertFalse(texts.toString(), texts.contains("10% off"))
    }

    @Test
    fun homeShowsTheCountOfTheMembersVouchers() {
        val count = Home8.signedInHome().findViewById<TextView>(R.id.tvVoucherCount)
        assertTrue(count.isShown)
        // The badge equals the number of u-1001's vouchers that are neither archived nor used: for
        // example, four vouchers with one used and one archived show "2".
        assertEquals(backend.users.first { it.id == "u-1001" }.vouchers.count { !it.archived && !it.used }.toString(), count.text.toString())
    }

    /** Profile → Archived → its e-voucher tab: the hidden e-voucher (the seed's "10% off") opens in the voucher screen. */
    @Test
    fun aHiddenVoucherOpensFromTheArchive() {
        val home = Home8.signedInHome()
        Home8.tap(home, R.id.btProfile)
        Home8.tap(home, R.id.btArchivedCard)
        // Tab index 1 is the e-voucher tab of the archive.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        StartApp.idle()
        // The archived voucher shows the date it was used.
        assertTrue(StartApp.visibleTexts(home.window.decorView).toString(), "Used on 15 Jan 2026" in StartApp.visibleTexts(home.window.decorView))
        val texts = StartApp.visibleTexts(openVoucher(home, "10% off").window.decorView)
        // The voucher screen shows the voucher's title and its code.
        assertTrue(texts.toString(), texts.containsAll(listOf("10% off", "BKM-10P-0003")))
    }

    @Test
    fun aCardsMyVoucherMenuOpensTheList() {
        val home = CardMenus.openMenu("Bakmi Rewards", "My voucher")
        // The card's menu leads to the same list as home's button.
        assertEquals(R.id.walletVoucherListFragment, Home8.destination(home))
    }

    @Test
    fun aVoucherIsRedeemedInStoreWithTheCashierCode() {
        val activity = openVoucher(voucherList(), "Rp 5.000 off")
        assertTrue(StartApp.visibleTexts(activity.window.decorView).toString(), StartApp.visibleTexts(activity.window.decorView).contains("Rp 5.000 off"))
        // Redeem opens a dialog, which is read as the latest dialog shown.
        activity.findViewById<View>(R.id.btRedeem).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // A cashier code that the backend accepts.
        sheet.findViewById<EditText>(R.id.etCashierCode).setText("482915")
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle()
        assertTrue(backend.users.first { it.id == "u-1001" }.vouchers.first { it.id == "v-1" }.used)
        // Once the voucher is redeemed, its Redeem button is no longer shown.
        assertFalse(activity.findViewById<View>(R.id.btRedeem).isShown)
    }

    @Test
    fun aWrongCashierCodeLeavesTheVoucherUnused() {
        val activity = openVoucher(voucherList(), "Free iced tea")
        activity.findViewById<View>(R.id.btRedeem).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // A cashier code that the backend rejects.
        sheet.findViewById<EditText>(R.id.etCashierCode).setText("000000")
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle()
        assertFalse(backend.users.first { it.id == "u-1001" }.vouchers.first { it.id == "v-2" }.used)
    }

    @Test
    fun aHiddenVoucherLeavesTheList() {
        val activity = openVoucher(voucherList(), "Free iced tea")
        // Hides the voucher through the fragment's setHidden, without going through its menu.
        detail(activity).setHidden(true)
        StartApp.idle()
        assertTrue(backend.users.first { it.id == "u-1001" }.vouchers.first { it.id == "v-2" }.archived)
    }

    /**
     * The tall screen lets the list lay out more rows, so openVoucher, which matches only shown
     * text, can reach rows further down.
     */
    @Test @Config(qualifiers = "h1200dp")
    fun aRemovedVoucherLeavesMyVouchers() {
        val activity = openVoucher(voucherList(), "Free topping")
        activity.findViewById<View>(R.id.btOptions).performClick()
        // Remove opens a confirmation dialog, whose positive button is tapped next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bRemove).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bPositive).performClick()
        StartApp.idle()
        // Voucher v-4 is gone from the member's vouchers, not just archived.
        assertTrue(backend.users.first { it.id == "u-1001" }.vouchers.none { it.id == "v-4" })
    }

    @Test @Config(qualifiers = "h1200dp")
    fun aStackedVoucherOpensItsStackAndOneOfIt() {
        val activity = openVoucher(voucherList(), "Free bakmi")
        // The first RecyclerView holds the stack, which has two vouchers.
        assertEquals(2, views(activity.window.decorView).filterIsInstance<RecyclerView>().first().adapter?.itemCount)
        // "See detail" opens one voucher of the stack in the detail fragment.
        CardMenus.tapText(activity.window.decorView, "See detail")
        assertTrue(detail(activity).isResumed && StartApp.visibleTexts(activity.window.decorView).contains("Free bakmi"))
    }

    @Test @Config(qualifiers = "h1200dp")
    fun aRedeemedPartnerVoucherShowsItsPartnerCodes() {
        // A redeemed partner voucher shows its codes button.
        val codes = openVoucher(voucherList(), "Partner coffee").findViewById<View>(R.id.btCodes)
        assertTrue(codes.isShown)
        codes.performClick()
        StartApp.idle()
        val texts = StartApp.visibleTexts(codes.rootView)
        // After the tap, both partner codes are shown and the button is hidden.
        assertTrue(texts.toString(), texts.containsAll(listOf("KOPI-7731-A", "KOPI-7731-B")) && !codes.isShown)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * Served once before the first test of the class and shared by all its tests.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
