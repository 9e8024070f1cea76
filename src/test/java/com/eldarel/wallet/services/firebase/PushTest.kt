/*
 * Signs a member in before each test: a PIN login, the token stored in the app's preferences, and
 * the app launched to home. Each test then hands FCM messages to FcmService on a thread of its own
 * and checks what follows. A reward push shows a pop-up that opens its e-voucher. Link pushes post
 * notifications whose tap intents open the named screen. A chat push reaches Freshchat without a
 * notification, and a new token reaches Urban Airship. The backend is served once for the class.
 */
package com.eldarel.wallet.services.firebase

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import app.util.FreshchatHelper
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesActivity
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Pushes handed to FcmService as the system does, with the member on the home screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Set in signIn before every test. Screens are opened and system services read from it.
     */
    private lateinit var home: FragmentActivity

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        // The cast asserts that the signed-in launch lands on a FragmentActivity.
        home = StartApp.launch() as FragmentActivity
    }

    @After
    fun stopApp() = stopKoin()

    /** As the system does, on a thread of its own. */
    private fun receive(vararg data: Pair<String, String>) {
        // A new service is created for each message, through the service lifecycle.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val message = RemoteMessage.Builder("app").setMessageId("m${data.hashCode()}").setData(mapOf(*data)).build()
        // join makes the test wait until the handler returns. The idle after it runs whatever the
        // handler posted to the main looper.
        Thread { service.onMessageReceived(message) }.apply { start(); join() }
        StartApp.idle()
    }


    /** A reward push (the class's only one: the pop-up shows the oldest unread reward) linking an e-voucher: "See your reward" opens it. */
    @Test
    fun aRewardPushShowsItsPopUpOnHomeWhichOpensItsEVoucher() {
        // The actions value holds the e-gift deep link under the "^d" key. The modal message is
        // the text the pop-up must show.
        receive("com.urbanairship.push.ALERT" to "Welcome", "SingleSignUpRewardModalMessage" to "100 points for joining",
            "com.urbanairship.actions" to """{"^d":"bakmiandroid://app/egift/m-17/BKM-FREE-0002"}""")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(StartApp.visibleTexts(dialog).contains("100 points for joining"))
        // Tapping the button starts VoucherActivity from home, and that intent is then built into
        // the voucher screen.
        CardMenus.tapText(dialog, home.getString(R.string.button_see_your_reward))
        val started = shadowOf(home).nextStartedActivity
        assertEquals(VoucherActivity::class.java.name, started.component?.className)
        val voucher = Robolectric.buildActivity(VoucherActivity::class.java, started).setup().get().also { StartApp.idle() }
        assertTrue(StartApp.visibleTexts(voucher.window.decorView).contains("Free iced tea"))
    }

    /** A notification's tap opens home on its link, which opens what it names (StartApp follows the started activities). */
    private fun tapOpens(link: String, screen: Class<out Activity>, text: String) {
        // The link is also the body, so the notification's content text equals the link and picks
        // it out below.
        receive("title" to "For you", "body" to link, "link" to link)
        // single with a predicate fails if no notification shows this link, or if more than one
        // does.
        val shown = shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.single { shadowOf(it).contentText == link }
        // The tap is replayed by launching the intent saved in the notification's PendingIntent.
        val opened = StartApp.launch(shadowOf(shown.contentIntent).savedIntent)
        assertEquals(screen, opened.javaClass)
        assertTrue(StartApp.visibleTexts(opened.window.decorView).toString(), text in StartApp.visibleTexts(opened.window.decorView))
    }

    @Test
    fun aPerksNotificationOpensThePerk() = tapOpens("bakmiandroid://app/perks?perk_id=p-2&card_id=c-1", JalleTroActivity::class.java, "Expires on 31 Dec 2027")

    @Test
    fun aMissionsNotificationOpensTheMission() = tapOpens("bakmiandroid://app/challenges?card_id=c-1&mission_id=m-1", MissionActivitiesActivity::class.java, "Noodle week")

    @Test
    fun anOtherPushIsANotificationWhoseTapOpensTheScreenItNames() {
        receive("title" to "New vouchers", "body" to "See them", "link" to "bakmiandroid://app/vouchers")
        val context = RuntimeEnvironment.getApplication()
        // Exactly one notification is expected, the one this push posted.
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New vouchers", shadowOf(shown).contentTitle)
        val tap = shadowOf(shown.contentIntent).savedIntent
        // The tap first opens the authentication activity, which for a signed-in member goes on to
        // home with the voucher list as the destination.
        assertEquals(AuthenticationActivity::class.java.name, tap.component?.className)
        val opened = StartApp.launch(tap) as FragmentActivity
        val nav = (opened.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
        assertEquals(R.id.walletVoucherListFragment, nav.currentDestination?.id)
    }

    @Test
    fun aChatPushGoesToTheChatAndANewTokenToEveryChannel() {
        receive("source" to "freshchat", "body" to "An agent answered")
        // -1 marks that the callback never ran, so the assertion tells a missing callback apart
        // from a wrong count.
        var unread = -1
        FreshchatHelper.getUnreadCount(home) { unread = it }
        StartApp.idle()
        assertEquals(1, unread)
        // A chat push must not post a notification of the app's own.
        assertTrue(shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        // A new token given to the service must reach the Urban Airship push manager.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", UAirship.shared().pushManager.pushToken)
    }

    companion object {
        /**
         * Backend logging goes to a buffer that is never read, with autoflush on.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
