package com.eldarel.wallet.ui.home8

import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.NotificationPreferenceActivity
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

    /** Launched as the card's ⋮ → Notification launches it (the brand and the card's customer id). */
    @Test
    fun aChosenFrequencyIsSavedForTheCustomer() {
        val home = Home8.signedInHome()
        val started = NotificationPreferenceActivity.createIntent(home, "Bakmi", "cu-c-1")
        val controller = Robolectric.buildActivity(NotificationPreferenceActivity::class.java, started).setup()
        StartApp.idle()
        val deals = controller.get().findViewById<ChipGroup>(R.id.dealChipGroup)
        assertTrue(deals.findViewWithTag<Chip>("DEFAULT").isChecked)
        deals.findViewWithTag<Chip>("MAX_1_PER_WEEK").performClick()
        controller.pause()
        StartApp.idle()
        assertEquals("MAX_1_PER_WEEK", backend.notificationPreferences["cu-c-1"]?.get("deal"))
        assertEquals("DEFAULT", backend.notificationPreferences["cu-c-1"]?.get("reward"))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
