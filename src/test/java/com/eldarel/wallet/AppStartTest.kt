/*
 * Starts the app as a user would, through StartApp.launch, and checks where it lands in three
 * states. With no stored token it shows sign-in. With a token from a PIN login against the backend
 * it shows home. When the backend reports its server offline it shows maintenance. The backend is
 * shared by the whole class, so the test that changes its server status sets it back in finally.
 */
package com.eldarel.wallet

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import com.eldarel.wallet.ui.activities.MainActivity
import com.eldarel.wallet.ui.activities.MaintenanceActivity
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

/** The app started from its manifest, as the start command does, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** Each test boots TadaApp anew, and TadaApp starts Koin. */
    @After
    fun stopApp() = stopKoin()

    /**
     * Reads the current destination of the NavHostFragment in container hostId. The cast throws if
     * another kind of fragment sits there, and the result is null while the graph has no current
     * destination.
     */
    private fun destinationOf(activity: FragmentActivity, hostId: Int) =
        (activity.supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun startsToTheSignInScreen() {
        val activity = StartApp.launch()
        assertTrue(activity.javaClass.name, activity is AuthenticationActivity)
        // With no token stored, the authentication activity opens on its login destination.
        assertEquals(R.id.loginFragment, destinationOf(activity as FragmentActivity, R.id.container_fragment))
    }

    @Test
    fun aSignedInMemberStartsToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        // Koin is already running here, because Robolectric creates the application before the
        // test body runs.
        val api = GlobalContext.get().get<MerchantWalletApi>()
        // A real PIN login through the app's own API client, against the backend.
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        // commit writes the token synchronously, so it is stored before launch reads the
        // preferences.
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        val activity = StartApp.launch()
        assertTrue(activity.javaClass.name, activity is MainActivity)
        assertEquals(R.id.homeWalletFragment, destinationOf(activity as FragmentActivity, R.id.container_fragment))
    }

    @Test
    fun aServerOfflineStartsToTheMaintenanceScreen() {
        // The status file on the S3 stand-in says STATUS=OFFLINE.
        backend.serverStatus = "OFFLINE"
        // serverStatus is reset in finally, because the backend outlives this test and later tests
        // expect the server online.
        try {
            val activity = StartApp.launch()
            assertTrue(activity.javaClass.name, activity is MaintenanceActivity)
            // The maintenance screen shows exactly one text.
            assertEquals(listOf("The service is under maintenance. Please try again later."), StartApp.visibleTexts(activity.window.decorView))
        } finally {
            backend.serverStatus = "ONLINE"
        }
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
