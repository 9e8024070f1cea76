/*
 * Robolectric tests that drive a catalog order through the PIN screen against a signed-in
 * `BackendStandIn`, then check the card's balance, the saved orders and the result screen. A
 * `CheckoutViewModel` is built for a real cart line, and its total, e-mail check and shipping
 * state are read through LiveData observers. `confirm` opens `PinActivity` from `PinContract`'s
 * intent, types the PIN and parses the activity result back into the created order. Each test gets
 * a fresh backend in `startApp`, and `stop` tears down Koin and the backend. The key store is
 * installed once per class before any test runs.
 */
package com.eldarel.catalog.ui.checkout

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import app.catalog.CatalogRepo
import app.history.mapper.ApiResult
import backend.BackendStandIn
import card.CardAction
import checkout.CartItemBuilder
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.success.PurchaseSuccessActivity
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.pin.PinContract
import di.ModuleSource
import host.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import model.detail.ItemDetailRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import start.StartApp

/**
 * A checkout's order as the PIN screen confirms it (PinContract with the order, PinViewModel's createOrder
 * to the stand-in), then its result screen as CheckoutFeeFragment opens it (PurchaseSuccessActivity.newArgs).
 * The checkout's own view model (CheckoutViewModel, as CheckoutActivity makes it) totals a cart line of the card
 * opened from home and builds the order the PIN confirms; its screen, CheckoutFragment, places one from CheckoutActivity.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * Reassigned before every test; tests read balances and saved orders from it directly.
     */
    private lateinit var backend: BackendStandIn
    private val app get() = RuntimeEnvironment.getApplication() as TadaApp
    /**
     * Passed as the phone of every `PinInput` built here.
     */
    private val sari = PhoneNumber(62, 81234567890)

    @Before
    fun startApp() {
        backend = StartApp.signedInBackend()
    }

    @After
    fun stop() {
        // Stopping the global Koin context that `checkout()` loads modules into, before the
        // backend, keeps no state between tests.
        stopKoin()
        backend.shutdown()
    }

    /**
     * One unit of it-1/va-1 charged to card 7001000000000011; for example, `order("point",
     * 3500.0)` takes that card from 12500 to 9000.
     */
    private fun order(type: String, amount: Double) = CreateOrderRequest(
        payment = CreateOrderRequest.Payment(amount = amount, type = type, walletType = null, cardNumber = "7001000000000011", cardPin = null),
        items = listOf(CreateOrderRequest.Item(id = "it-1", variantId = "va-1", quantity = 1)),
    )

    /** Types the PIN on the screen PinContract opens for [request]; the order the stand-in made, or null. */
    private fun confirm(request: CreateOrderRequest): CreateOrderResponse? {
        // Built from `PinContract`'s own intent, so the extras are the ones the app would pass.
        val pin = Robolectric.buildActivity(PinActivity::class.java, PinContract().createIntent(app, PinContract.PinInput(null, sari, request))).setup().get()
        StartApp.idle()
        // No button is pressed; the result is read right after the text is set and the looper has
        // run.
        pin.findViewById<EditText>(R.id.etInputPin).setText("246810")
        StartApp.idle()
        // Anything other than `Success`, or a response that is not a `CreateOrderResponse`,
        // becomes null, which `refusesAnOrderAboveTheBalance` relies on.
        val result = PinContract().parseResult(shadowOf(pin).resultCode, shadowOf(pin).resultIntent)
        return (result as? PinContract.PinResult.Success)?.response as? CreateOrderResponse
    }

    /** The result screen as the checkout opens it (PurchaseSuccessActivity.newArgs). */
    private fun result(response: CreateOrderResponse, balance: Double, currency: String?): FragmentActivity {
        val intent = Intent(app, PurchaseSuccessActivity::class.java).putExtras(PurchaseSuccessActivity.newArgs(response, balance, currency, 0))
        // Idling after setup lets the screen bind its views before the tests read them.
        return Robolectric.buildActivity(PurchaseSuccessActivity::class.java, intent).setup().get().also { StartApp.idle() }
    }

    /** CheckoutViewModel for one unit of catalog item [item], its cart line built as the item screen builds it. */
    private fun checkout(item: ItemDetailRequest): Pair<CheckoutViewModel, () -> String?> {
        // The card is opened before the modules load, and the repo's `cardDetail` is read from it.
        CardMenus.openCard("Bakmi Rewards")
        loadKoinModules(ModuleSource.module())
        val repo = GlobalContext.get().get<CatalogRepo> { parametersOf(CardAction.REDEEM, null) }
        // The empty observer keeps `cardDetail` active so it gets a value; the `!!` in the cart
        // line depends on it.
        repo.cardDetail.observeForever { }
        StartApp.idle()
        // The cast throws if the fetch did not succeed, which fails the test at this line.
        val detail = (runBlocking { repo.fetchItemDetails(item) } as ApiResult.ApiSuccess).result.data
        // The first variant, quantity 1, no extras, store null.
        val line = CartItemBuilder.build(detail, detail.variants.first(), 1, repo.cardDetail.value!!, emptyList(), CardAction.REDEEM, null, null)
        val vm = CheckoutViewModel(listOf(line), null, null, null)
        vm.cardDetail.observeForever { }
        vm.continueState.observeForever { }
        // `totalAmountStr` is turned into LiveData and observed so its value stays current.
        val total = vm.totalAmountStr.asLiveData().also { it.observeForever { } }
        // A lambda is returned so the total is read after later steps such as `setEmail`, not at
        // build time.
        return vm to { total.value }
    }

    /**
     * Read live from the backend, so it reflects whatever the last order took.
     */
    private fun balance() = backend.users.first { it.id == "u-1001" }.cards.first { it.no == "7001000000000011" }.balance

    @Test
    fun paysAnOrderWithPointsAndShowsTheBalanceLeft() {
        val response = confirm(order("point", 3500.0))!!
        assertEquals(9000L, balance())
        val screen = result(response, 12500.0, null)
        assertEquals("ORD-00001", screen.findViewById<TextView>(R.id.orderNumberText).text.toString())
        // Only digits are compared, so separators and currency text don't matter; the screen was
        // given 12500 but shows 9000.
        assertEquals("9000", screen.findViewById<TextView>(R.id.remainingBalanceText).text.toString().filter { it.isDigit() })
    }

    @Test
    fun showsTheTransferInstructionsOfAManualTransferOrder() {
        val response = confirm(order("manual_bank_transfer", 35000.0))!!
        val screen = result(response, 0.0, "Rp")
        assertEquals("ORD-00001", screen.findViewById<TextView>(R.id.orderNumberText).text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.uniqueCodeText).text.toString().contains("100"))
        // 35000 plus the unique code of 100 gives 35100.
        assertTrue(screen.findViewById<TextView>(R.id.totalPaymentText).text.toString().filter { it.isDigit() }.contains("35100"))
        // The transfer leaves the card's 12500 untouched.
        assertEquals(12500L, balance())
        // its items open in the order's summary sheet
        screen.findViewById<View>(R.id.itemsLabel).performClick()
        StartApp.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun refusesAnOrderAboveTheBalance() {
        // 20000 is above the card's 12500, so no order is made and nothing is charged.
        assertEquals(null, confirm(order("point", 20000.0)))
        assertEquals(12500L, balance())
        assertTrue(backend.orders.isEmpty())
    }

    @Test
    fun paysACheckoutsTotalOffTheCardAfterThePin() {
        val (vm, total) = checkout(ItemDetailRequest("it-3", "ctl-1", "cc-2"))
        vm.setEmail("sari@example.com")
        StartApp.idle()
        // 1000 points for the e-voucher and the stand-in's admin fee of 2500.
        assertEquals("3500", total()?.filter { it.isDigit() })
        val response = confirm(vm.buildOrderRequest()!!)!!
        assertEquals("ORD-00001", response.orderNumber)
        assertEquals(9000L, balance())
    }

    @Test
    fun aMistypedEmailStopsTheCheckout() {
        val (vm, _) = checkout(ItemDetailRequest("it-3", "ctl-1", "cc-2"))
        // An address without a dot in its domain leaves the checkout unavailable and builds no
        // request.
        vm.setEmail("sari@example")
        StartApp.idle()
        assertEquals(CheckoutViewModel.ContinueState.Unavailable, vm.continueState.value)
        assertNull(vm.buildOrderRequest())
    }

    @Test
    fun anEVoucherNeedsNoShippingAddress() {
        val (vm, _) = checkout(ItemDetailRequest("it-3", "ctl-1", "cc-2"))
        val shipping = vm.shippingState.asLiveData().also { it.observeForever { } }
        StartApp.idle()
        assertEquals(CheckoutViewModel.ShippingState.Ready, shipping.value)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
