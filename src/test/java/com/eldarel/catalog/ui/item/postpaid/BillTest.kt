package com.eldarel.catalog.ui.item.postpaid

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import cart.CartItem
import catalog.redeem.ewallet.VariantPriceAdapter
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinActivity
import host.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp

/**
 * Home → the Bakmi Rewards card → its catalog's "Top up" tab → an electricity token (PlnRedemptionFragment) or a
 * water bill (PostPaidFragment, BillInfoBottomSheet) for a typed number → the checkout's payment screen; the token paid by points → its result and detail.
 */
@RunWith(RobolectricTestRunner::class)
class BillTest {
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

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The catalog's "Top up" tab, its item [name] tapped. */
    private fun item(name: String): FragmentActivity =
        CardMenus.catalogTab("Top up").also { CardMenus.tapText(it.window.decorView, name) }

    /** The sheet shown over [catalog]: its texts, after its continue or pay button is tapped. */
    private fun confirm(catalog: FragmentActivity): List<String> {
        val sheet = fragments(catalog.supportFragmentManager).filterIsInstance<DialogFragment>().single().requireDialog().window!!.decorView
        val shown = StartApp.visibleTexts(sheet)
        sheet.findViewById<View>(R.id.bContinue).performClick()
        StartApp.idle()
        return shown
    }

    /** The checkout [catalog] started for the line of [item] and number [number], at its payment screen. */
    private fun checkout(catalog: FragmentActivity, item: String, number: String): CheckoutActivity {
        val started = shadowOf(catalog).nextStartedActivityForResult.intent
        assertEquals(item to number, started.getParcelableArrayListExtra<CartItem>("arg-checkout")!!.single().itemId to started.getStringExtra("arg-target_number"))
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup().get()
        StartApp.idle()
        return checkout
    }

    @Test
    fun anElectricityTokenIsBoughtForATypedMeter() {
        // points enough for the token and its fee
        backend.users.first { it.id == "u-1001" }.cards.first { it.no == "7001000000000011" }.balance = 50000
        val catalog = item("Token Listrik PLN")
        val screen = catalog.window.decorView
        screen.findViewById<EditText>(R.id.etInputText).setText("12345678901")
        (screen.findViewById<RecyclerView>(R.id.rvVariant).adapter as VariantPriceAdapter).selectionTracker.select("va-e1")
        // The token's row reads its points, as the order summary's price does.
        assertTrue(StartApp.visibleTexts(screen.findViewById(R.id.rvVariant)).contains("20,000 Pts"))
        CardMenus.tapText(screen, "Next")
        // The meter's customer and the total in the order summary, then the same at the checkout's payment: 20000 points and the admin fee of 2500.
        assertTrue(confirm(catalog).containsAll(listOf("Budi Santoso", "R1 / 1300 VA", "20,000 Pts", "22,500 Pts")))
        val checkout = checkout(catalog, "it-pln", "12345678901")
        assertEquals("22,500 Pts", StartApp.visibleTexts(checkout.window.decorView).last())
        // Paid by the card's points after the PIN: the result shows the meter, the order's detail (its See detail) the meter and the token.
        CardMenus.tapText(checkout.findViewById(R.id.paymentList), "Bakmi Points")
        CardMenus.enterPin(checkout, generateSequence { shadowOf(checkout).nextStartedActivityForResult }.first { it.intent.component?.className == PinActivity::class.java.name })
        val result = CardMenus.opened(checkout, PaymentSuccessActivity::class.java)
        assertTrue(StartApp.visibleTexts(result.window.decorView).toString(), "12345678901" in StartApp.visibleTexts(result.window.decorView))
        result.findViewById<View>(R.id.btnDetail).performClick()
        val detail = CardMenus.opened(result, TrxDetailActivity::class.java)
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Meter number", "12345678901", "Token")))
        // the token's row under the meter's, within the screen's width
        val token = CardMenus.views(detail.window.decorView).filterIsInstance<TextView>().single { Regex("\\d{4}(-\\d{4}){4}").matches(it.text) }
        assertTrue(IntArray(2).also { token.getLocationOnScreen(it) }[0] < detail.window.decorView.width)
    }

    /** The Bills tab's water bill, customer [number] typed and checked. */
    private fun checkBill(number: String): FragmentActivity {
        val catalog = item("PDAM Kota")
        catalog.findViewById<EditText>(com.bakmiandroid.app.catalog.R.id.etBillNumber).setText(number)
        catalog.findViewById<View>(com.bakmiandroid.app.catalog.R.id.btnCheckBill).performClick()
        repeat(3) { StartApp.idle() }
        return catalog
    }

    @Test
    fun aWaterBillIsPaidForATypedCustomerNumber() {
        val catalog = checkBill("5500112233")
        // The bill (BillInfoBottomSheet, in the merchant's currency) with the admin fee, then the checkout of its amount.
        assertTrue(confirm(catalog).containsAll(listOf("5500112233", "2026-11", "Rp 87,500", "Rp 2,500", "Rp 90,000")))
        assertEquals("90,000 Pts", StartApp.visibleTexts(checkout(catalog, "it-pdam", "5500112233").window.decorView).last())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
