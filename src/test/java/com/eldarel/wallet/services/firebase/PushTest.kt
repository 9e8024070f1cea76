package com.eldarel.wallet.services.firebase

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

    private lateinit var home: FragmentActivity

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        home = StartApp.launch() as FragmentActivity
    }

    @After
    fun stopApp() = stopKoin()

    /** As the system does, on a thread of its own. */
    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val message = RemoteMessage.Builder("app").setMessageId("m${data.hashCode()}").setData(mapOf(*data)).build()
        Thread { service.onMessageReceived(message) }.apply { start(); join() }
        StartApp.idle()
    }

    @Test
    fun aRewardPushOfThePushServiceShowsItsPopUpOnHome() {
        receive("com.urbanairship.push.ALERT" to "Welcome", "SingleSignUpRewardModalMessage" to "100 points for joining")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(StartApp.visibleTexts(dialog.window!!.decorView).contains("100 points for joining"))
    }

    @Test
    fun anOtherPushIsANotificationWhoseTapOpensTheScreenItNames() {
        receive("title" to "New vouchers", "body" to "See them", "link" to "bakmiandroid://app/vouchers")
        val context = RuntimeEnvironment.getApplication()
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New vouchers", shadowOf(shown).contentTitle)
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(AuthenticationActivity::class.java.name, tap.component?.className)
        val opened = StartApp.launch(tap) as FragmentActivity
        val nav = (opened.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
        assertEquals(R.id.walletVoucherListFragment, nav.currentDestination?.id)
    }

    @Test
    fun aChatPushGoesToTheChatAndANewTokenToEveryChannel() {
        receive("source" to "freshchat", "body" to "An agent answered")
        var unread = -1
        FreshchatHelper.getUnreadCount(home) { unread = it }
        StartApp.idle()
        assertEquals(1, unread)
        assertTrue(shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", UAirship.shared().pushManager.pushToken)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
