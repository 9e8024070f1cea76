/*
 * Claims points for a purchase made outside the app on JallaVoActivity, which CardMenus.startedBy
 * opens from a card's menu. One BackendStandIn serves the whole class. It starts in @BeforeClass
 * through StartApp.serve and shuts down in @AfterClass. Each test stops Koin afterwards, and
 * openClaim empties the server's claimed set before the screen opens, so claims from one test do
 * not leak into the next.
 */
package com.eldarel.wallet.ui.claim_rewards

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Points claimed for a purchase made elsewhere, from a card's Claim point menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class JallaVoTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPurchaseIsClaimedByItsInvoiceNumberAndTotal() {
        val claim = openClaim()
        claim.findViewById<EditText>(R.id.etTransactionNumber).setText("INV/20261215/1")
        claim.findViewById<EditText>(R.id.etTotalPaymentOrUniqueCode).setText("150000")
        claim.findViewById<TextView>(R.id.buttonSubmit).performClick()
        (1..5).forEach { _ -> StartApp.idle() }
        // The toast's first child holds the message, with the points and the invoice number.
        assertEquals("150 points are on their way for INV/20261215/1", (claim.findViewById<android.view.ViewGroup>(R.id.appToastView).getChildAt(0) as TextView).text.toString())
        // The server stores each claim as the purchase location's key and the invoice number,
        // joined by a slash.
        assertEquals(setOf("tokopedia/INV/20261215/1"), backend.claimedTransactions)
    }

    @Test
    fun aPurchaseWithoutItsTotalCannotBeSent() {
        val claim = openClaim()
        claim.findViewById<EditText>(R.id.etTransactionNumber).setText("INV/20261215/2")
        StartApp.idle()
        // Without a total, the submit button stays disabled, so nothing can be sent.
        assertFalse(claim.findViewById<TextView>(R.id.buttonSubmit).isEnabled)
    }

    /** Home → Bakmi Rewards → its Claim point menu, which starts JallaVoActivity. */
    private fun openClaim(): FragmentActivity {
        // The server is shared by every test in the class, so earlier claims are cleared first.
        backend.claimedTransactions.clear()
        val claim = CardMenus.startedBy("Bakmi Rewards", "Claim point", JallaVoActivity::class.java)
        (1..5).forEach { _ -> StartApp.idle() }
        // Once loaded, the purchase-location chip already shows a location, with no pick needed.
        assertEquals("Tokopedia", claim.findViewById<TextView>(R.id.chipPurchaseLocation).text.toString())
        return claim
    }

    companion object {
        /**
         * One server instance for the class; its log output is discarded.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
