package com.eldarel.catalog.ui.checkout.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CatalogRepo
import app.checkout.PaymentChoice
import app.history.mapper.ApiResult
import app.payment2.QrisFragment
import backend.BackendStandIn
import card.CardAction
import cart.CartItem
import checkout.CartItemBuilder
import checkout.payment.adapter.PaymentGroup
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.CatalogStore
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.catalog.ui.success.PurchaseSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import com.eldarel.wallet.ui.home8.Home8
import di.ModuleSource
import host.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import payment.PaymentViewModel
import start.StartApp

/**
 * Choosing how to pay a catalog order (PaymentViewModel, made as PaymentFragment's factory makes it for the
 * card opened from home), the payment screen itself (PaymentFragment, in CheckoutActivity as the catalog starts it)
 * and the QR page of a QRIS order (QrisFragment, shown as CheckoutFeeFragment shows it).
 */
@RunWith(RobolectricTestRunner::class)
class CatalogPaymentTest {
    private lateinit var backend: BackendStandIn
    private val app get() = RuntimeEnvironment.getApplication() as TadaApp

    @Before
    fun startApp() {
        backend = StartApp.signedInBackend()
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    /** Sari's Bakmi Rewards card on the stand-in. */
    private fun card() = backend.users.first { it.id == "u-1001" }.cards.first { it.no == "7001000000000011" }

    /** The screen of class [screen] that [activity] started for a result, past the others it started. */
    private fun startedForResult(activity: Activity, screen: Class<*>) =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.component?.className == screen.name }

    /** One unit of the e-voucher it-3 of the card opened from home, its cart line built as the item screen builds it. */
    private fun cartLine(store: CatalogStore? = null): CartItem {
        CardMenus.openCard("Bakmi Rewards")
        loadKoinModules(ModuleSource.module())
        val repo = GlobalContext.get().get<CatalogRepo> { parametersOf(CardAction.REDEEM, store) }
        repo.cardDetail.observeForever { }
        StartApp.idle()
        val detail = (runBlocking { repo.fetchItemDetails(ItemDetailRequest("it-3", "ctl-1", "cc-2")) } as ApiResult.ApiSuccess).result.data
        return CartItemBuilder.build(detail, detail.variants.first(), 1, repo.cardDetail.value!!, emptyList(), CardAction.REDEEM, null, null)
    }

    /** The payment screen's view model for [line], as PaymentFragment's factory makes it (e-mail typed at checkout). */
    private fun payment(line: CartItem) = PaymentViewModel(listOf(line), null, null, "sari@example.com", null, null, null, null, 0.0, null).also {
        it.cardDetail.observeForever { }
    }

    /** Types the PIN on the screen PinContract opens for [request]; the order the stand-in made, or null. */
    private fun confirm(request: CreateOrderRequest): CreateOrderResponse? {
        val sari = PhoneNumber(62, 81234567890)
        val pin = Robolectric.buildActivity(PinActivity::class.java, PinContract().createIntent(app, PinContract.PinInput(null, sari, request))).setup().get()
        StartApp.idle()
        pin.findViewById<EditText>(R.id.etInputPin).setText("246810")
        StartApp.idle()
        val result = PinContract().parseResult(shadowOf(pin).resultCode, shadowOf(pin).resultIntent)
        return (result as? PinContract.PinResult.Success)?.response as? CreateOrderResponse
    }

    @Test
    fun paysByQrisAndShowsTheOrdersCode() {
        val vm = payment(cartLine())
        val list = vm.checkoutSummary.asLiveData().also { it.observeForever { } }
        val fee = vm.getCheckoutFeeString().asLiveData().also { it.observeForever { } }
        StartApp.idle()
        val methods = list.value!!.items.filterIsInstance<PaymentGroup.PaymentListItem.MethodItem>().map { it.payment }
        // The card's points, then the merchant's channels (check-key) and the manual transfer redeem info allows.
        assertEquals(listOf("Bakmi Points", "QRIS", "BCA Virtual Account", "Manual bank transfer"), methods.map { it.name })
        // 1000 points for the e-voucher and the stand-in's admin fee of 2500.
        assertEquals("3500", fee.value?.filter { it.isDigit() })
        vm.checkoutStateFlow.value = PaymentChoice.WalletChoice(methods.first { it.id == "qris" })
        val order = confirm(vm.buildOrderRequest(null, null)!!)!!
        assertEquals(12500L, card().balance)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        QrisFragment.create(order, null, null).show(host.supportFragmentManager, "qris")
        StartApp.idle()
        val qris = host.supportFragmentManager.findFragmentByTag("qris") as QrisFragment
        assertEquals("Rp 3.500", qris.requireView().findViewById<TextView>(R.id.tvPrice).text.toString().replace(',', '.'))
        assertTrue(qris.requireView().findViewById<TextView>(R.id.tvTimer).text.toString().startsWith("00:1"))
    }

    /** The payment screen of CheckoutActivity started by [intent]: the card's points tapped, the PIN; the card's balance and the screen started next. */
    private fun payByPoints(intent: Intent): Pair<Long, String?> {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        StartApp.idle()
        CardMenus.tapText(activity.window.decorView, "Bakmi Points")
        StartApp.idle()
        val forPin = startedForResult(activity, PinActivity::class.java)
        CardMenus.enterPin(activity, forPin)
        return card().balance to shadowOf(activity).nextStartedActivity.component?.className
    }

    /** The payment screen, as the catalog starts CheckoutActivity for a line: the card's points tapped, the PIN, the result. */
    @Test
    fun theCardsPointsPayOnThePaymentScreen() {
        // 1000 points and the 2500 fee off the card's 12500; the result screen shows the order
        assertEquals(9000L to PaymentSuccessActivity::class.java.name, payByPoints(CheckoutActivity.createIntent(app, listOf(cartLine()), true, null, null, null, null)))
    }

    /** Home → Bakmi Rewards → its catalog's Vouchers → the donation (ItemRedeemDetailFragment): [amount] typed, redeemed now. */
    private fun donate(amount: String) = CardMenus.catalogTab("Vouchers").also { catalog ->
        CardMenus.tapText(catalog.window.decorView, "Donasi Makan Sesama")
        catalog.findViewById<EditText>(R.id.etAmountCustom).setText(amount)
        CardMenus.tapText(catalog.window.decorView, "Redeem now")
    }

    @Test
    fun aTypedDonationIsPaidByPoints() {
        // 5000 points and the 2500 fee off the card's 12500
        assertEquals(5000L to PaymentSuccessActivity::class.java.name, payByPoints(shadowOf(donate("5000")).nextStartedActivityForResult.intent))
    }

    /** Below the donation's minimum (its price, 1,000) the screen offers to donate the minimum instead. */
    @Test
    fun aDonationBelowItsMinimumOffersTheMinimum() {
        val catalog = donate("500")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(StartApp.visibleTexts(dialog.window!!.decorView).contains("The minimum donation is 1,000"))
        CardMenus.tapText(dialog.window!!.decorView, "Donate 1,000")
        assertEquals(1000.0, shadowOf(catalog).nextStartedActivityForResult.intent.getParcelableArrayListExtra<CartItem>("arg-checkout")!!.single().customPrice)
    }

    /** The payment screen, as the catalog starts CheckoutActivity for a line (by [intent]), with its [channel] (in the list's last rows) tapped. */
    private fun checkoutTapping(channel: String = "Manual bank transfer", intent: Intent = CheckoutActivity.createIntent(app, listOf(cartLine()), true, null, null, null, null)): CheckoutActivity {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        StartApp.idle()
        activity.findViewById<RecyclerView>(R.id.paymentList).apply { scrollToPosition(adapter!!.itemCount - 1) }
        CardMenus.tapText(activity.window.decorView, channel)
        return activity
    }

    /** Points that fall short, switched on beside a bank transfer: the fee screen's Pay, the PIN, the transfer's instructions. */
    @Test
    fun pointsThatFallShortAreMixedWithATransfer() {
        val card = card().apply { balance = 2000 }
        // the points, short of the 3500, come switched on; the transfer pays the rest
        val activity = checkoutTapping()
        fun shown(id: Int) = activity.findViewById<TextView>(id).text.filter { it.isDigit() }.toString()
        // what is left to pay, the transfer's part, on the payment screen (in the merchant's currency) and on the fee screen beside the total
        assertEquals("Rp 1,500", activity.findViewById<TextView>(R.id.remainingPaymentText).text.toString())
        activity.findViewById<View>(R.id.bContinue).performClick()
        StartApp.idle()
        assertEquals(listOf("2000", "3500", "1500"), listOf(shown(R.id.tvFirstPay), shown(R.id.tvTotalAmount), shown(R.id.tvRemainingPayment)))
        activity.findViewById<View>(R.id.bPay).performClick()
        StartApp.idle()
        val forPin = startedForResult(activity, PinActivity::class.java)
        CardMenus.enterPin(activity, forPin)
        // the card's 2000 points now; the rest (1500) and its unique code wait for the transfer
        assertEquals(0L, card.balance)
        assertEquals(1600.0, backend.orders.single()["payments"]!!.jsonArray[0].jsonObject["amount"]!!.jsonPrimitive.double, 0.0)
        assertEquals(PurchaseSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A transfer alone: the fee screen's Pay orders it with the card's own PIN (no PIN screen) and shows its instructions. */
    @Test
    fun aTransferAlonePaysWithTheCardsOwnPin() {
        val activity = checkoutTapping()
        activity.findViewById<View>(R.id.bPay).performClick()
        StartApp.idle()
        assertEquals(12500L, card().balance)
        assertEquals(3600.0, backend.orders.single()["totalAmount"]!!.jsonPrimitive.double, 0.0)
        assertEquals(PurchaseSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A provider's channel alone (the BCA virtual account): Pay opens the order's payment page in the web view, for its gateway. */
    @Test
    fun aVirtualAccountIsPaidOnItsWebPage() {
        val activity = checkoutTapping("BCA Virtual Account")
        activity.findViewById<View>(R.id.bPay).performClick()
        StartApp.idle()
        val page = startedForResult(activity, WebViewActivity::class.java)
        assertTrue(page.intent.dataString, page.intent.dataString!!.matches(Regex(".*/pay/ORD-00001#.+")))
        assertEquals(12500L, card().balance)
    }

    /** The typed donation paid by QRIS alone: its QR page (QrisFragment, for the faspay channel) shows, and its detail opens the new order. */
    @Test
    fun aQrisOrderShowsItsQrPageAndTheOrdersDetail() {
        val activity = checkoutTapping("QRIS", shadowOf(donate("5000")).nextStartedActivityForResult.intent)
        activity.findViewById<View>(R.id.bPay).performClick()
        StartApp.idle()
        val qris = activity.supportFragmentManager.findFragmentByTag("qris_fragment") as QrisFragment
        qris.requireView().findViewById<View>(R.id.btnDetail).performClick()
        StartApp.idle()
        val detail = Robolectric.buildActivity(TrxDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        StartApp.idle()
        val texts = StartApp.visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), "ORD-00001" in texts && "Donasi Makan Sesama" in texts && "Donasi" in texts)
    }

    /** The typed donation, the card's points short of it: the BCA virtual account pays the rest on the order's page, and the order waits for it. */
    @Test
    fun pointsThatFallShortLeaveTheRestToAVirtualAccount() {
        val card = card().apply { balance = 2000 }
        val activity = checkoutTapping("BCA Virtual Account", shadowOf(donate("5000")).nextStartedActivityForResult.intent)
        activity.findViewById<View>(R.id.bContinue).performClick()
        StartApp.idle()
        activity.findViewById<View>(R.id.bPay).performClick()
        StartApp.idle()
        CardMenus.enterPin(activity, startedForResult(activity, PinActivity::class.java))
        assertEquals(0L, card.balance)
        assertEquals("pending", backend.orders.single()["status"]!!.jsonPrimitive.content)
        assertTrue(startedForResult(activity, WebViewActivity::class.java).intent.dataString!!.contains("/pay/ORD-00001"))
    }

    /** The checkout [catalog] started, set up. */
    private fun checkout(catalog: Activity) = Robolectric.buildActivity(CheckoutActivity::class.java, startedForResult(catalog, CheckoutActivity::class.java).intent).setup().get().also { StartApp.idle() }

    /** The checkout's e-mail typed, its Continue, the confirmation's Yes and the PIN order it. */
    private fun order(checkout: CheckoutActivity) {
        checkout.findViewById<EditText>(R.id.emailEdit).setText("sari@example.test")
        StartApp.idle()
        checkout.findViewById<View>(R.id.continueButton).also { assertTrue(it.isEnabled) }.performClick()
        StartApp.idle()
        CardMenus.tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        CardMenus.enterPin(checkout, startedForResult(checkout, PinActivity::class.java))
    }

    /** The [catalog]'s product [item] taken by its button [button] to the checkout, shipped by [courier] picked there. */
    private fun shipped(catalog: Activity, item: String, button: String, courier: String): CheckoutActivity {
        CardMenus.tapText(catalog.window.decorView, item)
        CardMenus.tapText(catalog.window.decorView, button)
        val checkout = checkout(catalog)
        CardMenus.tapText(checkout.window.decorView, "Choose")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        CardMenus.views(sheet).first { it.findViewById<TextView>(R.id.tvShippingMethod)?.text == courier }.findViewById<View>(R.id.bSelect).performClick()
        StartApp.idle()
        return checkout
    }

    /** Food → "Bakmi Ayam Jamur", redeemed now: shipped to the member's default address by the courier picked (the merchant's), and ordered. */
    @Test
    fun aProductIsOrderedWithAnAddressAndACourier() {
        val checkout = shipped(CardMenus.catalogTab("Food"), "Bakmi Ayam Jamur", "Redeem now", "Merchant delivery")
        // the item's row in the card's points, the shipping row with the item's weight
        assertEquals("3,500 Pts", checkout.findViewById<RecyclerView>(R.id.itemsList).getChildAt(0).findViewById<TextView>(R.id.tvPrice).text.toString())
        assertTrue(StartApp.visibleTexts(checkout.window.decorView).toString(), "Shipping fee (450 g)" in StartApp.visibleTexts(checkout.window.decorView))
        order(checkout)
        // 3500 points, the admin fee of 2500 and the courier's 500 off the card's 12500
        assertEquals(6000L, card().balance)
        assertEquals("Jl. Merdeka 10", backend.orders.single()["recipient"]!!.jsonObject["address"]!!.jsonPrimitive.content)
    }

    /** The Shop's Kopi Kita Menteng → Food → "Es Jeruk", bought now and shipped by a courier (JNE Regular): the total shown, its fee in it, is charged. */
    @Test
    fun aStoresCourierIsCharged() {
        val card = card().apply { balance = 50000 }
        val checkout = shipped(CardMenus.catalogTab("Food", store = "Kopi Kita Menteng"), "Es Jeruk", "Buy now", "JNE Regular")
        val total = checkout.findViewById<TextView>(R.id.totalAmountValue).text.filter { it.isDigit() }.toString().toLong()
        order(checkout)
        // 15,000 and the admin fee of 2,500, less HEMAT10's 1,500, with the courier's 900
        assertEquals(16900L to 50000L - 16900L, total to card.balance)
    }

    /** The Shop's Kopi Kita Menteng → Vouchers → "Voucher Rp 10.000", bought now: the store's promo voucher (HEMAT10) comes applied, and the order is charged less its discount. */
    @Test
    fun theStoresPromoVoucherIsAppliedAndCharged() {
        val catalog = CardMenus.catalogTab("Vouchers", store = "Kopi Kita Menteng")
        CardMenus.tapText(catalog.window.decorView, "Voucher Rp 10.000")
        CardMenus.tapText(catalog.window.decorView, "Buy now")
        val checkout = checkout(catalog)
        val texts = StartApp.visibleTexts(checkout.window.decorView)
        // 10% (1,000) off the e-voucher's 10,000; with the admin fee of 2,500 the total is 11,500, in the merchant's currency
        assertTrue(texts.toString(), "HEMAT10 · 10% off your order" in texts && "Rp 11,500" in texts)
        order(checkout)
        assertEquals(1000L, card().balance)
    }

    /**
     * Vouchers → "Voucher Rp 10.000", two redeemed now by points: the result's Open voucher opens the first, the order's
     * detail (its See detail) lists both under "Open my voucher", and they are in My vouchers.
     */
    @Test
    fun boughtEVouchersReachTheMember() {
        val catalog = CardMenus.catalogTab("Vouchers")
        CardMenus.tapText(catalog.window.decorView, "Voucher Rp 10.000")
        catalog.findViewById<View>(R.id.stepperView).findViewById<View>(R.id.ivPlus).performClick()
        CardMenus.tapText(catalog.window.decorView, "Redeem now")
        val checkout = checkout(catalog)
        order(checkout)
        val result = CardMenus.opened(checkout, PaymentSuccessActivity::class.java)
        result.findViewById<View>(R.id.bOpenVoucher).also { assertTrue(it.isShown) }.performClick()
        val voucher = CardMenus.opened(result, VoucherActivity::class.java)
        assertTrue(StartApp.visibleTexts(voucher.window.decorView).toString(), "Voucher Rp 10.000" in StartApp.visibleTexts(voucher.window.decorView))
        result.findViewById<View>(R.id.btnDetail).performClick()
        val detail = CardMenus.opened(result, TrxDetailActivity::class.java)
        CardMenus.tapText(detail.window.decorView, "Open my voucher")
        val list = CardMenus.opened(detail, VoucherActivity::class.java)
        assertEquals(2, CardMenus.views(list.window.decorView).filterIsInstance<RecyclerView>().first().adapter?.itemCount)
        val home = StartApp.launch() as FragmentActivity
        Home8.tap(home, R.id.btMyVoucher)
        // the newest last
        CardMenus.views(home.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        StartApp.idle()
        assertTrue(StartApp.visibleTexts(home.window.decorView).toString(), "Voucher Rp 10.000" in StartApp.visibleTexts(home.window.decorView))
    }

    @Test
    fun noPaymentChosenBuildsNoOrder() {
        val vm = payment(cartLine())
        StartApp.idle()
        assertNull(vm.buildOrderRequest(null, null))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
