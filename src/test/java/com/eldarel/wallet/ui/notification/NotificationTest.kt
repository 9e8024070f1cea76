package com.eldarel.wallet.ui.notification

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.TadaApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views

/** A member opens a card from home, then its notifications, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theCardsNotificationButtonShowsTheMembersNotifications() {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        val activity = StartApp.launch() as FragmentActivity
        var card: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "Bakmi Rewards" }
        while (card.parent !is RecyclerView) card = card.parent as View
        card.performClick()
        StartApp.idle()
        activity.findViewById<View>(R.id.bNotification).performClick()
        StartApp.idle()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
        assertEquals(R.id.notificationFragment, nav.currentDestination?.id)
        val shown = (1..10).any {
            views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "You earned 500 points." }
                .also { found -> if (!found) StartApp.idle() }
        }
        assertTrue(StartApp.visibleTexts(activity.window.decorView).toString(), shown)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
