/*
 * Robolectric tests of a store's promo vouchers at checkout, which launch `CheckoutActivity` with
 * one e-voucher line belonging to store s-4 and open its voucher list. `voucherList` loads the
 * catalog, builds the line with the store id and checks the 3500 total before any voucher is
 * applied. `pick` lays out the list and taps a voucher's button. The tests then find the promo
 * sheet, `CheckoutFragment` or `MinimumNotMetDialog` among the nav host's child fragments. A fresh
 * backend is made per test, and Koin and the backend are stopped after each.
 */
package com.eldarel.catalog.ui.checkout.voucher

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.platform.app.InstrumentationRegistry
import app.catalog.CatalogRepo
import app.dialog.MinimumNotMetDialog
import app.history.mapper.ApiResult
import backend.BackendStandIn
import card.CardAction
import checkout.CartItemBuilder
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.catalog.ui.checkout.CheckoutFragment
import com.eldarel.wallet.model.CatalogStore
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import di.ModuleSource
import host.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import model.detail.ItemDetailRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp

/**
 * A shop's promo vouchers at checkout: CheckoutActivity, as the catalog of store s-4 starts it for a cart line of
 * the card opened from home; its voucher row opens the list (VoucherPromoListFragment), a voucher is picked.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherPromoTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startApp() {
        // Each test starts from a freshly signed-in backend, so orders and balances don't carry
        // over.
        backend = StartApp.signedInBackend()
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    /** The checkout of one e-voucher it-3 at store s-4, its voucher list opened from the voucher row. */
    private fun voucherList(): FragmentActivity {
        CardMenus.openCard("Bakmi Rewards")
        loadKoinModules(ModuleSource.module())
        // The store passed both to the repo's parameters and, by id, to the cart line.
        val store = CatalogStore("s-4", "S4", "Kopi Kita Kelapa Gading", true, null, "-6.158", "106.905")
        val repo = GlobalContext.get().get<CatalogRepo> { parametersOf(CardAction.REDEEM, store) }
        // The empty observer keeps `cardDetail` active; the `!!` two lines below needs its value.
        repo.cardDetail.observeForever { }
        StartApp.idle()
        val detail = (runBlocking { repo.fetchItemDetails(ItemDetailRequest("it-3", "ctl-1", "cc-2")) } as ApiResult.ApiSuccess).result.data
        // `store.id` ties the line to s-4, whose vouchers the list then offers.
        val line = CartItemBuilder.build(detail, detail.variants.first(), 1, repo.cardDetail.value!!, emptyList(), CardAction.REDEEM, store.id, null)
        // The flag is false here, unlike the payment tests' `createIntent` calls.
        val intent = CheckoutActivity.createIntent(RuntimeEnvironment.getApplication(), listOf(line), false, null, null, null, null)
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        StartApp.idle()
        // 1000 points for the e-voucher and the stand-in's admin fee of 2500.
        assertEquals("3500", total(activity))
        // Opens the voucher list inside the activity's nav host.
        activity.findViewById<View>(R.id.svVoucher).performClick()
        StartApp.idle()
        return activity
    }

    /**
     * Keeps only the digits of the total so separators and units don't affect the comparison.
     */
    private fun total(activity: FragmentActivity) = activity.findViewById<TextView>(R.id.totalAmountValue).text.filter { it.isDigit() }.toString()

    /**
     * The checkout's fragments and sheets are found among this host's child fragments.
     */
    private fun host(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment

    /** Taps the button of the listed voucher titled [title]. */
    private fun pick(activity: FragmentActivity, title: String) {
        val list = activity.findViewById<View>(R.id.recyclerView).apply {
            // An exact 1080×1920 measure and layout make the `RecyclerView` create its rows;
            // without it there are no child views to search.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // `parent == list` limits the match to the list's own rows, and `btnAction` is taken from
        // the matching row.
        CardMenus.views(list).first { it.parent == list && it.findViewById<TextView>(R.id.tvTitle)?.text == title }
            .findViewById<View>(R.id.btnAction).performClick()
        StartApp.idle()
    }

    @Test
    fun aPickedPromoVoucherLowersTheTotal() {
        val activity = voucherList()
        // The order (1000 points) meets HEMAT10's minimum of 500: its details open in the promo sheet, whose button applies it.
        pick(activity, "10% off your order")
        // `single()` fails if the promo sheet is missing or shown twice.
        val sheet = host(activity).childFragmentManager.fragments.filterIsInstance<PromoDetailBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.bAction).performClick()
        StartApp.idle()
        // 10% of the 1000 points is 100, so 3500 drops to 3400, and the admin fee is not
        // discounted.
        assertEquals("3400", total(activity))
    }

    @Test
    fun aVoucherWhoseMinimumIsNotMetIsRefused() {
        val activity = voucherList()
        // "Use now" on HEMAT25 selects it; the order (1000 points) is below its minimum of 50.000, so it is dropped, as its dialog says.
        pick(activity, "25% off an order of 50.000")
        val checkout = host(activity).childFragmentManager.fragments.filterIsInstance<CheckoutFragment>().single()
        // Dropping the voucher leaves the controller with no selection.
        assertNull(checkout.viewModel.voucherController!!.selectedVoucher.value)
        val dialog = checkout.childFragmentManager.fragments.filterIsInstance<MinimumNotMetDialog>().single().requireDialog()
        assertEquals("This voucher needs an order of at least 50,000 Pts.", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The total is still the undiscounted 3500.
        assertEquals("3500", total(activity))
    }

    @Test
    fun aMinimumNotMetDialogClosesWhenTheAppIsRestored() {
        val activity = voucherList()
        pick(activity, "25% off an order of 50.000")
        // Saves the state as the system would before the activity is recreated.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
        // Recreated with the same intent and the saved bundle, so the fragments are restored from
        // that state.
        val restored = Robolectric.buildActivity(CheckoutActivity::class.java, activity.intent).setup(state).get()
        StartApp.idle()
        val checkout = host(restored).childFragmentManager.fragments.filterIsInstance<CheckoutFragment>().single()
        // No minimum-not-met dialog is expected among the restored fragments.
        assertEquals(emptyList<MinimumNotMetDialog>(), checkout.childFragmentManager.fragments.filterIsInstance<MinimumNotMetDialog>())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
