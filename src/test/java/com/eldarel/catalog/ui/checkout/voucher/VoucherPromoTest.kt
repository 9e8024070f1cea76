package com.eldarel.catalog.ui.checkout.voucher

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.catalog.CatalogRepo
import app.history.mapper.ApiResult
import app.prefs.PrefKey
import app.util.obtainViewModel
import backend.BackendStandIn
import card.CardAction
import checkout.CartItemBuilder
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.model.CatalogStore
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import di.ModuleSource
import host.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import model.detail.ItemDetailRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.time.Instant
import com.bakmiandroid.app.catalog.R as CatalogR

/**
 * A shop's promo vouchers at checkout (VoucherPromoListFragment on the checkout's CheckoutViewModel, made as
 * CheckoutActivity makes it for a cart line of the card opened from home at store s-4). The list is opened in the
 * checkout graph by its destination, as CheckoutFragment's action opens it (CheckoutFragment is not in this build).
 */
@RunWith(RobolectricTestRunner::class)
class VoucherPromoTest {
    private lateinit var backend: BackendStandIn
    private val app get() = RuntimeEnvironment.getApplication() as TadaApp

    @Before
    fun startApp() {
        backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))
        System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
        StartApp.launch()
        val token = "token-u-1001"
        backend.sessions[token] = BackendStandIn.Session(token, "u-1001", null, Instant.now().plusSeconds(3600))
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), token).commit()
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    private fun voucherList(): Pair<AppCompatActivity, CheckoutViewModel> {
        CardMenus.openCard("Bakmi Rewards")
        loadKoinModules(ModuleSource.module())
        val store = CatalogStore("s-4", "S4", "Kopi Kita Kelapa Gading", true, null, "-6.158", "106.905")
        val repo = GlobalContext.get().get<CatalogRepo> { parametersOf(CardAction.REDEEM, store) }
        repo.cardDetail.observeForever { }
        StartApp.idle()
        val detail = (runBlocking { repo.fetchItemDetails(ItemDetailRequest("it-3", "ctl-1", "cc-2")) } as ApiResult.ApiSuccess).result.data
        val line = CartItemBuilder.build(detail, detail.variants.first(), 1, repo.cardDetail.value!!, emptyList(), CardAction.REDEEM, store.id, null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val vm = activity.obtainViewModel(CheckoutViewModel(listOf(line), null, null, null))
        vm.cardDetail.observeForever { }
        vm.priceCondition.observeForever { }
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(CatalogR.navigation.checkout_navigation)
            .apply { setStartDestination(CatalogR.id.voucherPromoListFragment) }, null)
        StartApp.idle()
        return activity to vm
    }

    private fun rows(activity: AppCompatActivity): List<View> = CardMenus.views(activity.findViewById<View>(CatalogR.id.recyclerView).apply {
        // Laid out here: in a long run the activity's window may not have laid the list out yet.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }).filter { it.findViewById<TextView>(CatalogR.id.tvTitle) != null && it.id != CatalogR.id.tvTitle && it.parent == activity.findViewById(CatalogR.id.recyclerView) }

    @Test
    fun listsTheStoresVouchersAndAppliesOne() {
        val (activity, vm) = voucherList()
        val titles = rows(activity).map { it.findViewById<TextView>(CatalogR.id.tvTitle).text.toString() }
        assertEquals(listOf("10% off your order", "Rp 5.000 off shipping"), titles.sorted())
        // The order (1000 points) meets HEMAT10's minimum: its details open in the promo sheet, whose button applies it.
        rows(activity).first { it.findViewById<TextView>(CatalogR.id.tvTitle).text == "10% off your order" }
            .findViewById<View>(CatalogR.id.btnAction).performClick()
        StartApp.idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<PromoDetailBottomSheet>().single()
        assertEquals("10% off your order", sheet.requireView().findViewById<TextView>(CatalogR.id.tvName).text.toString())
        sheet.requireView().findViewById<View>(CatalogR.id.bAction).performClick()
        StartApp.idle()
        assertEquals("HEMAT10", vm.voucherController!!.selectedVoucher.value?.code)
    }

    @Test
    fun aCodeNoVoucherHasShowsNone() {
        val (activity, _) = voucherList()
        activity.findViewById<EditText>(CatalogR.id.etSearch).setText("ZZZ")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StartApp.idle()
        assertTrue(rows(activity).isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(CatalogR.id.groupEmptyState).visibility)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
