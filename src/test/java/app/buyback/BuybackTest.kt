/*
 * Drives the buy-back flow in Robolectric against one BackendStandIn server shared by the class.
 * Points are typed into the Points to cash tab. A bank comes from a separately built
 * BuybackBankActivity whose result is fed back, and an ID photo is written to the camera's output
 * path. The PIN step confirms the sale. Balances are read from the server's data before and after.
 * Koin is stopped after each test so the next app start can register it again.
 */
package app.buyback

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.category.buyback.BuybackBankActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** Home → Bakmi Rewards → its catalog (See all) → the card's buy-back tab ("Points to cash"): points sold back for cash to a bank account. */
@RunWith(RobolectricTestRunner::class)
class BuybackTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Reads card c-1 of user u-1001 straight from the server's data, so the check sees what the
     * backend stored, not what the screen shows.
     */
    private fun points() = backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.balance

    private fun sellPoints(amount: String): FragmentActivity {
        val catalog = CardMenus.catalogTab("Points to cash")
        catalog.findViewById<EditText>(R.id.etBuybackAmount).setText(amount)
        // Idles before returning, so callers read the screen after the typed amount is handled.
        StartApp.idle()
        return catalog
    }

    @Test
    fun pointsAreSoldToABankAccount() {
        val before = points()
        val catalog = sellPoints("11000")
        val screen = catalog.window.decorView
        // The balance sold, with the currency the merchant pays in.
        assertTrue(StartApp.visibleTexts(screen).any { it.endsWith("(IDR)") })
        // The bank is picked from BuybackBankActivity's list; the account typed in.
        screen.findViewById<View>(R.id.etBuybackBankName).performClick()
        // Robolectric records the started picker instead of launching it, so the test builds the
        // picker itself from the same intent.
        val forBank = shadowOf(catalog).nextStartedActivityForResult
        val banks = Robolectric.buildActivity(BuybackBankActivity::class.java, forBank.intent).setup().get()
        // Clicks the row at position 1, whose bank name the confirmation dialog is later checked
        // for.
        banks.findViewById<ListView>(R.id.bankListView).performItemClick(null, 1, 1)
        // The picker's answer, back through the activity to the fragment that asked.
        shadowOf(catalog).receiveResult(forBank.intent, shadowOf(banks).resultCode, shadowOf(banks).resultIntent)
        screen.findViewById<EditText>(R.id.etBuybackAccountNumber).setText("1234567890")
        screen.findViewById<EditText>(R.id.etBuybackAccountName).setText("Sari Dewi")
        screen.findViewById<EditText>(R.id.etBuybackPhone).setText("081234567890")
        screen.findViewById<EditText>(R.id.etBuybackEmail).setText("sari@example.test")
        // The ID card's photo, taken with the camera (the shot written where the app asked).
        shadowOf(catalog.application).grantPermissions(Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.btnBuybackAddPhoto).performClick()
        StartApp.idle()
        CardMenus.tapText(dialogs(catalog).last(), catalog.getString(R.string.label_camera))
        val forCamera = shadowOf(catalog).nextStartedActivityForResult
        // Writes a small JPEG to the cache file named by the last segment of the camera intent's
        // EXTRA_OUTPUT URI.
        File(catalog.cacheDir, forCamera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // RESULT_OK with no data intent, as a camera that wrote to EXTRA_OUTPUT returns.
        shadowOf(catalog).receiveResult(forCamera.intent, Activity.RESULT_OK, null)
        StartApp.idle()
        screen.findViewById<View>(R.id.btnBuybackSubmit).performClick()
        StartApp.idle()
        // The last shown dialog is the confirmation sheet that submit opened.
        val confirm = dialogs(catalog).last()
        assertTrue(StartApp.visibleTexts(confirm).containsAll(listOf("Bank Mandiri", "1234567890", "Sari Dewi")))
        confirm.findViewById<View>(R.id.btnBuybackConfirm).performClick()
        StartApp.idle()
        // The photo uploaded, the PIN confirms the buyback.
        CardMenus.enterPin(catalog, shadowOf(catalog).nextStartedActivityForResult)
        assertEquals(before - 11000, points())
        // The success screen is built from the intent the PIN step started, since Robolectric does
        // not launch it.
        val result = Robolectric.buildActivity(PaymentSuccessActivity::class.java, shadowOf(catalog).nextStartedActivity).setup().get()
        StartApp.idle()
        // Texts are trimmed before matching; the whole list becomes the failure message.
        val texts = StartApp.visibleTexts(result.window.decorView).map { it.trim() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Waiting For Approval", "Sell point")))
    }

    /** For a merchant in Indonesia the cash received must reach Rp 10,000: 9,000 points (8,910 after the 1% fee) do not. */
    @Test
    fun lessThanTheMinimumIsNotSold() {
        val catalog = sellPoints("9000")
        catalog.findViewById<View>(R.id.btnBuybackSubmit).performClick()
        StartApp.idle()
        assertEquals(catalog.getString(R.string.min_buyback_note, "10,000"), ShadowToast.getTextOfLatestToast())
        // No dialog means the confirmation sheet never opened.
        assertTrue(dialogs(catalog).isEmpty())
    }

    /**
     * Walks the fragment tree depth first, each fragment before its children, so dialogs held by
     * child managers are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The shown dialogs (sheets) of the activity's fragments. */
    private fun dialogs(activity: FragmentActivity): List<View> =
        fragments(activity.supportFragmentManager).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    companion object {
        /**
         * Its log goes to a buffer that is never read.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * Started once before all tests and shut down after them, while Koin stops after each
         * test.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
