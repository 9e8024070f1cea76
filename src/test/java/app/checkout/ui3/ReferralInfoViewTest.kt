/*
 * Checks that ReferralInfoView shows a row only for a value with content. The bill number is shown
 * with its text. A blank order number and a null referral friend leave their rows GONE.
 */
package app.checkout.ui3

import android.app.Application
import android.view.View
import android.widget.TextView
import com.bakmiandroid.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application replaces the app's own, so the view is built without the app's startup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralInfoViewTest {

    @Test
    fun blankValuesHideTheirRowsAndOthersShowTheirText() {
        val context = RuntimeEnvironment.getApplication()
        val view = ReferralInfoView(context)

        view.setBillNumber("INV-7")
        view.setOrderNo("  ")
        view.setReferralFriend(null)

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutBillNumber).visibility)
        assertEquals("INV-7", view.findViewById<TextView>(R.id.tvBillNumber).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutOrderNo).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutReferralFriend).visibility)
    }
}
