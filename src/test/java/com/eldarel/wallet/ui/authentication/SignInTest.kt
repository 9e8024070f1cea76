/*
 * Drives the app's sign-in screens on Robolectric against a BackendStandIn server that each test
 * starts for itself. startBackend publishes the server's URL through a system property before
 * StartApp.launch builds the activity, so a test must call it before launching. The app's network
 * calls finish on its IO threads, so the helpers poll with idleUntil, draining the main looper
 * between checks, instead of idling once. Tests check where sign-in went through the NavController
 * of the container_fragment host and through the intents queued on Robolectric's activity shadow.
 * setUp installs the keystore before each test, and tearDown stops Koin and the server, so every
 * test must have called startBackend.
 */
package com.eldarel.wallet.ui.authentication

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.ui.pin.PinActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import host.AndroidKeyStoreStandIn
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.carddetail.request.OtpResponseCache
import app.wallet.PreLoginTimer
import com.eldarel.wallet.ui.authentication.model.PreLoginArg
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** Sign-in from the app's start on typed input (TadaApp, AuthenticationActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Assigned only by startBackend; it is lateinit, so tearDown throws for a test that never
     * started the server.
     */
    private lateinit var backend: BackendStandIn

    /**
     * The default is the server's stock seed; tests that change the merchant or add keys build a
     * new JsonObject and pass it in. The log writes into a discarded in-memory stream, so server
     * output stays out of the test console.
     */
    private fun startBackend(seed: kotlinx.serialization.json.JsonObject = BackendStandIn.loadSeed()) {
        backend = BackendStandIn(seed, log = PrintStream(ByteArrayOutputStream(), true))
        // start() returns the server's base URL, and the app reads it from this property, so it
        // has to be set before StartApp.launch makes the first request.
        System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
    }

    /**
     * Runs before each test body, so the keystore install is in place before any launch that test
     * makes.
     */
    @Before
    fun setUp() = AndroidKeyStoreStandIn.install()

    @After
    fun tearDown() {
        // Koin keeps the app's module graph globally, so it is stopped before the next test's app
        // start registers its modules again.
        stopKoin()
        backend.shutdown()
    }

    /**
     * The cast fails unless container_fragment holds a NavHostFragment, so call this only once the
     * activity's layout is inflated.
     */
    private fun nav(activity: Activity): NavController =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController

    /** Idles until [done] holds (the app's calls run on its IO threads). */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 400 rounds with a 50 ms sleep between them, about 20 s of wall time. Each round
        // runs the main looper's due tasks without moving the clock forward, then checks the
        // condition.
        repeat(400) {
            StartApp.idleFor(Duration.ZERO)
            if (done()) return
            Thread.sleep(50)
        }
        // One last check after the loop. The failure message carries the latest toast, which can
        // hold the text the app showed for a failed call.
        assertTrue("timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done())
    }

    /**
     * performClick returns false when the view has no click listener, so this assertion fails on a
     * tap that would do nothing.
     */
    private fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /** Types the phone number, taps Continue and waits for the OTP screen. */
    private fun continueWithPhone(activity: Activity, phone: String) {
        activity.findViewById<EditText>(R.id.etInput).setText(phone)
        // Continue does not have to be enabled as soon as setText returns, so the click waits
        // until it is.
        idleUntil { activity.findViewById<View>(R.id.bContinue).isEnabled }
        click(activity, R.id.bContinue)
        // The OTP screen comes only after the backend answers the request, hence the wait.
        idleUntil { nav(activity).currentDestination?.id == R.id.inputVerificationCodeFragment }
    }

    private fun typeOtp(activity: Activity, code: String) = activity.findViewById<EditText>(R.id.pinView).setText(code)

    /**
     * Each call takes the next queued start off Robolectric's queue, or returns null. A later poll
     * therefore sees starts that happen after this one.
     */
    private fun startedActivity(activity: Activity) = shadowOf(activity).nextStartedActivity

    private fun assertStartsPinCreate(activity: Activity) {
        var intent: android.content.Intent? = null
        // Polls until a start is queued and keeps the intent it took off the queue.
        idleUntil { intent = startedActivity(activity); intent != null }
        assertEquals(PinActivity::class.java.name, intent!!.component?.className)
        // The arg-action extra tells PinActivity which flow to run, and CreateAction is the flow
        // for setting a new PIN.
        assertEquals(PinActivity.Action.CreateAction, intent!!.getParcelableExtra<PinActivity.Action>("arg-action"))
    }

    @Test
    fun anOtpRequestQueuesTheDailyCleanUpThatDropsDayOldCodes() {
        startBackend()
        val app = RuntimeEnvironment.getApplication() as TadaApp
        // A cache entry for a different number, timestamped two days before now.
        val old = PreLoginTimer(PreLoginArg(phoneNumber = "81200000000", senderType = "sms"), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
        // Written as a JSON array under the cache's preference key. commit() writes it
        // synchronously, before the app starts and reads it.
        app.sharedPref.edit().putString(PrefKey.OTP_RESPONSE_CACHE.toString(), Gson().toJson(arrayOf(old))).commit()
        val activity = StartApp.launch()
        continueWithPhone(activity, "81298765432")
        // The OTP request queues unique work under this name, and single() fails unless exactly
        // one work item exists.
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyCleanDataWorker").get().single()
        // Its daily run, as WorkManager's scheduler starts it.
        WorkManagerImpl.getInstance(app).startWork(queued.id.toString())
        // Once the worker has run, only the number that just asked for a code is left in the
        // cache, and the two-day-old entry is gone.
        idleUntil { OtpResponseCache().loadAll()!!.map { it.result.phoneNumber } == listOf("81298765432") }
    }

    @Test
    fun aReturningMemberSignsInWithPhoneAndSmsOtp() {
        startBackend()
        val activity = StartApp.launch()
        continueWithPhone(activity, "81298765432")
        // The destination label names the channel the code went out on, SMS here.
        assertTrue(activity.findViewById<TextView>(R.id.tvOtpDestination).text.contains("SMS"))
        // The code is read from the server's record of sent OTPs, so no SMS delivery is needed.
        typeOtp(activity, backend.sentOtps.last().code)
        // Budi has no PIN yet: the code sends him on to create one.
        assertStartsPinCreate(activity)
        // A saved JWT in shared preferences is what marks the session as signed in.
        assertNotNull((RuntimeEnvironment.getApplication() as TadaApp).sharedPref.getString(PrefKey.TokenJWT.toString(), null))
    }

    @Test
    fun aMemberWithAPinOnANewDeviceConfirmsTheOtpThenThePinAndReachesHome() {
        startBackend()
        // Emptying this user's device list makes the sign-in come from a device the server has not
        // seen.
        backend.users.first { it.id == "u-1001" }.devices.clear()
        val activity = StartApp.launch()
        continueWithPhone(activity, "81234567890")
        typeOtp(activity, backend.sentOtps.last().code)
        var pin: android.content.Intent? = null
        idleUntil { pin = startedActivity(activity); pin != null }
        // ExternalAction asks for the user's existing PIN instead of creating a new one.
        assertEquals(PinActivity.Action.ExternalAction, pin!!.getParcelableExtra<PinActivity.Action>("arg-action"))
        // PinActivity answers RESULT_OK once the PIN is right.
        shadowOf(activity).receiveResult(pin, Activity.RESULT_OK, null)
        var home: android.content.Intent? = null
        idleUntil { home = startedActivity(activity); home != null }
        // MainActivity is compared by class name, so the test needs no import of it.
        assertEquals("com.eldarel.wallet.ui.activities.MainActivity", home!!.component?.className)
    }

    @Test
    fun theSmsRetrieverFillsInTheCode() {
        startBackend()
        val activity = StartApp.launch()
        continueWithPhone(activity, "81298765432")
        // An SMS Retriever broadcast with status 0, which is success, and a message that contains
        // the latest code. The app takes the code from the text, so nothing is typed.
        val sms = android.content.Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS, com.google.android.gms.common.api.Status(0))
            .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, "<#> ${backend.sentOtps.last().code} is your code")
        activity.sendBroadcast(sms)
        assertStartsPinCreate(activity)
    }

    @Test
    fun aNewMemberRegistersWithPhoneAndOtp() {
        startBackend()
        val activity = StartApp.launch()
        continueWithPhone(activity, "81311112222")
        typeOtp(activity, backend.sentOtps.last().code)
        assertStartsPinCreate(activity)
        // The unknown number now exists as a user on the server, created during the OTP check.
        assertTrue(backend.users.any { it.phoneNumber == "81311112222" })
    }

    @Test
    fun whereBothChannelsAreOnTheMemberPicksWhatsAppInTheMethodSheet() {
        startBackend()
        // A remote-config template whose app_config, a JSON string, turns on both SMS and
        // WhatsApp. With both on, Continue opens the method sheet instead of sending a code.
        val template = java.io.File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        template.writeText(buildJsonObject {
            put("app_config", JsonPrimitive("""{"smsEnabled":true,"whatsappEnabled":true,"smsOtpEnabled":true,"whatsappOtpEnabled":true}"""))
        }.toString())
        // FirebaseRemoteConfig reads its template path from this property. The finally block
        // clears it, so later tests get the default config.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, template.path)
        try {
            val activity = StartApp.launch()
            activity.findViewById<EditText>(R.id.etInput).setText("81298765432")
            idleUntil { activity.findViewById<View>(R.id.bContinue).isEnabled }
            click(activity, R.id.bContinue)
            idleUntil { nav(activity).currentDestination?.id == R.id.otpMethodBottomSheet }
            // The sheet is the only DialogFragment among the nav host's children, and single()
            // fails if there are none or several.
            val sheet = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container_fragment)!!
                .childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            assertTrue(sheet.requireView().findViewById<View>(R.id.bWhatsapp).performClick())
            idleUntil { nav(activity).currentDestination?.id == R.id.inputVerificationCodeFragment }
            assertTrue(activity.findViewById<TextView>(R.id.tvOtpDestination).text.contains("WhatsApp"))
            // The server's target is the typed number with +62 added in front.
            assertEquals("+6281298765432", backend.sentOtps.last().target)
        } finally {
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        }
    }

    @Test
    fun aMemberSignsInWithEmailAndOtpWhereTheMerchantLogsInByEmail() {
        val seed = BackendStandIn.loadSeed()
        // Copies every key of the seed's merchant and then sets defaultLogin to email. The map sum
        // on the next line replaces only the merchant entry and keeps the rest of the seed.
        val merchant = buildJsonObject {
            seed["merchant"]!!.jsonObject.forEach { (k, v) -> put(k, v) }
            put("defaultLogin", JsonPrimitive("email"))
        }
        startBackend(kotlinx.serialization.json.JsonObject(seed + ("merchant" to merchant)))
        val activity = StartApp.launch()
        // With email as the default login, the app opens on the email screen with no tap.
        assertEquals(R.id.loginEmailFragment, nav(activity).currentDestination?.id)
        activity.findViewById<EditText>(R.id.etInputEmail).setText("budi@example.test")
        idleUntil { activity.findViewById<View>(R.id.btnWhatsapp).isEnabled }
        click(activity, R.id.btnWhatsapp)
        idleUntil { nav(activity).currentDestination?.id == R.id.inputVerificationCodeFragment }
        typeOtp(activity, backend.sentOtps.last().code)
        assertStartsPinCreate(activity)
    }

    @Test
    fun aWrongOtpShowsTheAttemptsLeftAndThreeLockTheSignInWithACountdown() {
        startBackend()
        var activity = StartApp.launch()
        continueWithPhone(activity, "81298765432")
        // Types 000000, or 111111 if 000000 happens to be the real code, so the entry is always
        // wrong.
        typeOtp(activity, "000000".takeIf { it != backend.sentOtps.last().code } ?: "111111")
        // After one wrong code, the attempts-left error shows and the screen stays on the OTP
        // entry.
        idleUntil { activity.findViewById<View>(R.id.slErrorAttempt).isShown }
        assertEquals(R.id.inputVerificationCodeFragment, nav(activity).currentDestination?.id)
        // Two more wrong codes make three in total, which moves the flow to the locked screen.
        repeat(2) { typeOtp(activity, "000000".takeIf { it != backend.sentOtps.last().code } ?: "111111"); StartApp.idle() }
        idleUntil { nav(activity).currentDestination?.id == R.id.lockedFragment }
        // The next start finds the device locked and counts down to the end of the lock.
        activity = StartApp.launch()
        idleUntil { nav(activity).currentDestination?.id == R.id.lockedFragment }
        assertTrue(activity.findViewById<View>(R.id.tvTimer).isShown)
    }

    @Test
    fun aMemberUnderReviewWaitsAndANewcomerRegistersOnTheWeb() {
        // Adds a registrationUrl to the seed, for the unknown-number case later in this test.
        startBackend(kotlinx.serialization.json.JsonObject(BackendStandIn.loadSeed() + ("registrationUrl" to JsonPrimitive("https://example.test/register"))))
        // Flags the account that owns 81298765432 as under review, so Continue leads to the
        // pending-review screen and not to an OTP.
        backend.users.first { it.id == "u-1002" }.pendingReview = true
        val activity = StartApp.launch()
        activity.findViewById<EditText>(R.id.etInput).setText("81298765432")
        idleUntil { activity.findViewById<View>(R.id.bContinue).isEnabled }
        click(activity, R.id.bContinue)
        idleUntil { nav(activity).currentDestination?.id == R.id.pendingReviewFragment }
        // The pending-review text includes the account's e-mail address.
        assertTrue(activity.findViewById<TextView>(R.id.lbInfo).text.contains("budi@example.test"))
        // Back to the phone input, so the same screen can take the second number.
        nav(activity).popBackStack()
        StartApp.idle()
        activity.findViewById<EditText>(R.id.etInput).setText("81311112222")
        idleUntil { activity.findViewById<View>(R.id.bContinue).isEnabled }
        click(activity, R.id.bContinue)
        var intent: android.content.Intent? = null
        idleUntil { intent = startedActivity(activity); intent != null }
        // An unknown number, with a registration URL in the seed, opens WebViewActivity instead of
        // asking for an OTP.
        assertEquals("com.eldarel.wallet.ui.activities.WebViewActivity", intent!!.component?.className)
    }

    @Test
    fun continueStaysOffWhileThePhoneFieldIsEmpty() {
        startBackend()
        val activity = StartApp.launch()
        // Continue starts disabled, while the field is empty.
        assertFalse(activity.findViewById<View>(R.id.bContinue).isEnabled)
        activity.findViewById<EditText>(R.id.etInput).setText("81298765432")
        idleUntil { activity.findViewById<View>(R.id.bContinue).isEnabled }
        activity.findViewById<EditText>(R.id.etInput).setText("")
        // Clearing the field disables Continue again.
        idleUntil { !activity.findViewById<View>(R.id.bContinue).isEnabled }
    }

    @Test
    fun anExpiredSessionSignsTheMemberOut() {
        startBackend()
        val app = RuntimeEnvironment.getApplication() as TadaApp
        // The stale token is written with commit() before launch, so the first start runs with a
        // token the server does not accept.
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), "stale").putInt(PrefKey.APP_VERSION.toString(), 60).commit()
        val activity = StartApp.launch()
        // The expiry dialog is a DialogFragment with the showLock tag in the activity's own
        // fragment manager.
        val dialog = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("showLock") as DialogFragment
        // visibleTexts lists the dialog's shown strings in order: the message, then the button.
        assertEquals(listOf("Your session has expired. Please log in again.", "Log out"), StartApp.visibleTexts(dialog.requireView()))
        assertTrue(dialog.requireView().findViewById<View>(R.id.logoutButton).performClick())
        var intent: android.content.Intent? = null
        idleUntil { intent = startedActivity(activity); intent != null }
        // Log out sends the member back to AuthenticationActivity.
        assertEquals("com.eldarel.wallet.ui.activities.AuthenticationActivity", intent!!.component?.className)
        // Log out has also removed the token.
        assertEquals(null, app.sharedPref.getString(PrefKey.TokenJWT.toString(), null))
    }

    @Test
    fun thePhoneInputPicksACountryCallingCode() {
        startBackend()
        val activity = StartApp.launch()
        // Tapping the dial code opens the country picker, tagged dialCode.
        click(activity, R.id.tvDialCode)
        StartApp.idle()
        // The nav host's primary fragment is the login screen, and the phone-number input is a
        // child fragment inside it.
        val login = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        val phoneInput = login.childFragmentManager.findFragmentById(R.id.fPhoneNumber)!!
        val picker = phoneInput.childFragmentManager.findFragmentByTag("dialCode") as DialogFragment
        val list = picker.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvCountryCodes)
        // Waits for the country list to load; more than one row shows the full list is in.
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        picker.requireView().findViewById<EditText>(R.id.etSearch).setText("singapore")
        // Searching for singapore filters the list down to one row.
        idleUntil { list.adapter?.itemCount == 1 }
        // Measures and lays out the list so the RecyclerView creates its row views. Without this,
        // getChildAt(0) has no row to return.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertTrue(row.performClick())
        // Picking the row sets the dial code to +65.
        idleUntil { activity.findViewById<TextView>(R.id.tvDialCode).text.toString() == "+65" }
    }
}
