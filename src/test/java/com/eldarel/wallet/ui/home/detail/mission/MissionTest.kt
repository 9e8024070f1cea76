/*
 * Robolectric tests of answering a mission task. They open MissionActivitiesActivity from the
 * card, pick a mission and a task, fill the first shown EditText, submit, confirm in a dialog, and
 * read backend.taskAnswers. openMissions clears taskAnswers first, because the backend is shared
 * by the class and the empty-answer test asserts that nothing at all was stored. Dialogs are
 * searched through nested fragment managers, because the More menu and the confirmation show up in
 * DialogFragments.
 */
package com.eldarel.wallet.ui.home.detail.mission

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.network.MerchantWalletApi
import app.prefs.PrefKey
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views

/** A member does a mission's task from a card's Mission menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MissionTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aTaskIsAnsweredFromTheCardsMissionMenu() {
        val missions = openMissions()
        tapText(missions, "Noodle week")
        tapText(missions, "Your favourite bakmi")
        // Only the first shown EditText is filled, so the task is taken to have a single answer
        // field.
        views(missions.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("Bakmi ayam jamur")
        missions.findViewById<View>(R.id.bSubmit).performClick()
        StartApp.idle()
        // Submitting opens a confirmation dialog; the answer is only sent once its yes button is
        // tapped.
        tapText(dialogRoot(missions), missions.getString(R.string.label_text_yes))
        // single() fails if more than one answer was stored under this key.
        assertEquals("Bakmi ayam jamur", backend.taskAnswers["u-1001/c-1/m-1/t-1"]?.single()?.answer)
        assertTrue(dialogRoot(missions).let { StartApp.visibleTexts(it) }.any { it.contains("submitted") })
    }

    @Test
    fun anEmptyRequiredAnswerIsNotSent() {
        val missions = openMissions()
        tapText(missions, "Noodle week")
        tapText(missions, "Your favourite bakmi")
        // No text was entered, so submitting must neither send nor store an answer.
        missions.findViewById<View>(R.id.bSubmit).performClick()
        StartApp.idle()
        assertTrue(backend.taskAnswers.isEmpty())
    }

    /** Signs in, opens the Bakmi Rewards card and taps its Mission activities menu (on the card or in More). */
    private fun openMissions(): Activity {
        // Clears answers from earlier tests in the class.
        backend.taskAnswers.clear()
        val app = RuntimeEnvironment.getApplication() as TadaApp
        val api = GlobalContext.get().get<MerchantWalletApi>()
        val login = runBlocking { api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")) }
        app.sharedPref.edit().putString(PrefKey.TokenJWT.toString(), login.body()!!.token).commit()
        val home = StartApp.launch() as FragmentActivity
        tapText(home, "Bakmi Rewards")
        // find does not idle or retry, so a Mission activities entry that appears late leads to
        // the More path.
        if (find(home.window.decorView, "Mission activities") == null) {
            tapText(home, home.getString(R.string.label_more))
            tapText(dialogRoot(home), "Mission activities")
        } else tapText(home, "Mission activities")
        val started = shadowOf(home).nextStartedActivity
        assertEquals(MissionActivitiesActivity::class.java.name, started.component?.className)
        val missions = Robolectric.buildActivity(MissionActivitiesActivity::class.java, started).setup().get()
        StartApp.idle()
        return missions
    }

    /**
     * An exact, single check with no waiting, unlike tapText.
     */
    private fun find(root: View, text: String) =
        views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** The decor view of the dialog shown last by the activity or any of its fragments. */
    private fun dialogRoot(activity: Activity): View {
        // Collects DialogFragments depth-first, with each parent ahead of its children.
        fun dialogs(fm: FragmentManager): List<DialogFragment> =
            fm.fragments.flatMap { listOfNotNull(it as? DialogFragment) + dialogs(it.childFragmentManager) }
        // last() throws if no dialog is showing, so a missing dialog fails the test here.
        return dialogs((activity as FragmentActivity).supportFragmentManager).last { it.dialog?.isShowing == true }
            .requireDialog().window!!.decorView
    }

    private fun tapText(activity: Activity, text: String) = tapText(activity.window.decorView, text)

    /** Taps the clickable view holding the shown [text] under [root], waiting for it to load. */
    private fun tapText(root: View, text: String) {
        // Each miss idles the looper, for up to ten tries. After that the test fails with the
        // visible texts.
        var view: View = (1..10).firstNotNullOfOrNull { find(root, text) ?: null.also { StartApp.idle() } }
            ?: error(StartApp.visibleTexts(root).toString())
        // No RecyclerView stop here. If no ancestor has a listener, the climb passes the decor
        // view, whose parent is not a View, and the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        StartApp.idle()
    }

    companion object {
        /**
         * One backend for the whole class, with its log discarded.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
