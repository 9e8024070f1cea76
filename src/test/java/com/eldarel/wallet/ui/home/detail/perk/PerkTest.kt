/*
 * Robolectric tests that walk a member from the home screen into a card's perks through the
 * CardMenus helpers, drive the perk screens, and check the navigation destination, the shown texts
 * and what the BackendStandIn recorded. Claims are read from backend.perkClaims under "user/perk"
 * keys such as "u-1001/p-2", each a list holding one JSON object per submission. One backend is
 * shared by every test in the class: it is served before the first test and shut down after the
 * last. For that reason openPerk clears its claims first, so single() sees only the current test's
 * submission. Koin is stopped after each test so the next one starts its own app graph.
 */
package com.eldarel.wallet.ui.home.detail.perk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import com.google.android.material.tabs.TabLayout
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.perk.detail.main.share.OAuth2Activity
import com.eldarel.wallet.ui.home.detail.perk.detail.main.share.ShareLinkedinDialog
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Perks of a card: a perk opened from the card's menu and claimed by its survey, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PerkTest {

    /**
     * Stops the global Koin context after each test, so the next test's app start does not meet
     * the previous test's graph and GlobalContext.get() reads only the current one.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPerkIsClaimedFromTheCardsMenuByItsSurvey() {
        // openPerk clears earlier claims and opens the default "Birthday bakmi" perk.
        val perk = openPerk()
        // The shown texts serve as the failure message, so a wrong screen reports what was on it.
        assertTrue(StartApp.visibleTexts(perk.window.decorView).toString(), destination(perk) == R.id.jalleTroMainFragment)
        answerSurvey(perk, "Bakmi ayam jamur")
        // A submitted survey on this perk ends on the confirmation page.
        assertEquals(R.id.confirmationFragment, destination(perk))
        assertTrue(StartApp.visibleTexts(perk.window.decorView).toString(), StartApp.visibleTexts(perk.window.decorView).contains("You got 50 Pts from Bakmi Rewards"))
        // Reads the first string of the claim's "answers" array from its JSON text: for
        // {"answers":["Bakmi ayam jamur"]}, the text after "answers":[" and before the next quote
        // is Bakmi ayam jamur. single() fails if the submit was recorded zero or two times.
        assertEquals("Bakmi ayam jamur", backend.perkClaims["u-1001/p-2"]!!.single()["answers"].toString().substringAfter("\"answers\":[\"").substringBefore("\""))
    }

    @Test
    fun anEmptyRequiredAnswerIsNotSent() {
        val perk = openPerk()
        // Continue opens the survey, but no answer is typed before Submit.
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        perk.findViewById<View>(R.id.buttonSubmit).performClick()
        StartApp.idle()
        // Submit with an empty required field must leave the member on the survey.
        assertEquals(R.id.surveyFragment, destination(perk))
        // isNullOrEmpty accepts both a key never created and an empty list, since openPerk cleared
        // the claims.
        assertTrue(backend.perkClaims["u-1001/p-2"].isNullOrEmpty())
    }

    @Test
    fun theCardsPrivilegesListItsPerksByCategoryAndOpenOne() {
        // openMenu finds Privilege either on the card or in its More sheet.
        val home = CardMenus.openMenu("Bakmi Rewards", "Privilege")
        assertEquals(R.id.privilegeCategoryFragment, CardMenus.destination(home))
        // the first tab, Food, shows its perks
        CardMenus.tapText(home.window.decorView, "Birthday bakmi")
        assertTrue(StartApp.visibleTexts(home.window.decorView).containsAll(listOf("Food", "other")))
        // the perk's expiry, read back from the cache the list pages
        assertTrue(StartApp.visibleTexts(home.window.decorView).toString(), "Exp. 31 Dec 2027" in StartApp.visibleTexts(home.window.decorView))

        // The perk tap must have started JalleTroActivity; if nothing was started,
        // nextStartedActivity is null and the class name compared is null.
        assertEquals(JalleTroActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    /** The privileges page that the system recreates, as when the screen turns, loads its category's perks again. */
    @Test
    fun theCardsPrivilegesAreListedAgainWhenTheScreenTurns() {
        // recreated returns the new activity instance caught by a lifecycle callback, not the
        // destroyed one.
        val home = CardMenus.recreated(CardMenus.openMenu("Bakmi Rewards", "Privilege"))
        assertEquals(R.id.privilegeCategoryFragment, CardMenus.destination(home))
        // The check is the tap itself: tapText throws with the shown texts if "Birthday bakmi" is
        // not shown within ten idle rounds.
        CardMenus.tapText(home.window.decorView, "Birthday bakmi")
    }

    /** A perk that an earlier load cached and the server no longer lists is gone once the list loads again. */
    @Test
    fun theCardsPrivilegesDropThePerksOfAnEarlierLoad() {
        CardMenus.openMenu("Bakmi Rewards", "Privilege")
        // The cache database comes from this test's Koin graph, the same one the app writes to.
        val cache = GlobalContext.get().get<CacheDatabase>()
        runBlocking(Dispatchers.IO) {
            // Takes the card id of the perks that the first load cached for category pc-1, so the
            // extra row belongs to the same card and category; the query needs at least one such
            // row.
            val cardId = cache.query("SELECT cardId FROM Perk WHERE categoryId = 'pc-1'", null).use { it.moveToFirst(); it.getString(0) }
            // Adds a perk p-gone that the server does not list, as if an earlier load had left it.
            cache.perkDao.insertAll(listOf(Perk(cardId, "pc-1", 1, "p-gone", "Noodle week", null, null, null, null)))
        }
        // Opening the menu again loads the list from the server once more.
        val home = CardMenus.openMenu("Bakmi Rewards", "Privilege")
        (1..3).forEach { _ -> StartApp.idle() }
        val texts = StartApp.visibleTexts(home.window.decorView)
        // The server's perk is shown and the cached-only one is gone.
        assertTrue(texts.toString(), "Birthday bakmi" in texts && "Noodle week" !in texts)
    }

    @Test
    fun aSharedPerksHistoryOpensAnAnswersStatus() {
        // Seeds one approved claim for p-4 before the perk opens, so its History tab has a row;
        // its status "approved" is shown as "Approved", which the tap below looks for.
        backend.perkClaims["u-1001/p-4"] = mutableListOf(buildJsonObject { put("id", "p-4-a1"); put("date", "2026-12-01T10:00:00Z")
            put("description", "Shared on LinkedIn"); put("status", "approved"); put("answers", JsonArray(emptyList())) })
        val perk = CardMenus.startedBy("Bakmi Rewards", "Share on LinkedIn", JalleTroActivity::class.java)
        (1..5).forEach { _ -> StartApp.idle() }
        // Tab index 1 must be labelled History before it is selected.
        perk.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.apply { assertEquals("History", text) }.select()
        StartApp.idle()
        CardMenus.tapText(perk.window.decorView, "Approved")
        assertEquals(R.id.perksDetailStatusFragment, destination(perk))
        assertTrue(StartApp.visibleTexts(perk.window.decorView).toString(), StartApp.visibleTexts(perk.window.decorView).contains("Shared on LinkedIn"))
    }

    @Test
    fun anUnlimitedPerksSurveyEndsOnItsThankYou() {
        // "Rate your bakmi" is the unlimited perk, whose survey ends on a thank-you page instead
        // of the confirmation.
        val perk = openPerk("Rate your bakmi")
        answerSurvey(perk, "Springy noodles")
        assertEquals(R.id.thankYouFragment, destination(perk))
        assertTrue(StartApp.visibleTexts(perk.window.decorView).contains(perk.getString(R.string.label_thank_you_perk)))
    }

    @Test
    fun eachToppingTickedIsSentAsAnAnswerOfItsOwn() {
        val perk = openPerk("Rate your bakmi")
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        // Ticks every shown checkbox before the text field is filled.
        CardMenus.views(perk.window.decorView).filterIsInstance<CheckBox>().filter { it.isShown }.forEach { it.performClick() }
        CardMenus.views(perk.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("Springy noodles")
        perk.findViewById<View>(R.id.buttonSubmit).performClick()
        (1..5).forEach { _ -> StartApp.idle() }
        // Both ticked toppings, Pangsit and Bakso, must appear together as one JSON array in the
        // single claim for p-5.
        assertTrue(backend.perkClaims["u-1001/p-5"]!!.single().toString().contains("[\"Pangsit\",\"Bakso\"]"))
    }

    @Test
    fun aPerkIsSharedOnLinkedInAsTheMemberWhoSignedIn() {
        val perk = openPerk("Share on LinkedIn")
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        assertEquals(R.id.shareLinkedinDialog, destination(perk))
        // The share dialog is found among the NavHostFragment's child fragments, where navigation
        // placed it.
        val dialog = (perk.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).childFragmentManager.fragments.filterIsInstance<ShareLinkedinDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.etShareText).setText("Best bakmi in town")
        // The share button must be enabled once text is typed.
        dialog.requireView().findViewById<View>(R.id.btnShare).apply { assertTrue(isEnabled) }.performClick()
        // Sharing first asks for a sign-in started for a result, which must be OAuth2Activity.
        val signIn = shadowOf(perk).nextStartedActivityForResult
        assertEquals(OAuth2Activity::class.java.name, signIn.intent.component?.className)
        // LinkedIn's sign-in page (not loaded here) redirects with its code
        val oauth = Robolectric.buildActivity(OAuth2Activity::class.java, signIn.intent).setup().get()
        val web = CardMenus.views(oauth.window.decorView).filterIsInstance<WebView>().single()
        // Feeds the web view's client the redirect carrying code=c0de, as the sign-in page would;
        // the activity's result code and intent are then handed back to the perk.
        web.webViewClient.shouldOverrideUrlLoading(web, "https://redirect.example/linkedIn?code=c0de")
        shadowOf(perk).receiveResult(signIn.intent, shadowOf(oauth).resultCode, shadowOf(oauth).resultIntent)
        (1..5).forEach { _ -> StartApp.idle() }
        assertEquals(R.id.confirmationFragment, destination(perk))
        // The post's author is built from the code in the redirect: code c0de gives
        // urn:li:person:li-c0de.
        assertEquals("urn:li:person:li-c0de Best bakmi in town", backend.linkedInPosts.single().let { "${it.author} ${it.text}" })
        // The claim for p-4 carries the id of the post the backend created.
        assertTrue(backend.perkClaims["u-1001/p-4"]!!.single().toString().contains("[\"urn:li:share:1\"]"))
    }

    @Test
    fun aPerkIsSharedOnFacebook() {
        val perk = openPerk("Share on Facebook")
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        val share = shadowOf(perk).nextStartedActivityForResult
        // The Facebook share goes to the com.facebook.katana package, with the perk's link as its
        // text.
        assertEquals("com.facebook.katana https://example.test/bakmi-week", "${share.intent.`package`} ${share.intent.getStringExtra(Intent.EXTRA_TEXT)}")
        // RESULT_OK with no data is enough for the perk to count the share.
        shadowOf(perk).receiveResult(share.intent, Activity.RESULT_OK, null)
        (1..5).forEach { _ -> StartApp.idle() }
        assertEquals(R.id.confirmationFragment, destination(perk))
        // p-6's claim records the share as "shared-successful".
        assertTrue(backend.perkClaims["u-1001/p-6"]!!.single().toString().contains("[\"shared-successful\"]"))
    }

    /** Home → Bakmi Rewards → its perk menu [menu] ("Birthday bakmi" by default), which starts JalleTroActivity. */
    private fun openPerk(menu: String = "Birthday bakmi"): FragmentActivity {
        // Empties the shared backend's claims so this test's single() sees only its own
        // submission.
        backend.perkClaims.clear()
        // startedBy asserts that the menu started JalleTroActivity and builds the activity from
        // that intent.
        val perk = CardMenus.startedBy("Bakmi Rewards", menu, JalleTroActivity::class.java)
        (1..5).forEach { _ -> StartApp.idle() }
        return perk
    }

    /** Continue → the perk's survey, [answer] typed in its first field, and Submit. */
    private fun answerSurvey(perk: FragmentActivity, answer: String) {
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        // Continue must land on the survey before an answer is typed.
        assertEquals(R.id.surveyFragment, destination(perk))
        // Fills only the first shown EditText; any other survey fields stay empty.
        CardMenus.views(perk.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText(answer)
        perk.findViewById<View>(R.id.buttonSubmit).performClick()
        (1..5).forEach { _ -> StartApp.idle() }
    }

    /**
     * The current destination of the NavHostFragment in container_fragment, or null before it has
     * one.
     */
    private fun destination(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController.currentDestination?.id

    companion object {
        /**
         * Its log goes to a discarded in-memory stream, so requests are not printed.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * Served once before the first test of the class, so all tests share its state.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        /**
         * Shut down after the last test of the class.
         */
        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
