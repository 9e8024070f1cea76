/*
 * Acts as the entry screen that decides where a launch goes. After applying remote config and
 * logging install or update analytics, it observes three LiveData streams. App version state
 * drives the update dialogs or the in-app update flow. Server status either redirects to
 * maintenance or triggers a user status check, and the resulting sign-in state either hands off to
 * MainActivity or attaches the auth navigation graph with a start destination chosen from that
 * state.
 */
package com.eldarel.wallet.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import auth.AuthViewModel
import auth.SessionExpiredFragment
import com.google.android.gms.tasks.Task
import com.bakmiandroid.app.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseActivity
import remoteconfig.PaymentSubscriptionProvider
import app.loading.ConfirmationDialogFragment
import app.prefs.PrefKey
import app.auth.state.SignInState
import app.update.ForceUpdateDialog
import app.util.AnalyticsTracker
import app.util.openAppInPlayStore as openPlayStore
import app.wallet.ui.AppVersionViewModel

class AuthenticationActivity : BaseActivity() {

    companion object

    /**
     * Lazy so the lookup runs only after setContentView has placed the NavHostFragment; before
     * that the fragment is null and the cast would throw.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
    }

    val authViewModel: AuthViewModel by viewModels {
        // The factory builds AuthViewModel with no arguments whatever class is asked for; the
        // unchecked cast holds only because viewModels requests AuthViewModel here.
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AuthViewModel() as T
            }

        }
    }
    private val updateViewModel: AppVersionViewModel by viewModels()

    override fun onBackPressed() {
        // On the pending and verification-code screens, Back steps up inside the auth graph;
        // elsewhere the default activity handling applies.
        when (navController.currentDestination?.id) {
            R.id.pendingFragment,
            R.id.inputVerificationCodeFragment -> {
                navController.navigateUp()
            }

            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        configureRemoteConfig()
        trackInstallOrUpdate()
        setContentView(R.layout.activity_authentication)

        // Inapp Update Checker
        updateViewModel.checkVersion().observe(this) { updateState ->
            when (updateState) {
                is AppVersionViewModel.AppUpdateState.UpdateDismissed -> {
                    // A dismissed update shows a dialog whose only callback exits the app.
                    val forceUpdateDialog = ForceUpdateDialog {
                        exitApp()
                    }
                    forceUpdateDialog.show(
                        supportFragmentManager,
                        "showForceUpdate"
                    )
                }

                is AppVersionViewModel.AppUpdateState.UpdateAvailable -> {
                    updateState.let {
                        val appUpdateInfo = it.appUpdateInfo
                        val appUpdateManager = it.appUpdateManager
                        // Starts the Play in-app update flow with the update type carried by the
                        // state; 1003 is the request code the result comes back under.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            it.type,
                            this,
                            1003
                        )
                    }
                }

                is AppVersionViewModel.AppUpdateState.UpdateIdle -> {
                    val updateDialog =
                        ConfirmationDialogFragment.createWithTitle(getString(R.string.dialog_update_title)) {
                            content = getString(R.string.dialog_update_content)
                            defaultIcon = R.drawable.img_dialog_need_update

                            positiveText = getString(R.string.button_update)
                            onPositiveClick {
                                openPlayStore(this@AuthenticationActivity)
                            }

                            negativeText = getString(R.string.button_cancel)
                            onNegativeClick { }
                        }
                    updateDialog.show(
                        supportFragmentManager, "showAskUpdate"
                    )
                }

                else -> {}
            }

        }

        // Init navigation
        val navInflater = navController.navInflater
        // Inflated here but not attached; setGraph runs later from the sign-in observer, once a
        // start destination is known.
        val graph = navInflater.inflate(R.navigation.authentication_navigation)

        // Offline leaves for MaintenanceActivity and finishes this screen. Online and Error both
        // go on to checkUserStatus(false), and Error only prints its stack trace first, so a
        // failed status call does not block sign-in.
        authViewModel.getServerStatus().observe(this) {
            when (it) {
                AuthViewModel.ServerStatus.Offline -> {
                    // Server Offline
                    startActivity(
                        Intent(
                            this, MaintenanceActivity::class.java
                        )
                    )
                    finish()
                }

                AuthViewModel.ServerStatus.Online -> {
                    // Server Online
                    authViewModel.checkUserStatus(false)
                }

                is AuthViewModel.ServerStatus.Error -> {
                    // Server Error
                    it.getError()?.let { error ->
                        error.printStackTrace()
                    }
                    authViewModel.checkUserStatus(false)
                }
            }
        }

        authViewModel.getAuthResult().observe(this) {
            when (it) {
                is SignInState.Expired -> {
                    // An expired session shows SessionExpiredFragment over the current screen, and
                    // the activity stays open.
                    val lockDialog = SessionExpiredFragment()
                    lockDialog.show(supportFragmentManager, "showLock")
                }

                is SignInState.Authenticated -> {
                    // Login Status
                    authViewModel.getUserProfile()
                    val analyticsEvent = AnalyticsTracker.getInstance()
                    val params = Bundle()
                    params.putAll(AnalyticsTracker.EventParams.userBundle(it.user))
                    analyticsEvent.logEvent("open", params)

                    // Forwards the launch URI as a deep_link extra for MainActivity; because
                    // onNewIntent keeps intent current, a URI delivered later is the one
                    // forwarded.
                    val activityIntent = Intent(
                        this, MainActivity::class.java
                    )
                    if (intent != null && intent.dataString != null) {
                        activityIntent.putExtra("deep_link", intent.dataString)
                    }
                    startActivity(activityIntent)
                    finish()
                }


                else -> {
                    AnalyticsTracker.getInstance().logEvent("open")
                    // The graph is set only while no destination exists, so later sign-in states
                    // do not reset navigation. For example, a first Cancelled starts at
                    // onboardingFragment, and a following Loading leaves it there.
                    if (navController.currentDestination == null) {
                        val startDestination = when (it) {
                            is SignInState.Cancelled -> R.id.onboardingFragment
                            is SignInState.Loading -> R.id.loginEmailFragment
                            else -> R.id.loginFragment
                        }

                        graph.setStartDestination(startDestination)
                        // The launch intent's extras become the start destination's arguments.
                        navController.setGraph(
                            graph, intent.extras
                        )
                    }

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The install listener is registered only while the activity is stopped and is removed
        // again when it becomes visible.
        updateViewModel.unregisterInstallListener()
    }

    override fun onStop() {
        updateViewModel.registerInstallListener()
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the deep_link forwarding reads the newest URI, not the
        // original launch one.
        setIntent(intent)
    }

    private fun configureRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigSetting =
            PaymentSubscriptionProvider.configSettingsBuilder().build()
        // The settings are applied asynchronously and are not awaited before fetchAndActivate
        // starts; the outcome is only logged.
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSetting)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task -> logTaskResult(task) }
    }

    private fun logTaskResult(task: Task<*>) {
        // Prints one line for the first check that matches; a task that is still pending prints
        // nothing.
        when {
            task.isSuccessful -> println("===============(isSuccessful)================")
            task.isComplete -> println("===============(isComplete)================")
            task.isCanceled -> println("===============(isCanceled)================")
        }
    }

    private fun trackInstallOrUpdate() {
        val sharedPref = (this.application as TadaApp).pinPrefs
        val oldVersion = sharedPref.getInt(PrefKey.APP_VERSION.toString(),0)


        // A stored 0 means no version was saved, so install is logged. For example, a stored 50
        // logs update, while 76 or more logs nothing.
        val lastVersionUpdate = 76
        if(oldVersion == 0){
            AnalyticsTracker.getInstance().logEvent("install")
        } else if (oldVersion < lastVersionUpdate){
            AnalyticsTracker.getInstance().logEvent("update")
        }
    }
}
