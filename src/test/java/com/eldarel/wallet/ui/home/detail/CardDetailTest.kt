package com.eldarel.wallet.ui.home.detail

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
import com.eldarel.wallet.common.NativeHandler
import host.AndroidKeyStoreStandIn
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

/** A member opens a card from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardDetailTest {

    @After
    fun stopApp() = stopKoin()

    private fun signedInHome(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        return StartApp.launch() as FragmentActivity
    }

    private fun nav(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController

    private fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /** Taps the home list's card whose title is [title]. */
    private fun tapCard(activity: FragmentActivity, title: String) {
        var item: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == title }
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        StartApp.idle()
    }

    @Test
    fun aCardOpensFromHomeShowingItsPoints() {
        val activity = signedInHome()
        tapCard(activity, "Bakmi Rewards")
        assertEquals(R.id.cardDetailFragment, nav(activity).currentDestination?.id)
        val texts = StartApp.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.any { it.replace(Regex("[.,]"), "").contains("12500") })
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic
        fun startBackend() {
            System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
            AndroidKeyStoreStandIn.install()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
