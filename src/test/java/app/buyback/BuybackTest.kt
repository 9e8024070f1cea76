package app.buyback

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.ui.category.buyback.BuybackBankActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinActivity
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** Home → Bakmi Rewards → its catalog (See all) → the "Sell point" tab: points sold back for cash to a bank account. */
@RunWith(RobolectricTestRunner::class)
class BuybackTest {

    @After
    fun stopApp() = stopKoin()

    private fun points() = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.balance

    private fun sellPoints(amount: String): FragmentActivity {
        val home = CardMenus.openCard("Bakmi Rewards")
        CardMenus.tapText(home.window.decorView, "See all")
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.idle()
        val tabs = catalog.findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Sell point" }.select()
        StartApp.idle()
        catalog.findViewById<EditText>(R.id.etBuybackAmount).setText(amount)
        StartApp.idle()
        return catalog
    }

    /** For a merchant in Indonesia the cash received must reach Rp 10,000: 9,000 points (8,910 after the 1% fee) do not. */
    @Test
    fun lessThanTheMinimumIsNotSold() {
        val catalog = sellPoints("9000")
        catalog.findViewById<View>(R.id.btnBuybackSubmit).performClick()
        StartApp.idle()
        assertEquals(catalog.getString(R.string.min_buyback_note, "10,000"), ShadowToast.getTextOfLatestToast())
        assertTrue(dialogs(catalog).isEmpty())
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The shown dialogs (sheets) of the activity's fragments. */
    private fun dialogs(activity: FragmentActivity): List<View> =
        fragments(activity.supportFragmentManager).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
