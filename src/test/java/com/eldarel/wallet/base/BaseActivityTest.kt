/*
 * Checks BaseActivity.initToolbar on a small subclass that provides only the toolbar and title
 * views. The plain Application in Config keeps the app's own start-up from running.
 */
package com.eldarel.wallet.base

import android.app.Application
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bakmiandroid.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    /**
     * Builds a layout holding just R.id.toolbar and R.id.titleToolbar, the two ids the test reads
     * back.
     */
    class ToolbarActivity : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so it is in place when the activity and its
            // views are created.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(LinearLayout(this).apply {
                addView(Toolbar(context).apply { id = R.id.toolbar })
                addView(TextView(context).apply { id = R.id.titleToolbar })
            })
        }
    }

    @Test
    fun initToolbarSetsTheTitleAndRunsTheNavigationAction() {
        val activity = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()
        var clicked = false

        // The lambda records whether the navigation action ran.
        activity.initToolbar("Cards") { clicked = true }
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Cards", activity.findViewById<TextView>(R.id.titleToolbar).text.toString())
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is android.widget.ImageButton }.performClick()
        assertTrue(clicked)
    }
}
