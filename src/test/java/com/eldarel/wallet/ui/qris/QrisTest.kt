/*
 * Walks a card's QRIS payment end to end, from the home's card menu into ScanQrisActivity. It
 * passes the welcome sheet and the DOKU link when they show, then hands back a QR image as the
 * gallery's result, enters an amount, picks a payment method, confirms and enters the PIN.
 * toScan() and toAmount() build on each other, so each test starts at the screen it checks.
 * destination() reads the nav controller's current screen to tell where the flow stands. The
 * charge is checked on the backend's own data rather than in the app.
 */
package com.eldarel.wallet.ui.qris

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import javax.imageio.ImageIO

/** A card's "Scan QRIS": link DOKU, the QR picked from the gallery, an amount, the PIN, the result. */
@RunWith(RobolectricTestRunner::class)
class QrisTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Reads the card's balance straight from the backend's in-memory users, not through the app.
     * theMemberPaysAMerchantByQris expects it to be 25000 lower after paying.
     */
    private fun balance() = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-2" }.balance

    private fun host(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment

    /**
     * Null when the controller has no current destination, which fails the equality checks instead
     * of throwing.
     */
    private fun destination(activity: FragmentActivity) = host(activity).navController.currentDestination?.id

    /** Home → the gift card → Scan QRIS; the account linked: the scan screen. */
    private fun toScan(): FragmentActivity {
        // openMenu leaves ScanQrisActivity only as an intent the home started. The activity is
        // built here from that intent, so it sees the same extras.
        val home = CardMenus.openMenu("Bakmi Gift Card", "Scan qris")
        val activity = Robolectric.buildActivity(ScanQrisActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.idle()
        // The welcome sheet may or may not be shown; closing each one found handles both cases.
        host(activity).childFragmentManager.fragments.filterIsInstance<WelcomeBottomSheet>().forEach {
            it.requireDialog().findViewById<View>(R.id.closeButton).performClick()
        }
        StartApp.idle()
        // The consent screen shows only while the account is unlinked; once linked, the flow lands
        // on the scan screen directly.
        if (destination(activity) == R.id.dokuConsentFragment) {
            activity.findViewById<View>(R.id.btnLink).performClick()
            // the link's success dialog closes itself after a second (a delay on the main looper's clock)
            repeat(10) {
                StartApp.idle()
                StartApp.idleFor(Duration.ofSeconds(1))
            }
        }
        assertEquals(R.id.scanQrisFragment, destination(activity))
        return activity
    }

    /** The scan screen; the QR picked: the amount screen. */
    private fun toAmount(): FragmentActivity = toScan().also {
        // The amount screen is expected to show the merchant name that this QR text carries.
        pickPicture(it, "QRIS:Bakmi Senayan:Jakarta")
        assertEquals(R.id.qrisInputAmountFragment, destination(it))
    }

    /** The gallery's picture handed back as the picker would: a QR code of [text], drawn by ZXing (none when null). */
    private fun pickPicture(activity: FragmentActivity, text: String?) {
        val picture = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 300, 300) }
        // Every pixel is set: black where the QR matrix has a module, white elsewhere. A null text
        // therefore gives a blank white image with nothing to decode.
        for (x in 0 until 300) for (y in 0 until 300) picture.setRGB(x, y, if (code?.get(x, y) == true) 0 else 0xffffff)
        val file = File(activity.cacheDir, "qr.png").also { ImageIO.write(picture, "png", it) }
        activity.findViewById<View>(R.id.btGallery).performClick()
        // Drains the activities started for a result until it reaches the ACTION_PICK one. If none
        // was started, first() throws and the test fails here.
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_PICK }
        // Hands back the PNG's file Uri as the picker's data, which the app then loads and
        // decodes.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // the app's BarcodeAnalyzer reads it on an IO thread
        repeat(10) { if (destination(activity) == R.id.scanQrisFragment) StartApp.idle() }
    }

    @Test
    fun theMemberPaysAMerchantByQris() {
        val before = balance()
        val activity = toAmount()
        assertTrue(StartApp.visibleTexts(activity.window.decorView).contains("Bakmi Senayan"))
        // Typing the amount recalculates the summary, and idle() lets that run before the total is
        // read.
        activity.findViewById<EditText>(R.id.etCustomAmount).setText("25000")
        StartApp.idle()
        // the total is the amount and its fee (none here), without the payment's ceiling on top
        assertEquals(CurrencyFormatter.formatRupiah(25000.0), activity.findViewById<TextView>(R.id.tvTotalSummary).text.toString())
        activity.findViewById<View>(R.id.btnContinue).performClick()
        StartApp.idle()
        assertEquals(R.id.qrisPaymentFragment, destination(activity))
        val payments = activity.findViewById<RecyclerView>(R.id.recyclerPayment)
        // Measuring and laying out the list creates its row views, so getChildAt(0) returns the
        // first payment method to tap.
        payments.measure(0, 0); payments.layout(0, 0, 1000, 1000)
        payments.getChildAt(0).performClick()
        StartApp.idle()
        assertEquals(R.id.qrisPaymentConfirmationFragment, destination(activity))
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        StartApp.idle()
        // The confirmation starts the PIN screen for a result; CardMenus.enterPin completes it and
        // delivers the PIN back to this activity.
        val forPin = shadowOf(activity).nextStartedActivityForResult
        CardMenus.enterPin(activity, forPin)
        assertEquals(R.id.transactionResultFragment, destination(activity))
        // The backend balance drops by exactly the 25000 typed: for example, 100000 before leaves
        // 75000.
        assertEquals(before - 25000, balance())
        assertTrue(StartApp.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.label_transaction_was_successful)))
    }

    @Test
    fun aPictureWithoutACodeIsNotRecognized() {
        val activity = toScan()
        pickPicture(activity, null)
        // A picture without a code leaves the flow on the scan screen once pickPicture's ten idles
        // have run out.
        assertEquals(R.id.scanQrisFragment, destination(activity))
        assertTrue(StartApp.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.error_qr_code_not_recognized)))
    }

    @Test
    fun anAmountOfZeroCannotContinue() {
        val activity = toAmount()
        activity.findViewById<EditText>(R.id.etCustomAmount).setText("0")
        StartApp.idle()
        // Only the button's enabled state is checked; the test does not tap it.
        assertFalse(activity.findViewById<View>(R.id.btnContinue).isEnabled)
    }

    companion object {
        /**
         * One backend serves the whole class, so what one test changes on it, such as the card's
         * balance, is seen by the next.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
