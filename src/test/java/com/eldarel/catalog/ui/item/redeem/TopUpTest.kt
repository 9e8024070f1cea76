package com.eldarel.catalog.ui.item.redeem

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import cart.CartItem
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.google.android.material.tabs.TabLayout
import host.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** The catalog's [tab] and its item [item] tapped. */
    private fun open(tab: String, item: String): CatalogActivity {
        CardMenus.openCard("Bakmi Rewards")
        val intent = Intent(RuntimeEnvironment.getApplication(), CatalogActivity::class.java).putExtra("arg_card", "7001000000000011")
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get()
        StartApp.idle()
        val tabs = catalog.findViewById<TabLayout>(com.bakmiandroid.app.catalog.R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == tab }.view.performClick()
        CardMenus.tapText(catalog.window.decorView, item)
        return catalog
    }

    /** The checkout the catalog started (CheckoutActivity): its line's variant and the number it is for. */
    private fun checkout(catalog: CatalogActivity): List<String?> {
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
        catalog.findViewById<View>(R.id.btnNext).performClick()
        StartApp.idle()
        assertEquals(listOf("va-p1", "081311112222"), checkout(catalog))
    }

    @Test
    fun aDataPackageIsBoughtForATypedNumber() {
        val catalog = open("Paket Data", "Paket Data Telkomsel")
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
