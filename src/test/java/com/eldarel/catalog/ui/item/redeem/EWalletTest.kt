package com.eldarel.catalog.ui.item.redeem

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import catalog.redeem.ewallet.VariantPriceAdapter
import cart.CartItem
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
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
import org.robolectric.Shadows.shadowOf
import start.StartApp

/**
 * Home → Bakmi Rewards → its catalog (See all) → the "Top up" tab: an e-wallet topped up for a number its provider
 * knows (EWalletInputNumberFragment, EWalletTopupAmountFragment) and a subscription package bought for a number
 * (SubscriptionPackageRedemptionFragment, SubscriptionPackageDetailFragment); each redeem starts the checkout.
 */
@RunWith(RobolectricTestRunner::class)
class EWalletTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startApp() {
        backend = StartApp.signedInBackend()
    }

    @After
    fun stop() {
        // Koin is stopped first so the next test's StartApp can start its own context; the backend
        // is shut down after it.
        stopKoin()
        backend.shutdown()
    }

    /** The catalog's Top up tab, its [item] tapped, and [number] typed on the item's screen (after [before]). */
    private fun open(item: String, number: String, before: (FragmentActivity) -> Unit = {}): FragmentActivity {
        val catalog = CardMenus.catalogTab("Top up")
        CardMenus.tapText(catalog.window.decorView, item)
        // Several idle passes let work that one pass posts also run, so the item's screen has
        // loaded before the hook or the typing reaches it.
        repeat(3) { StartApp.idle() }
        // The hook runs before the number is typed, so a screen that needs an earlier choice, such
        // as the dial code, gets it first.
        before(catalog)
        catalog.findViewById<EditText>(R.id.etInputText).setText(number)
        repeat(3) { StartApp.idle() }
        return catalog
    }

    /** The checkout the catalog started: its line's variant and the number. */
    private fun checkout(catalog: FragmentActivity): List<String?> {
        // nextStartedActivityForResult takes the intent off the shadow's queue, so a test reads
        // the started checkout only once.
        val started = shadowOf(catalog).nextStartedActivityForResult.intent
        assertEquals(CheckoutActivity::class.java.name, started.component?.className)
        val line = started.getParcelableArrayListExtra<CartItem>("arg-checkout")!!.single()
        // Both values go into one list so a test compares them in a single assertEquals. The
        // number is null if the extra is absent.
        return listOf(line.variantId, started.getStringExtra("arg-target_number"))
    }

    @Test
    fun anEWalletIsToppedUpForItsHoldersNumber() {
        val catalog = open("OVO Top Up", "081298765432")
        // Next asks the provider about the number; five idles give its reply time to fill in the
        // holder's name and the nominal list.
        catalog.findViewById<View>(R.id.btnNext).performClick()
        repeat(5) { StartApp.idle() }
        assertEquals("Budi Santoso", catalog.findViewById<TextView>(R.id.tvName).text.toString())
        val nominals = catalog.findViewById<RecyclerView>(R.id.rvVariant).adapter as VariantPriceAdapter
        // Selecting through the tracker by key picks the nominal without touching its row.
        nominals.selectionTracker.select("va-o2")
        repeat(3) { StartApp.idle() }
        // The picked nominal's fee (5,100 points) and the admin fee make its total.
        assertEquals("Admin fee: 2,500\nTotal payment: 7,600", catalog.findViewById<TextView>(R.id.tvFee).text.toString())
        CardMenus.tapText(catalog.window.decorView, catalog.getString(R.string.button_redeem_now))
        // The number reaches the checkout without its leading zero: 081298765432 becomes
        // 81298765432.
        assertEquals(listOf("va-o2", "81298765432"), checkout(catalog))
    }

    /** An amount typed in place of a nominal: below the account's minimum top-up Redeem refuses it; above, its fee and total show and it is checked out. */
    @Test
    fun anEWalletIsToppedUpByATypedAmount() {
        val catalog = open("OVO Top Up", "081298765432")
        catalog.findViewById<View>(R.id.btnNext).performClick()
        repeat(5) { StartApp.idle() }
        // 5000 is below the 10,000 minimum, so Redeem sets an error on the field instead of
        // starting the checkout.
        val amount = catalog.findViewById<EditText>(R.id.etAmountCustom).apply { setText("5000") }
        CardMenus.tapText(catalog.window.decorView, catalog.getString(R.string.button_redeem_now))
        assertEquals("Minimum transaction is 10,000", amount.error?.toString())
        amount.setText("30000")
        repeat(3) { StartApp.idle() }
        // 30,000 plus the admin fee of 2,500 gives the 32,500 total.
        assertEquals("Admin fee: 2,500\nTotal payment: 32,500", catalog.findViewById<TextView>(R.id.tvFee).text.toString())
        CardMenus.tapText(catalog.window.decorView, catalog.getString(R.string.button_redeem_now))
        val line = shadowOf(catalog).nextStartedActivityForResult.intent.getParcelableArrayListExtra<CartItem>("arg-checkout")!!.single()
        // The typed amount travels as the line's customPrice on variant va-o1, as a Double.
        assertEquals("va-o1" to 30000.0, line.variantId to line.customPrice)
    }

    @Test
    fun aNumberWithoutAnEWalletAccountIsRefused() {
        val catalog = open("OVO Top Up", "081700000000")
        catalog.findViewById<View>(R.id.btnNext).performClick()
        repeat(5) { StartApp.idle() }
        assertEquals(catalog.getString(R.string.label_e_wallet_account_not_found, catalog.getString(R.string.label_e_wallet)),
            catalog.findViewById<TextView>(R.id.tvError).text.toString())
    }

    @Test
    fun aSubscriptionPackageIsBoughtForANumber() {
        // The number's country picked in the dial code's list (CountryCodeFragment).
        val catalog = open("Vidio Premier", "81298765432") { catalog ->
            catalog.findViewById<View>(R.id.tvDialCode).performClick()
            StartApp.idle()
            // The dial-code picker is a child of the screen fragment inside the nav host, so it is
            // reached through both fragment managers.
            val screen = (catalog.supportFragmentManager.findFragmentById(com.bakmiandroid.app.catalog.R.id.container) as NavHostFragment).childFragmentManager.fragments.single()
            val picker = (screen.childFragmentManager.findFragmentByTag("DIAL_CODE") as DialogFragment).requireView()
            picker.findViewById<EditText>(R.id.etSearch).setText("indonesia")
            repeat(5) { StartApp.idle() }
            // The list is measured and laid out by hand so that its rows exist for getChildAt(0).
            val list = picker.findViewById<RecyclerView>(R.id.rvCountryCodes).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
            list.getChildAt(0).performClick()
            StartApp.idle()
        }
        CardMenus.tapText(catalog.window.decorView, "Premier 30 days")
        assertEquals("Premier 30 days", catalog.findViewById<TextView>(com.bakmiandroid.app.catalog.R.id.tvTitle).text.toString())
        catalog.findViewById<View>(com.bakmiandroid.app.catalog.R.id.btnCheckout).performClick()
        repeat(3) { StartApp.idle() }
        // The picked country's dial code is put in front of the number: 81298765432 is checked out
        // as +6281298765432.
        assertEquals(listOf("va-v1", "+6281298765432"), checkout(catalog))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
