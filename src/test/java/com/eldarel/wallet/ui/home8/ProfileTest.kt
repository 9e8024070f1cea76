/*
 * Holds the profile sign-out test and Home8, the helpers the home tests in this package share.
 * Home8.signedInHome gets a token by calling pinLogin through the app's MerchantWalletApi. It
 * stores the token under PrefKey.TokenJWT and then launches the app, so Koin must be running and
 * the backend served first. The sign-out test checks the reverse: after confirming, that
 * preference is gone and AuthenticationActivity is started.
 */
package com.eldarel.wallet.ui.home8

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** From home's profile button: the profile shows the member, and signing out goes back to the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun profileShowsTheMemberAndSignsOut() {
        val activity = Home8.signedInHome()
        activity.findViewById<android.view.View>(R.id.btProfile).performClick()
        StartApp.idle()
        assertEquals(R.id.profileFragment, Home8.destination(activity))
        assertEquals("Sari Wulandari", activity.findViewById<TextView>(R.id.profileUsername).text.toString())

        activity.findViewById<android.view.View>(R.id.btLogOut).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.idle()
        val app = RuntimeEnvironment.getApplication() as TadaApp
        // The stored token must be removed, not only the screen changed.
        assertNull(app.sharedPref.getString(PrefKey.TokenJWT.toString(), null))
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}

/** The app started signed in, as AppStartTest does it, to the home screen. */
object Home8 {
    fun signedInHome(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        // The login runs synchronously with fixed credentials. The response body must be non-null,
        // or the !! below throws.
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        // commit writes synchronously, so the token is stored before launch reads it.
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        return StartApp.launch() as FragmentActivity
    }

    /** Taps the button [id], which a member sees (shown, not in a hidden bar). */
    fun tap(activity: FragmentActivity, id: Int) {
        val button = activity.findViewById<android.view.View>(id)
        // isShown is true only when the view and all its ancestors are visible. A button inside a
        // hidden bar fails here instead of being clicked anyway.
        assertTrue(button.isShown)
        button.performClick()
        StartApp.idle()
    }

    /**
     * Unlike the destination helper in AddCardTest, this reads the NavHostFragment found at
     * container_fragment.
     */
    fun destination(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController.currentDestination?.id

    /** Taps the item [item] of the popup menu shown last (a ⋮ tapped). */
    fun tapPopupItem(item: String) {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup's content may be the ListView itself or may hold one as android.R.id.list.
        // Otherwise findList searches the view tree for it.
        val items = popup as? ListView ?: popup.findViewById(android.R.id.list) ?: findList(popup)
        // Items are matched by comparing their toString with [item]. first throws if no item
        // matches.
        val position = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == item }
        // A null view and an id of 0 are enough for performItemClick to reach the list's item
        // listener.
        items.performItemClick(null, position, 0)
        StartApp.idle()
    }

    /**
     * Same depth-first search as editTextIn. A leaf that is not a ViewGroup throws on the cast,
     * and runCatching skips it.
     */
    private fun findList(view: View): ListView = view as? ListView
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findList(view.getChildAt(it)) }.getOrNull() }
}
