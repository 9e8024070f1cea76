/*
 * Drives PinActivity's screens through the intents that PinContract and PinActivity's launchers
 * build, typing PINs and OTP codes. Each test then checks the navigation destination and the state
 * stored on the backend. Each test gets a fresh BackendStandIn: @Before starts it, points
 * NativeHandler.BASE_URL_PROPERTY at its address and launches the app, and @After stops Koin and
 * shuts it down. A PIN changed, a lock set or a code sent in one test therefore never reaches the
 * next. The key-store replacement is installed once for the class.
 */
package com.eldarel.wallet.ui.pin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.carddetail.request.OtpResponseCache
import app.prefs.PrefKey
import app.wallet.PreLoginTimer
import com.google.gson.Gson
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.QrisPaymentRequest
import com.eldarel.common.model.network.response.QrisPaymentResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.activities.MainActivity
import com.eldarel.wallet.ui.pin.fragment.PinResetMethodBottomSheet
import host.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.time.Instant

/**
 * The PIN screens as the started app opens them (the intents of PinContract and PinActivity's
 * launchers), typed into, through PinViewModel and the app's client to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PinTest {
    private lateinit var backend: BackendStandIn
    private val app get() = RuntimeEnvironment.getApplication() as TadaApp
    /**
     * sari is user u-1001, whose PIN is 246810, and budi is u-1002, whose PIN starts unset and is
     * created by the tests here.
     */
    private val sari = PhoneNumber(62, 81234567890)
    private val budi = PhoneNumber(62, 81298765432)

    /** The app starts (to its sign-in screen) before the PIN screen opens over it. */
    @Before
    fun startApp() {
        backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))
        // The property is set before StartApp.launch, so the app launched next uses this test's
        // backend address.
        System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
        StartApp.launch()
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    /** Signs the member in as the OTP sign-in leaves it: a session token in the app's preferences. */
    private fun signIn(userId: String) {
        val token = "token-$userId"
        // Puts a session valid for 3600 seconds straight into the backend, keyed by a token built
        // from the user id (token-u-1002 for u-1002). The app's preferences then get the same
        // token, so no OTP exchange is needed.
        backend.sessions[token] = BackendStandIn.Session(token, userId, null, Instant.now().plusSeconds(3600))
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), token).commit()
    }

    /**
     * Each PIN screen is built from its intent, set up and idled once, because Robolectric only
     * records started activities.
     */
    private fun open(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(PinActivity::class.java, intent).setup().get().also { StartApp.idle() }

    /**
     * Replaces the field's text with the whole PIN at once, then idles so that the screen's
     * response has run before the next assertion.
     */
    private fun type(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.etInputPin).setText(text)
        StartApp.idle()
    }

    private fun destination(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    private fun user(id: String) = backend.users.first { it.id == id }

    @Test
    fun signsInWithTheExistingPin() {
        val activity = open(PinContract().createIntent(app, PinContract.PinInput(null, sari)))
        type(activity, "246810")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // The stored token must be a key of this test's fresh backend sessions, so it comes from
        // this sign-in.
        assertTrue(backend.sessions.containsKey(app.sharedPref.getString(PrefKey.TokenJWT.toString(), null)))
    }

    @Test
    fun aWrongPinIsRefusedAndTheThirdLocksTheDevice() {
        val activity = open(PinContract().createIntent(app, PinContract.PinInput(null, sari)))
        type(activity, "111111")
        val error = activity.findViewById<TextView>(R.id.tvError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.pin_doesnt_match), error.text.toString())
        // Counting the entry above, this is the third wrong PIN in a row, and it must end on the
        // locked destination.
        type(activity, "222222")
        type(activity, "333333")
        assertEquals(R.id.pinLockedfragment, destination(activity))
        assertTrue(user("u-1001").lockedUntil!!.isAfter(Instant.now()))
    }

    @Test
    fun createsAPin() {
        signIn("u-1002")
        val activity = open(PinActivity.launchCreate(app, null, budi))
        type(activity, "135790")
        assertEquals(R.id.pinReenterFragment, destination(activity))
        type(activity, "135790")
        assertEquals("135790", user("u-1002").pin)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aReenteredPinThatDoesNotMatchIsNotSaved() {
        signIn("u-1002")
        val activity = open(PinActivity.launchCreate(app, null, budi))
        type(activity, "135790")
        type(activity, "135799")
        val error = activity.findViewById<TextView>(R.id.tvError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.pin_doesnt_match), error.text.toString())
        assertEquals(null, user("u-1002").pin)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun changesThePinAfterCheckingTheCurrentOne() {
        signIn("u-1001")
        val activity = open(PinActivity.launchValidate(app, null, sari))
        type(activity, "246810")
        // A correct current PIN leads on to the create screen, so the rest of the change is the
        // same two entries as creating a PIN.
        assertEquals(R.id.pinCreateFragment, destination(activity))
        assertEquals(activity.getString(R.string.pin_new_title), activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        type(activity, "112233")
        type(activity, "112233")
        assertEquals("112233", user("u-1001").pin)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmsAQrisPaymentWithThePin() {
        signIn("u-1001")
        val request = QrisPaymentRequest(cardNumber = "7001000000000029", qrisCode = "QR-1", amount = "25000")
        val activity = open(PinContract().createIntent(app, PinContract.PinInput(null, sari, request)))
        type(activity, "246810")
        val result = PinContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        val response = (result as PinContract.PinResult.Success).response as QrisPaymentResponse
        assertEquals(25000.0, response.amount!!, 0.0)
        // The balance is read from the backend's card record, so the check shows that the payment
        // was applied there and not only echoed in the response.
        assertEquals(125000L, user("u-1001").cards.first { it.no == "7001000000000029" }.balance)
    }

    @Test
    fun resetsAForgottenPinByOtp() {
        val activity = open(PinContract().createIntent(app, PinContract.PinInput(null, sari)))
        activity.findViewById<View>(R.id.lytForgotPin).performClick()
        StartApp.idle()
        // The sheet is looked up among the navigation host's children; single() fails when it is
        // missing or shown twice.
        val sheet = navHost(activity).childFragmentManager.fragments.filterIsInstance<PinResetMethodBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.bSms).performClick()
        StartApp.idle()
        assertEquals(R.id.otpInputFragment, destination(activity))
        // primaryNavigationFragment is the fragment of the current destination, which is the OTP
        // input at this point.
        val otp = navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView()
        // Types the last code the backend sent, so the test does not depend on how codes are
        // generated.
        firstEditText(otp)!!.setText(backend.sentOtps.last().code)
        StartApp.idle()
        assertEquals(R.id.pinCreateFragment, destination(activity))
        type(activity, "975310")
        type(activity, "975310")
        assertEquals("975310", user("u-1001").pin)
        assertTrue(activity.isFinishing)
    }

    /** Once the countdown ends, the code screen's button asks for a new code; contact-us is for a number out of attempts. */
    @Test
    fun aResetCodeIsSentAgainOnceTheCountdownEnds() {
        val activity = open(PinContract().createIntent(app, PinContract.PinInput(null, sari)))
        activity.findViewById<View>(R.id.lytForgotPin).performClick()
        StartApp.idle()
        navHost(activity).childFragmentManager.fragments.filterIsInstance<PinResetMethodBottomSheet>().single()
            .requireView().findViewById<View>(R.id.bSms).performClick()
        StartApp.idle()
        // Counts the codes sent so far, so the resend can be checked as exactly one more.
        val sent = backend.sentOtps.size
        // Advances the main looper's clock by one minute, running the countdown's scheduled ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // the same minute on the wall clock that the code's cached timer reads
        val aged = OtpResponseCache().loadAll()!!.map { PreLoginTimer(it.result, it.timerUntil - 60_000) }
        // Writes the aged entries back as a JSON array under PrefKey.OTP_RESPONSE_CACHE, replacing
        // what the cache held.
        app.sharedPref.edit().putString(PrefKey.OTP_RESPONSE_CACHE.toString(), Gson().toJson(aged.toTypedArray())).commit()
        val resend = activity.findViewById<TextView>(R.id.bResend)
        assertEquals(activity.getString(R.string.button_resend_pass_code), resend.text.toString())
        resend.performClick()
        StartApp.idle()
        assertEquals(sent + 1, backend.sentOtps.size)
    }

    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment

    /**
     * A depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        /**
         * The key-store replacement is installed once, before any test in the class starts the
         * app.
         */
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
