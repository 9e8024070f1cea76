/*
 * Robolectric tests of a card's Pay menu. The first test grants the camera, shows a terminal's QR
 * code to the scanner, pays an amount and checks the points taken off the card in the
 * BackendStandIn. The second types an unknown terminal code and expects the scanner to stay.
 * balance() reads card c-1 of user u-1001 straight from the backend, so a test compares it before
 * and after.
 */
package com.eldarel.wallet.ui.home.detail.scan

import android.Manifest
import android.view.View
import android.widget.EditText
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

/** A card's "Pay": the cashier terminal's code, shown to the camera or typed in, then an amount paid from the card's points. */
@RunWith(RobolectricTestRunner::class)
class CashierTest {

    /**
     * Koin is stopped after each test so the next app start has its own graph.
     */
    @After
    fun stopApp() = stopKoin()

    private fun balance() = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.balance

    @Test
    fun theMemberPaysTheTerminalFromTheCardsPoints() {
        val before = balance()
        // Granted before the menu opens, since the scanner uses the camera only once the
        // permission is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = CardMenus.openMenu("Bakmi Rewards", "Pay")
        assertEquals(R.id.scanQrFragment, CardMenus.destination(home))
        // A terminal code the backend knows moves on to the cashier page, which shows the
        // terminal's outlet.
        CardMenus.pointCameraAt("BKMPOS:T-0001")
        assertEquals(R.id.useAtCashierFragment, CardMenus.destination(home))
        assertTrue(StartApp.visibleTexts(home.window.decorView).contains("Kelapa Gading"))
        home.findViewById<EditText>(R.id.etAmount).setText("2000")
        home.findViewById<View>(R.id.btnPay).performClick()
        StartApp.idle()
        assertEquals(R.id.redeemCashierFragment, CardMenus.destination(home))
        // Paying 2000 takes exactly 2000 points off the card: for example, 10000 before leaves
        // 8000.
        assertEquals(before - 2000, balance())
        assertTrue(StartApp.visibleTexts(home.window.decorView).toString(), StartApp.visibleTexts(home.window.decorView).contains("2000 Points"))
    }

    @Test
    fun anUnknownTerminalCodeStaysOnTheScanner() {
        val home = CardMenus.openMenu("Bakmi Rewards", "Pay")
        // Without the camera permission the code is typed instead; T-9999 is a code the backend
        // does not know.
        home.findViewById<EditText>(R.id.etTerminalCode).setText("T-9999")
        home.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle()
        // An unknown code keeps the member on the scanner.
        assertEquals(R.id.scanQrFragment, CardMenus.destination(home))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
