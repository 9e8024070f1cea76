package com.eldarel.wallet.ui.home.detail.perk

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayout
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Perks of a card: a perk opened from the card's menu and claimed by its survey, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PerkTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPerkIsClaimedFromTheCardsMenuByItsSurvey() {
        val perk = openPerk()
        assertTrue(StartApp.visibleTexts(perk.window.decorView).toString(), destination(perk) == R.id.jalleTroMainFragment)
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        assertEquals(R.id.surveyFragment, destination(perk))
        CardMenus.views(perk.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("Bakmi ayam jamur")
        perk.findViewById<View>(R.id.buttonSubmit).performClick()
        (1..5).forEach { _ -> StartApp.idle() }
        assertEquals(R.id.confirmationFragment, destination(perk))
        assertTrue(StartApp.visibleTexts(perk.window.decorView).toString(), StartApp.visibleTexts(perk.window.decorView).contains("You got 50 Pts from Bakmi Rewards"))
        assertEquals("Bakmi ayam jamur", backend.perkClaims["u-1001/p-2"]!!.single()["answers"].toString().substringAfter("\"answers\":[\"").substringBefore("\""))
    }

    @Test
    fun anEmptyRequiredAnswerIsNotSent() {
        val perk = openPerk()
        CardMenus.tapText(perk.window.decorView, perk.getString(R.string.label_continue_perk))
        perk.findViewById<View>(R.id.buttonSubmit).performClick()
        StartApp.idle()
        assertEquals(R.id.surveyFragment, destination(perk))
        assertTrue(backend.perkClaims["u-1001/p-2"].isNullOrEmpty())
    }

    @Test
    fun theCardsPrivilegesListItsPerksByCategoryAndOpenOne() {
        val home = CardMenus.openMenu("Bakmi Rewards", "Privilege")
        assertEquals(R.id.privilegeCategoryFragment, CardMenus.destination(home))
        // the first tab, Food, shows its perks
        CardMenus.tapText(home.window.decorView, "Birthday bakmi")
        assertTrue(StartApp.visibleTexts(home.window.decorView).containsAll(listOf("Food", "other")))

        assertEquals(JalleTroActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun aSharedPerksHistoryOpensAnAnswersStatus() {
        backend.perkClaims["u-1001/p-4"] = mutableListOf(buildJsonObject { put("id", "p-4-a1"); put("date", "2026-12-01T10:00:00Z")
            put("description", "Shared on LinkedIn"); put("status", "approved"); put("answers", JsonArray(emptyList())) })
        val perk = CardMenus.startedBy("Bakmi Rewards", "Share on LinkedIn", JalleTroActivity::class.java)
        (1..5).forEach { _ -> StartApp.idle() }
        perk.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.apply { assertEquals("History", text) }.select()
        StartApp.idle()
        CardMenus.tapText(perk.window.decorView, "Approved")
        assertEquals(R.id.perksDetailStatusFragment, destination(perk))
        assertTrue(StartApp.visibleTexts(perk.window.decorView).toString(), StartApp.visibleTexts(perk.window.decorView).contains("Shared on LinkedIn"))
    }

    /** Home → Bakmi Rewards → its "Birthday bakmi" perk menu, which starts JalleTroActivity. */

    private fun openPerk(): FragmentActivity {
        backend.perkClaims.clear()
        val perk = CardMenus.startedBy("Bakmi Rewards", "Birthday bakmi", JalleTroActivity::class.java)
        (1..5).forEach { _ -> StartApp.idle() }
        return perk
    }

    private fun destination(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController.currentDestination?.id

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
