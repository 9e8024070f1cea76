package com.eldarel.wallet.base

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.bakmiandroid.app.R
import com.lokalise.sdk.LokaliseContextWrapper
import app.prefs.LoadingDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.system.exitProcess

abstract class BaseActivity : AppCompatActivity() {

    val loadingDialog by lazy {
        LoadingDialog().createDialog(this)
    }

    // Tracks window focus
    val windowFocusFlow = MutableStateFlow<Boolean>(false)

    /**
     * Mirrors focus into the flow so collectors can wait for focus. It stays false until the first
     * callback.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocusFlow.value = hasFocus
    }

    open fun initToolbar(
        title: String?,
        isEnableBackButton: Boolean = true,
        onClickNav: () -> Unit = { onBackPressed() }
    ) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val titleToolbar = findViewById<TextView>(R.id.titleToolbar)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(isEnableBackButton)
        toolbar.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
        toolbar.setNavigationOnClickListener { onClickNav() }
        if (!title.isNullOrBlank()) titleToolbar.text = title
    }

    /**
     * Finishes every activity in this task, then ends the process with status 0.
     */
    fun exitApp(){
        finishAffinity()
        exitProcess(0)
    }

    private fun afterResume() {}

    override fun onResume() {
        super.onResume()
        afterResume()
    }

    /**
     * Displays a loading dialog on the screen.
     *
     * This method is responsible for showing a loading dialog on the screen. The dialog
     * is typically used to indicate to the user that a process is in progress.
     */
    fun showLoadingDialog(){
        loadingDialog?.show()
    }

    /**
     * Dismisses the loading dialog on the screen.
     *
     * This method is responsible for hiding the loading dialog on the screen. This method
     * should be called after the process is completed to remove the loading dialog from the screen.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog window does not outlive the activity. Reading the
        // lazy here creates the dialog if it was never shown.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context lets Lokalise supply translated strings to this activity.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    /**
     * Only the children of top-level fragments are checked, not the top-level fragments
     * themselves. The first BackPressInterceptor found decides. If it returns false, or there is
     * none, default back handling runs.
     */
    override fun onBackPressed() {
        val allFragments = mutableListOf<Fragment>()

        // Collect the child fragments of each top-level fragment
        supportFragmentManager.fragments.forEach { fragment ->
            allFragments.addAll(fragment.childFragmentManager.fragments)
        }

        // Find the first fragment that intercepts back presses
        val activeInterceptor = allFragments.firstOrNull { it is BackPressInterceptor } as? BackPressInterceptor

        val consumed = activeInterceptor?.interceptBackPress() ?: false

        if (!consumed) {
            super.onBackPressed()
        }
    }
}
