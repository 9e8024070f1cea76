package com.eldarel.wallet.ui.activities

import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceActivityTest {

    @Test
    fun opensAndShowsTheMaintenanceScreen() {
        Robolectric.buildActivity(MaintenanceActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)

            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            assertEquals(1, content.childCount)
        }
    }
}
