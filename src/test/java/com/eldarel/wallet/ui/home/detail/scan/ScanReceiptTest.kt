/*
 * Robolectric tests of a card's "Scan to earn" menu. A receipt code, shown to the camera or typed
 * in, is claimed, and the card's balance in the BackendStandIn and the app's message are checked.
 * claim() types the code, taps claim and returns the message shown. balance() reads card c-1 of
 * user u-1001 from the backend.
 */
package com.eldarel.wallet.ui.home.detail.scan

import android.Manifest
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.bakmiandroid.app.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A card's "Scan to earn": a receipt's code, shown to the camera or typed in, earns the card points. */
@RunWith(RobolectricTestRunner::class)
class ScanReceiptTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Each call reopens the menu from home, so two calls claim from two fresh screens.
     */
    private fun claim(code: String): String {
        val home = CardMenus.openMenu("Bakmi Rewards", "Scan to earn")
        assertEquals(R.id.scanReceiptFragment, CardMenus.destination(home))
        home.findViewById<EditText>(R.id.etInputCode).setText(code)
        home.findViewById<TextView>(R.id.claimButton).performClick()
        StartApp.idle()
        // The message is read from the toast view in the layout, not from a system toast.
        return home.findViewById<TextView>(R.id.toastMessageText).text.toString()
    }

    private fun balance() = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.balance

    @Test
    fun aReceiptShownToTheCameraEarnsItsPoints() {
        // Granted before the menu opens, so the scanner can use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val before = balance()
        val home = CardMenus.openMenu("Bakmi Rewards", "Scan to earn")
        CardMenus.pointCameraAt("RECEIPT:R-7001:85000")
        // The receipt's 85000 earns 85 points, as the assert expects.
        assertEquals(before + 85, balance())
        val message = home.findViewById<TextView>(R.id.toastMessageText).text.toString()
        assertTrue(message, message.contains("85"))
    }

    @Test
    fun aReceiptUsedTwiceEarnsNothingMore() {
        // The first claim of R-7002 earns its points; the balance is read only after it, so the
        // second claim is measured on its own.
        claim("RECEIPT:R-7002:20000")
        val before = balance()
        val message = claim("RECEIPT:R-7002:20000")
        assertEquals(before, balance())
        // A second claim of the same receipt leaves the balance as it was and says it was already
        // used.
        assertTrue(message, message.contains("already used"))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
