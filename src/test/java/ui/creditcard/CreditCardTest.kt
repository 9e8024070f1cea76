/*
 * Drives the app's card payment screens under Robolectric against one in-process backend and
 * asserts both the backend's payment records and the screen the app lands on. Every test reaches a
 * payment screen through helpers that call each other in turn: subscriptionInfo opens the sheet,
 * renew clicks through to the payment activity, and payByCard taps a channel and hands over to
 * fillCardForm. The backend lives in the companion object, so its users, payments and approved
 * card lists carry over from one test to the next. Each helper waits with StartApp.idle after a
 * click, before reading the next screen.
 */
package ui.creditcard

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubscriptionDetailFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.SubscriptionPaymentActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.tapText
import com.eldarel.wallet.ui.payment.PaymentTest
import com.xendit.Xendit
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Paying by credit card (a card's renewal through Xendit, a Stripe plan): the card form, the processor's token, the payment and its success screen. */
@RunWith(RobolectricTestRunner::class)
class CreditCardTest {

    /**
     * Koin is stopped after each test so the next test's app start can start it anew.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Walks child fragment managers depth first, parent before children: a host holding A, which
     * holds B, gives [host, A, B].
     */
    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::fragments)

    /**
     * Read fresh from the shared backend each time, so a write here is seen by the app and by
     * later tests.
     */
    private val subscription get() = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.subscription!!

    /** Home → Bakmi Rewards → More → Subscription info: its sheet. */
    private fun subscriptionInfo(): SubscriptionDetailFragment {
        val home = CardMenus.openMenu("Bakmi Rewards", "Subscription info")
        // single() throws unless exactly one SubscriptionDetailFragment is in the tree.
        return fragments(home.supportFragmentManager.findFragmentById(R.id.container_fragment)!!).filterIsInstance<SubscriptionDetailFragment>().single()
    }

    /** Home → Bakmi Rewards (its subscription ended) → More → Subscription info → renew: its payment screen. */
    private fun renew(): SubscriptionPaymentActivity {
        // Written to the backend's record before the sheet opens, so the sheet loads the new
        // expiry.
        subscription.expiry = "2026-06-30T23:59:59Z"
        val sheet = subscriptionInfo()
        sheet.requireView().findViewById<View>(R.id.d).performClick()
        // Lets the click's queued work run so the started intent is recorded before
        // nextStartedActivity reads it.
        StartApp.idle()
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(SubscriptionPaymentActivity::class.java, shadowOf(sheet.requireActivity()).nextStartedActivity).setup().get().also { StartApp.idle() }
    }

    /** The card form shown last filled with [number] and confirmed. */
    private fun fillCardForm(number: String) {
        // The card form must be the last dialog shown when this is called.
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.etCardNumber).setText(number)
        form.findViewById<EditText>(R.id.inputExpMonth).setText("12")
        form.findViewById<EditText>(R.id.etExpiryYear).setText("29")
        form.findViewById<EditText>(R.id.etCVV).setText("123")
        form.findViewById<View>(R.id.btnPay).performClick()
        StartApp.idle()
        // After Pay, a new dialog is the latest one; its positive button confirms the payment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bPositive).performClick()
        StartApp.idle()
    }

    /** On [payment] (the renew's by default), [channel] tapped; the card form filled with [number] and confirmed. */
    private fun payByCard(number: String, payment: SubscriptionPaymentActivity = renew(), channel: String = "Credit Card"): SubscriptionPaymentActivity {
        payment.findViewById<RecyclerView>(R.id.paymentMethodRV).apply {
            // Until it is measured and laid out at 1080 by 1920 pixels, the list binds no rows,
            // and tapText would find no channel to tap.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        tapText(payment.window.decorView, channel)
        fillCardForm(number)
        return payment
    }

    @Test
    fun renewsACardSubscriptionByCreditCard() {
        // The card number is added to Xendit.approved before paying with it.
        Xendit.approved += "4000000000000002"
        val payment = payByCard("4000000000000002")
        val paid = backend.subscriptionPayments.last()
        assertEquals("paid", paid.status)
        assertEquals(27500.0, paid.amount, 0.0)
        assertEquals(R.id.paymentSuccessFragment, payment.navController.currentDestination?.id)
        val texts = StartApp.visibleTexts(payment.window.decorView)
        // Digits only are compared, so a shown amount such as "Rp 27.500" filters to "27500" and
        // matches.
        assertTrue(texts.toString(), texts.contains(paid.id) && texts.any { it.filter(Char::isDigit) == "27500" })
    }

    @Test
    fun aCardTheProcessorDeclinesPaysNothing() {
        // Counted before paying, so an equal count afterward means no payment record was added.
        val sent = backend.subscriptionPayments.size
        // This number is never added to Xendit.approved.
        val payment = payByCard("4111111111111111")
        assertEquals("Your card was declined", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, backend.subscriptionPayments.size)
        assertEquals(R.id.subscriptionPaymentFragment, payment.navController.currentDestination?.id)
    }

    /** Bakmi Rewards' subscription, paid by card: Subscription info → Change payment → a new card's token (Xendit's) pays its renewals, and the sheet closes. */
    @Test
    fun changesTheCardASubscriptionIsPaidWith() {
        Xendit.approved += "5200000000000007"
        val sheet = subscriptionInfo()
        assertTrue(StartApp.visibleTexts(sheet.requireView()).contains("Credit Card"))
        tapText(sheet.requireView(), sheet.getString(R.string.button_change_payment))
        fillCardForm("5200000000000007")
        // The message is the token itself. The token must differ from the seeded one and carry the
        // "tok-" prefix, unlike the Stripe test's "tok_".
        assertTrue(subscription.cardToken, subscription.cardToken != "tok-seed0001" && subscription.cardToken!!.startsWith("tok-"))
        assertTrue(!sheet.isAdded)
    }

    /** A plan whose processor is Stripe (Sate Senayan Gold, joined from the programs' search): the card goes to Stripe's stand-in for its token. */
    @Test
    fun paysAStripePlanByCreditCard() {
        backend.stripeApproved += "4242424242424242"
        // The Stripe card is added to backend.stripeApproved, not to Xendit.approved.
        val payment = PaymentTest().subscribe("sate")
        // The channel is passed as the label from the string resource, not the default "Credit
        // Card".
        payByCard("4242424242424242", payment, payment.getString(R.string.label_payment_credit_card))
        // Payments pile up across tests, so the newest is taken with last().
        val paid = backend.subscriptionPayments.last()
        assertEquals("paid", paid.status)
        assertEquals(33000.0, paid.amount, 0.0)
        assertTrue(paid.token!!.startsWith("tok_"))
        assertEquals(R.id.paymentSuccessFragment, payment.navController.currentDestination?.id)
    }

    companion object {
        /**
         * The log goes to an in-memory stream that is never read; this one backend serves every
         * test in the class.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * Started once, before any test, and shut down once, after all of them.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
