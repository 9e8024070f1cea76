package com.eldarel.catalog.ui.category.pointExchange

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.google.android.material.tabs.TabLayout
import host.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp

/**
 * Home → the Bakmi Rewards card → its catalog (CatalogActivity's category tabs) → the Miles tab's partner item
 * (PointExchangeFragment): the member typed in its sheet is checked on the stand-in, the points typed are
 * exchanged, and the order the PIN confirms is made there.
 */
@RunWith(RobolectricTestRunner::class)
class PointExchangeTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startApp() {
        backend = StartApp.signedInBackend()
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    private fun balance() = backend.users.first { it.id == "u-1001" }.cards.first { it.no == "7001000000000011" }.balance

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The exchange screen of the catalog's Miles item, and the member [number] typed in its member sheet; the sheet. */
    private fun exchange(number: String): Pair<FragmentActivity, View> {
        CardMenus.openCard("Bakmi Rewards")
        val intent = Intent(RuntimeEnvironment.getApplication(), CatalogActivity::class.java).putExtra("arg_card", "7001000000000011")
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get()
        StartApp.idle()
        val tabs = catalog.findViewById<TabLayout>(com.bakmiandroid.app.catalog.R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Miles" }.view.performClick()
        CardMenus.tapText(catalog.window.decorView, "Garuda Miles")
        catalog.findViewById<View>(R.id.tvMember).performClick()
        StartApp.idle()
        // A member linked by an earlier exchange is listed to choose from (PointExchangeSelectMemberDialog), which adds another.
        fragments(catalog.supportFragmentManager).filterIsInstance<PointExchangeSelectMemberDialog>().singleOrNull()
            ?.let { CardMenus.tapText(it.requireDialog().window!!.decorView, catalog.getString(R.string.label_add_member)) }
        val sheet = fragments(catalog.supportFragmentManager).filterIsInstance<PointExchangeMemberInputBottomSheet>().single().requireDialog().window!!.decorView
        sheet.findViewById<EditText>(R.id.etInput).setText(number)
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        repeat(5) { StartApp.idle() }
        return catalog to sheet
    }

    @Test
    fun pointsAreExchangedIntoPartnerMilesAfterThePin() {
        val (catalog, _) = exchange("GA123456789")
        val screen = catalog.window.decorView
        screen.findViewById<EditText>(R.id.etAmount).setText("500")
        StartApp.idle()
        // 10 points a mile.
        assertEquals("50", screen.findViewById<TextView>(R.id.tvExchange).text.toString())
        // The payment row's sheet lists the card's points; the one tapped is the payment, and the sheet closes.
        val points = screen.findViewById<TextView>(R.id.tvPayment).text.toString()
        CardMenus.tapText(screen, points)
        val payments = fragments(catalog.supportFragmentManager).filterIsInstance<PointExchangeSelectPaymentBottomSheet>().single()
        CardMenus.tapText(payments.requireDialog().window!!.decorView, points)
        assertFalse(payments.isAdded)
        CardMenus.tapText(screen, catalog.getString(R.string.button_continue))
        StartApp.idle()
        // Continue opens the fee sheet, whose confirm asks for the PIN (a points payment).
        val fee = fragments(catalog.supportFragmentManager).filterIsInstance<PointExchangeFeeBottomSheet>().single()
        fee.requireDialog().findViewById<View>(com.bakmiandroid.app.catalog.R.id.submitButton).performClick()
        StartApp.idle()
        CardMenus.enterPin(catalog, shadowOf(catalog).nextStartedActivityForResult)
        assertEquals(12000L, balance())
        val result = shadowOf(catalog).nextStartedActivity
        assertEquals(PaymentSuccessActivity::class.java.name, result.component?.className)
        val success = Robolectric.buildActivity(PaymentSuccessActivity::class.java, result).setup().get()
        val shown = StartApp.visibleTexts(success.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("ORD-00001", "Garuda Miles", "500 Pts")))
        // the partner's miles received
        assertTrue(success.findViewById<TextView>(R.id.tvTotalReceived).run { isShown && text.toString() == "50" })
    }

    @Test
    fun anInactiveMemberOrPointsAboveTheBalanceAreNotExchanged() {
        val (catalog, sheet) = exchange("GA000000001")
        assertEquals(catalog.getString(R.string.error_garuda_miles_member_not_active), sheet.findViewById<TextView>(R.id.tvErrorMsg).text.toString())
        sheet.findViewById<EditText>(R.id.etInput).setText("GA123456789")
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        repeat(5) { StartApp.idle() }
        val amount = catalog.findViewById<EditText>(R.id.etAmount)
        amount.setText("500")
        StartApp.idle()
        assertTrue(catalog.findViewById<View>(R.id.btnSubmit).isEnabled)
        // The card holds 12500 points.
        amount.setText("20000")
        StartApp.idle()
        assertFalse(catalog.findViewById<View>(R.id.btnSubmit).isEnabled)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
