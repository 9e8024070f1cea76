/*
 * Walks two subscription payments and the purchase result screen through the running app, against
 * one BackendStandIn served for the class. subscribe goes from home's Add card to a program's join
 * form, keeps the programs activity in joinForm, and returns the SubscriptionPaymentActivity that
 * submitting the form starts. payWithOvo then picks the channel, checks the fee, pays, and plays
 * the processor's page back as cancelled. The purchase tests sign in over the API client and
 * confirm an order on the PIN screen, handing its response to PaymentSuccessActivity, or else open
 * that screen with no order at all.
 */
package com.eldarel.wallet.ui.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.activities.SubscriptionPaymentActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import app.subscription.SubscriptionDetailFragment
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.tapText
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views
import com.eldarel.wallet.ui.membership.PrireTraSearchFragment
import com.eldarel.wallet.ui.membership.openPrograms
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.pin.PinContract
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Paying for a paid membership (its channel, fee and the processor's page) and a purchase's result screen. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * This is a getter, so each use reads the application of the current Robolectric environment
     * instead of one captured when the instance was made.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TadaApp

    private fun signIn() {
        // Logs in over the Koin-provided client and stores the returned token under
        // PrefKey.TokenJWT; body()!! fails the test when the login returns no body.
        val login = runBlocking { GlobalContext.get().get<MerchantWalletApi>().pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
    }

    /**
     * Flattens a fragment and everything nested under it, depth first with each parent before its
     * children, so a fragment is found whichever host or sheet holds it.
     */
    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::fragments)

    /**
     * It is set by subscribe and read after the payment to check that its result reaches the form;
     * reading it before subscribe has run throws.
     */
    private lateinit var joinForm: FragmentActivity

    /** Home's Add card → the programs → [query] ("teh": Teh Manis Plus) → its join form, filled and subscribed: the payment screen the app starts. */
    fun subscribe(query: String = "teh"): SubscriptionPaymentActivity {
        val programs = openPrograms().also { joinForm = it }
        programs.findViewById<EditText>(R.id.etSearch).apply { requestFocus(); setText(query) }
        StartApp.idle()
        val search = fragments(programs.supportFragmentManager.findFragmentById(R.id.container_fragment)!!)
            .filterIsInstance<PrireTraSearchFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The search's results come after its debounce and the server's answer.
        (1..30).firstNotNullOf {
            // Lays the list out at a fixed 1080 by 1920, so it creates views for the rows its
            // adapter holds.
            search.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            search.layout(0, 0, 1080, 1920)
            // Returns the first row once there is one; otherwise it idles and yields null, so
            // firstNotNullOf tries again, and it throws NoSuchElementException after 30 empty
            // attempts.
            search.getChildAt(0) ?: null.also { StartApp.idle() }
        }.performClick()
        StartApp.idle()
        // no store listed, so no "See all" beside the details
        assertFalse(programs.findViewById<View>(R.id.tvSeeAll).isShown)
        // The detail shows the plan's price per period in its currency (its amount bold).
        assertTrue(Regex("Rp \\d+\\.000/month").matches(programs.findViewById<TextView>(R.id.tvPrice).text))
        programs.findViewById<View>(R.id.button).performClick()
        StartApp.idle()
        val inputs = views(programs.findViewById(R.id.customerForm)).filterIsInstance<EditText>()
        inputs[0].setText("Sari Wulandari")
        inputs[1].setText("sari@example.test")
        StartApp.idle()
        programs.findViewById<View>(R.id.btSubmit).performClick()
        StartApp.idle()
        val started = shadowOf(programs).nextStartedActivity
        assertEquals(SubscriptionPaymentActivity::class.java.name, started.component?.className)
        // The start is only recorded, so the payment screen is built from the intent and idled
        // once before it is returned.
        return Robolectric.buildActivity(SubscriptionPaymentActivity::class.java, started).setup().get().also { StartApp.idle() }
    }

    /** The payment screen's answer closes the join form. */
    @Test
    fun paysAPaidMembershipWithItsChannelAndFee() {
        val payment = subscribe()
        payWithOvo(payment, 51500.0)
        // Delivers the payment screen's result code and intent to the join form as an activity
        // result, the path a real return would take.
        shadowOf(joinForm).receiveResult(payment.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        assertTrue(joinForm.isFinishing)
    }

    /** Home → Bakmi Rewards (its subscription ended) → More → Subscription info → renew: the same payment screen, for the card's plan. */
    @Test
    fun renewsACardSubscriptionWithItsChannelAndFee() {
        // Overwrites the expiry of card c-1 on the backend before the menu opens, the ended state
        // in which the subscription info offers renewal.
        backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.subscription!!.expiry = "2026-06-30T23:59:59Z"
        val home = CardMenus.openMenu("Bakmi Rewards", "Subscription info")
        val sheet = fragments(home.supportFragmentManager.findFragmentById(R.id.container_fragment)!!).filterIsInstance<SubscriptionDetailFragment>().single()
        sheet.requireView().findViewById<View>(R.id.d).performClick()
        StartApp.idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SubscriptionPaymentActivity::class.java.name, started.component?.className)
        // A renewal expects a total of 26000.0, while a new subscription expects 51500.0; both go
        // through the same payWithOvo checks.
        payWithOvo(Robolectric.buildActivity(SubscriptionPaymentActivity::class.java, started).setup().get().also { StartApp.idle() }, 26000.0)
    }

    /** Picks OVO on [payment], checks the fee screen's [total] and pays: an unpaid invoice, opened on the processor's page; that page closed unpaid closes the payment screen as done. */
    private fun payWithOvo(payment: SubscriptionPaymentActivity, total: Double) {
        payment.findViewById<RecyclerView>(R.id.paymentMethodRV).apply {
            // The method list is laid out by hand so that its rows exist before tapText searches
            // for the channel label.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        tapText(payment.window.decorView, "OVO")
        assertEquals(R.id.subscriptionFeeFragment, payment.navController.currentDestination?.id)
        // Compares digits only, so currency signs and separators do not matter: a label such as Rp
        // 51.500 filters to 51500, which equals total.toLong() for 51500.0.
        assertTrue(StartApp.visibleTexts(payment.window.decorView).toString(), StartApp.visibleTexts(payment.window.decorView).any { it.filter(Char::isDigit) == total.toLong().toString() })
        tapText(payment.window.decorView, payment.getString(R.string.label_pay))
        // The newest payment the backend recorded is the invoice that this tap just created.
        val invoice = backend.subscriptionPayments.last()
        assertEquals(total, invoice.amount, 0.0)
        assertEquals("unpaid", invoice.status)
        val page = shadowOf(payment).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The page's address is the backend's base URL plus the invoice path, with the channel as
        // the fragment, so the invoice id ties the page to the record checked above.
        assertEquals("${backend.baseUrl()}xendit/invoices/${invoice.id}#OVO", page.data.toString())
        // The page left unpaid (back) still ends the payment screen as done.
        shadowOf(payment).receiveResult(page, Activity.RESULT_CANCELED, null)
        // A cancelled page still leaves RESULT_OK on the payment screen, and that result is what
        // the join form receives in the first test.
        assertTrue(payment.isFinishing && shadowOf(payment).resultCode == Activity.RESULT_OK)
    }

    /** The order the PIN screen confirms, shown on the result screen as the checkout opens it (orderArgs). */
    @Test
    fun showsAPurchaseResult() {
        signIn()
        StartApp.launch()
        val request = CreateOrderRequest(
            payment = CreateOrderRequest.Payment(amount = 3500.0, type = "point", walletType = null, cardNumber = "7001000000000011", cardPin = null),
            items = listOf(CreateOrderRequest.Item(id = "it-1", variantId = "va-1", quantity = 1)),
        )
        // The PIN screen is built from PinContract's own intent carrying the order request, so the
        // order is created by the PIN confirmation and not by the test.
        val pin = Robolectric.buildActivity(PinActivity::class.java, PinContract().createIntent(app, PinContract.PinInput(null, PhoneNumber(62, 81234567890), request))).setup().get()
        StartApp.idle()
        pin.findViewById<EditText>(R.id.etInputPin).setText("246810")
        StartApp.idle()
        // The cast to Success fails the test when the PIN was refused; the response is the order
        // that was created.
        val order = (PinContract().parseResult(shadowOf(pin).resultCode, shadowOf(pin).resultIntent) as PinContract.PinResult.Success).response as CreateOrderResponse
        // orderArgs packs the order into the extras that the result screen reads.
        val intent = Intent(app, PaymentSuccessActivity::class.java).putExtras(PaymentSuccessActivity.orderArgs(order))
        val result = Robolectric.buildActivity(PaymentSuccessActivity::class.java, intent).setup().get()
        StartApp.idle()
        val texts = StartApp.visibleTexts(result.window.decorView)
        // The request's amount of 3500.0 points is shown as 3,500 Pts, with a thousands separator.
        assertTrue(texts.toString(), texts.contains("ORD-00001") && texts.contains("3,500 Pts") && texts.contains("Bakmi Ayam Jamur"))
        // the order's date, as the screen writes it
        assertTrue(texts.toString(), texts.any { Regex("\\d{2} \\w{3} \\d{4} - .+").matches(it) })
    }

    @Test
    fun aResultWithoutItsOrderClosesWithAMessage() {
        signIn()
        // A bare intent without orderArgs extras: the screen has to give up during setup.
        val result = Robolectric.buildActivity(PaymentSuccessActivity::class.java, Intent(app, PaymentSuccessActivity::class.java)).setup().get()
        assertTrue(result.isFinishing)
        assertEquals(app.getString(R.string.error_required_data_not_present), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
