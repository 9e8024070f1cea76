/*
 * Drives the rate-the-app sheet under Robolectric against one BackendStandIn served for the whole
 * class, then reads back what that backend recorded. The test seeds the rating counter in the PIN
 * preferences and signs in through Home8.signedInHome. It then finds the sheet among the home
 * screen's child fragments, works its controls through the dialog's window, and checks the single
 * entry in backend.appRatings. Koin is stopped after each test so that the next test can start the
 * app again.
 */
package com.eldarel.wallet.ui.home8

import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.TadaApp
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.willy.ratingbar.BaseRatingBar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rating.RatingAppFragment
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** On home's third showing the rate-the-app sheet asks for stars; four stars, a reason and a note reach the server. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aRatingWithAReasonAndANoteIsSent() {
        val app = RuntimeEnvironment.getApplication() as TadaApp
        // commit rather than apply writes synchronously, so the value of 2 is stored before
        // signedInHome starts the app and reads it.
        app.pinPrefs.edit().putInt(PrefKey.RATE_APP.toString(), 2).commit()
        val home = Home8.signedInHome()
        val homeScreen = (home.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).childFragmentManager.fragments.first()
        // single() fails the test when the sheet is absent or when more than one is open.
        val sheet = homeScreen.childFragmentManager.fragments.filterIsInstance<RatingAppFragment>().single()
        val view = sheet.requireDialog().window!!.decorView

        // Child index 3 is the fourth star, which is the star value of 4 asserted below.
        view.findViewById<BaseRatingBar>(R.id.ratingBar).getChildAt(3).performClick()
        val reason = view.findViewById<ChipGroup>(R.id.cgFeedback).getChildAt(0) as Chip
        reason.performClick()
        view.findViewById<EditText>(R.id.etNote).setText("Faster points, please")
        view.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        // The rating is sent asynchronously, so this idles the app up to 20 times and stops early
        // once one has arrived.
        repeat(20) { if (backend.appRatings.isEmpty()) StartApp.idle() }

        val (member, rating) = backend.appRatings.single()
        assertEquals("u-1001", member)
        assertEquals(4, rating.star)
        assertEquals("Faster points, please", rating.note)
        assertEquals(listOf(reason.tag.toString()), rating.feedbacks)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
