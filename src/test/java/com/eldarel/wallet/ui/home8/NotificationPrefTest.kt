/*
 * Opens a card's notification preferences from its ⋮ menu and builds the started
 * NotificationPreferenceActivity by hand. The test keeps its controller so it can drive the
 * lifecycle itself. After a chip change it calls pause() and idles, and only then reads what the
 * backend stored under the customer id.
 */
package com.eldarel.wallet.ui.home8

import android.view.View
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.wallet.ui.activities.NotificationPreferenceActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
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
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A brand's notification settings (card ⋮ → Notification): the brand's stored frequencies show, and a changed one is saved when the screen pauses. */
@RunWith(RobolectricTestRunner::class)
class NotificationPrefTest {

    @After
    fun stopApp() = stopKoin()

    /** Home → Bakmi Rewards (its customer registered: cu-c-1) → ⋮ → Notification. */
    @Test
    fun aChosenFrequencyIsSavedForTheCustomer() {
        // A customer is set on c-1 before the card opens, giving the preferences a customer to be
        // stored under; the stored values are then read back under cu-c-1.
        backend.users.first { it.id == "u-1001" }.cards.first { it.id == "c-1" }.customer = CustomerFormRequest(name = "Sari Wulandari", email = "sari@example.test")
        val home = CardMenus.openCard("Bakmi Rewards")
        home.findViewById<View>(R.id.bOption).performClick()
        Home8.tapPopupItem(home.getString(R.string.card_detail_notification))
        val started = CardMenus.nextStarted(home)!!
        assertEquals(NotificationPreferenceActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(NotificationPreferenceActivity::class.java, started).setup()
        StartApp.idle()
        val deals = controller.get().findViewById<ChipGroup>(R.id.dealChipGroup)
        // Chips are found by their tag, which is the frequency value. DEFAULT must be checked
        // before anything is changed.
        assertTrue(deals.findViewWithTag<Chip>("DEFAULT").isChecked)
        deals.findViewWithTag<Chip>("MAX_1_PER_WEEK").performClick()
        // The stored values are read only after this pause and the idle that follows.
        controller.pause()
        StartApp.idle()
        assertEquals("MAX_1_PER_WEEK", backend.notificationPreferences["cu-c-1"]?.get("deal"))
        // The reward frequency is left untouched and must stay DEFAULT, so only the changed kind
        // differs.
        assertEquals("DEFAULT", backend.notificationPreferences["cu-c-1"]?.get("reward"))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
