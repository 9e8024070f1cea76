package com.eldarel.catalog.ui.item.redeem

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import cart.CartItem
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import host.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartApp

/**
 * Home → the Bakmi Rewards card → its catalog → a phone credit item of a category tab (PulsaRedemptionFragment, or
 * PhoneDataPackageRedemptionFragment for the "Paket Data" tab) → a typed number and a picked variant → the checkout
 * (CheckoutActivity) started with the variant's line for the number.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpTest {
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

    /** The catalog's [tab] (See all of the card's catalog section) and its item [item] tapped. */
    private fun open(tab: String, item: String) = CardMenus.catalogTab(tab).also { CardMenus.tapText(it.window.decorView, item) }

    /** The checkout the catalog started (CheckoutActivity): its line's variant and the number it is for. */
    private fun checkout(catalog: Activity): List<String?> {
        // Past the intents the sign-in and the card screen started before.
        val intent = generateSequence { shadowOf(catalog).nextStartedActivityForResult?.intent }.first { it.component?.className == CheckoutActivity::class.java.name }
        return listOf(intent.getParcelableArrayListExtra<CartItem>("arg-checkout")!!.single().variantId, intent.getStringExtra("arg-target_number"))
    }

    @Test
    fun phoneCreditIsToppedUpForATypedNumber() {
        val catalog = open("Top up", "Pulsa Telkomsel")
        catalog.findViewById<EditText>(R.id.etInputText).setText("0813-1111-2222")
        // The variant is picked by a tap (the list's selection tracker reads the touch).
        val list = catalog.findViewById<RecyclerView>(R.id.rvVariant)
        val row = list.getChildAt(0)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, row.left + 5f, row.top + 5f, 0))
        }
        // The row reads the variant's points (1,100); Next shows beside the total the card pays (with the admin fee of 2,500), the card's points paying for it.
        assertEquals("1,100 Pts", row.findViewById<TextView>(R.id.textPrice).text.toString())
        assertEquals("3600", catalog.findViewById<TextView>(R.id.tvTotalPrice).text.takeWhile { it != '.' }.filter { it.isDigit() }.toString())
        CardMenus.tapText(catalog.window.decorView, "Next")
        assertEquals(listOf("va-p1", "081311112222"), checkout(catalog))
    }

    @Test
    fun aDataPackageIsBoughtForATypedNumber() {
        val catalog = open("Paket Data", "Paket Data Telkomsel")
        // An XL number is refused by the Telkomsel package's prefixes: no package is listed.
        catalog.findViewById<EditText>(R.id.etInput).setText("81711112222")
        StartApp.idle()
        assertFalse(StartApp.visibleTexts(catalog.window.decorView).contains("Internet 10GB"))
        catalog.findViewById<EditText>(R.id.etInput).setText("81311112222")
        StartApp.idle()
        CardMenus.tapText(catalog.window.decorView, "Internet 10GB")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bPay).performClick()
        StartApp.idle()
        assertEquals(listOf("va-d1", "+6281311112222"), checkout(catalog))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
