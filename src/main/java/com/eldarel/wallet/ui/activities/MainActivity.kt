/*
 * Hosts the main navigation graph and coordinates the startup prompts. onCreate picks the start
 * screen (card detail or wallet home), then chains dialogs: the app version check runs first, and
 * only a "no update" result starts the PIN check. The profile state then decides whether to ask
 * the user to create a PIN or to offer biometric setup. Alongside this, the activity reacts to
 * notification events from EventBus and stores the Freshchat restore id when its broadcast
 * arrives. The subscription and the receiver are set up at creation and released in onDestroy, and
 * the install listener is active only between onStart and onStop.
 */
package com.eldarel.wallet.ui.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.bakmiandroid.app.R
import com.freshchat.consumer.sdk.Freshchat
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.profile.edit.EditProfileViewModel
import app.loading.ConfirmationDialogFragment
import app.home.MainViewModel
import app.prefs.PrefKey
import app.push.NotificationBroadcast
import app.wallet.ui.AppVersionViewModel
import app.wallet.ui.AppVersionViewModel.AppUpdateState
import app.update.ForceUpdateDialog
import app.util.AnalyticsTracker
import app.util.EventBus
import app.util.hideKeyboard
import app.util.openAppInPlayStore as openPlayStore
import utils.runWithDelay
import app.util.showToastRes
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    /**
     * Either value may be null; both are handed unchanged to PinActivity.launchCreate.
     */
    class PinInput(
            val email: String?,
            val phoneNumber: PhoneNumber?
    )

    /**
     * Turns a PinInput into the PIN-creation intent. The result is true only for RESULT_OK, so a
     * cancel or any other code counts as failure.
     */
    class PinResultContract : ActivityResultContract<PinInput, Boolean>() {
        override fun createIntent(context: Context, input: PinInput): Intent {
            return PinActivity.launchCreate(context, input.email, input.phoneNumber)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }


    /**
     * Provided by Koin; used to load the user profile and to save the Freshchat restore id.
     */
    val freshchatViewModel: MainViewModel by viewModel()

    private val updateViewModel by viewModels<AppVersionViewModel>()

    private val profileViewModel by viewModels<EditProfileViewModel>()

    // track if user is going to exit app (have clicked back already)
    private var exiting: Boolean = false

    /**
     * Lazy because the NavHostFragment exists only after setContentView in onCreate; an earlier
     * access would fail the cast on a missing fragment.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment)
                .navController
    }

    /**
     * Subscribed when the activity object is constructed, so events can arrive before onCreate; it
     * stays live until onDestroy disposes it.
     */
    private val disposable = EventBus.ofType(NotificationBroadcast::class.java).subscribe(::onNotification)

    private fun onNotification(notificationBroadcast: NotificationBroadcast) {
        // Only SHOW_TRANSACTION_RATING is handled; every other type is ignored.
        when (notificationBroadcast.type) {
            "SHOW_TRANSACTION_RATING" -> {
                val json = notificationBroadcast.jsonData?.let {
                    JSONObject(it)
                }
                // A missing jsonData skips the event. getLong throws JSONException if
                // transactionId is absent or not numeric.
                if (json != null) {
                    val transId = json.getLong("transactionId")
                    startActivity(TrxDetailActivity.createIntentForLegacyTransactionId(this, transId, true))
                }
            }
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        // Only the card detail screen uses the press-twice-to-exit flow; every other destination
        // gets the normal back behaviour.
        when (navController.currentDestination?.id) {
            R.id.cardDetailFragment -> onBackPressedFinish()
            else -> super.onBackPressed()
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    private val pinLauncher = registerForActivityResult(PinResultContract()) { success ->
        if (success) {
            // Records the PIN outcome in the profile view model on both success and failure.
            profileViewModel.forcePinState(true)
            ConfirmationDialogFragment.create {
                title = getString(R.string.label_congratulations)
                content = getString(R.string.pin_popup_new_content)
                defaultIcon = R.drawable.dialog_set_pin
                negativeText = getString(R.string.button_awesome)
            }.show(supportFragmentManager, "pin created")
        } else {
            profileViewModel.forcePinState(false)
        }
    }

    /**
     * The first press sets exiting, shows a toast and starts a 2000 ms reset. For example, a
     * second press 1.5 s later finishes the activity, while a press 2.5 s later only shows the
     * toast again. The reset coroutine runs in lifecycleScope, so it is cancelled if the activity
     * is destroyed.
     */
    fun onBackPressedFinish() {
        if (exiting) {
            finish()
        } else {
            exiting = true
            showToastRes(R.string.message_back_to_exit)
            lifecycleScope.launch {
                delay(2000)
                exiting = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_host)

        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.main_navigation)

        // An empty Bundle stands in when there are no extras, so containsKey and putString below
        // always have a bundle to work on.
        val extra = intent?.extras ?: Bundle()
        if (extra.containsKey("card_detail")) {
            graph.setStartDestination(R.id.navigation_card_detail)
        } else {
            // A non-blank single-card preference also opens card detail, with its value passed
            // under "card_detail" just like an incoming extra.
            val single = (application as TadaApp).pinPrefs.getString(PrefKey.SingleCard.toString(), null)
            if (!single.isNullOrBlank()) {
                graph.setStartDestination(R.id.navigation_card_detail)
                extra.putString("card_detail", single)
            } else {
                graph.setStartDestination(R.id.homeWalletFragment)
            }
        }
        // The bundle becomes the start destination's arguments, so card detail receives
        // "card_detail" from either source.
        navController.setGraph(graph, extra)

        updateViewModel.checkVersion().observe(this, {
            when (it) {
                is AppUpdateState.UpdateDismissed -> {
                    ForceUpdateDialog {
                        exitApp()
                    }.show(supportFragmentManager, "showForceUpdate")
                }
                is AppUpdateState.UpdateAvailable -> {
                    // Starts the Play in-app update flow with request code 1003, using the
                    // manager, info and type carried by the state.
                    it.appUpdateManager.startUpdateFlowForResult(it.appUpdateInfo, it.type, this, 1003)
                }
                is AppUpdateState.UpdateIdle -> {
                    // Offers an optional update: the positive button opens the Play Store listing
                    // and cancel does nothing.
                    ConfirmationDialogFragment.createWithTitle(getString(R.string.dialog_update_title)) {
                        content = getString(R.string.dialog_update_content)
                        defaultIcon = R.drawable.img_dialog_need_update
                        positiveText = getString(R.string.button_update)
                        onPositiveClick {
                            openPlayStore()
                        }
                        negativeText = getString(R.string.button_cancel)
                        onNegativeClick { /*ignore*/ }
                    }.show(supportFragmentManager, "showAskUpdate")
                }
                // The PIN check starts only here, so PIN and biometric dialogs are never triggered
                // while an update state is active.
                AppUpdateState.UpdateNone -> {
                    profileViewModel.checkHasPIN()
                }
            }
        })

        profileViewModel.stateData.observe(this, {
            when (it) {
                is EditProfileViewModel.ProfileState.Success -> {
                    // The biometric prompt appears only if it has not been shown for this user.
                    // Both buttons call markBiometricAsked, and cancelable=false forces one of
                    // them.
                    if (profileViewModel.isBiometricPromptShown(it.user)) {
                        /*ignore*/
                    } else {
                        runWithDelay {
                            ConfirmationDialogFragment.create {
                                title = getString(R.string.label_biometric_authentication)
                                content = getString(R.string.label_biometric_authentication_caption)
                                icon = R.drawable.dialog_touch_id
                                positiveText = getString(R.string.label_settings_now)
                                onPositiveClick {
                                    profileViewModel.markBiometricAsked()
                                    navController.navigateIfDifferent(R.id.action_homeFragment_to_profileFragment)
                                }
                                negativeText = getString(R.string.label_later)
                                onNegativeClick { profileViewModel.markBiometricAsked() }
                                cancelable = false
                            }.show(supportFragmentManager, "ask biometric")
                        }
                    }
                }
                is EditProfileViewModel.ProfileState.UserLoaded -> {
                    // Neither a negative button nor cancelling is offered, so this dialog closes
                    // only through its create-PIN button.
                    ConfirmationDialogFragment.create {
                        title = getString(R.string.pin_popup_create_title)
                        content = getString(R.string.pin_popup_create_content)
                        defaultIcon = R.drawable.dialog_set_pin
                        positiveText = getString(R.string.button_create_new_pin)
                        onPositiveClick {
                            // The phone is parsed only when present; a null phone passes a null
                            // PhoneNumber.
                            pinLauncher.launch(PinInput(it.user.email, it.user.phone?.let { phone -> PhoneNumber.parse(phone) }))
                        }
                        cancelable = false
                    }.show(supportFragmentManager, "ask pin")
                }
                is EditProfileViewModel.ProfileState.Failed -> {}
            }
        })

        // simple counter for instabug
        with((application as TadaApp).pinPrefs) {
            // The stored count is incremented only while it is at most 3, so it stops at 4: 0→1,
            // 1→2, 2→3, 3→4, then no more writes.
            val counter = getInt(PrefKey.InstabugCount.toString(), 0)
            if (counter <= 3) {
                edit {
                    putInt(PrefKey.InstabugCount.toString(), counter + 1)
                }
            }
        }

        // We do nothing in initInstabug()
        initInstabug()

        freshchatViewModel.getUserProfile()

        // Java reports Indonesian with the legacy code "in", so it is mapped to "id"; other
        // languages pass through unchanged.
        val locale = Locale.getDefault().language
        val freshchatLocale = if (locale.equals("in", true)) {
            "id"
        } else {
            locale
        }
        profileViewModel.checkUser(freshchatLocale)

        checkFirstTimeOpen()

        registerRestoreReceiver()
    }

    /**
     * The flag defaults to true, so a missing key counts as the first open. Analytics logging runs
     * on the Default dispatcher, and the flag is cleared with apply, which writes asynchronously.
     */
    private fun checkFirstTimeOpen() {
        val prefs = (application as TadaApp).pinPrefs
        if (prefs.getBoolean(PrefKey.IS_FIRST_TIME_OPEN.toString(), true)) {
            lifecycleScope.launch(Dispatchers.Default) {
                AnalyticsTracker.getInstance().logView("first_time_open")
            }
            with(prefs.edit()) {
                putBoolean(PrefKey.IS_FIRST_TIME_OPEN.toString(), false)
                apply()
            }
        }
    }

    private fun initInstabug() {
    }

    /**
     * Releases what was set up at construction and in onCreate; the isDisposed check avoids
     * disposing twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(freshchatRestoreReceiver)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so install-state updates are observed only while the activity is
        // started.
        updateViewModel.registerInstallListener()
    }

    override fun onStop() {
        updateViewModel.unregisterInstallListener()
        super.onStop()
    }

    /**
     * When the broadcast arrives, reads the current restore id from the Freshchat user and hands
     * it to the view model to save.
     */
    private var freshchatRestoreReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Restore id is generated
            val restoreId: String = Freshchat.getInstance(
                    applicationContext
            ).user.restoreId
            // Can be saved for further use
            freshchatViewModel.saveFreshchatId(restoreId)
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only in-process broadcasts with this exact
     * action reach the receiver; onDestroy unregisters it.
     */
    private fun registerRestoreReceiver() {
        // Register your receiver to listen for event "com.freshchat.consumer.sdk.UserRestoreIdGenerated"
        val intentFilter = IntentFilter(
                "com.freshchat.consumer.sdk.UserRestoreIdGenerated"
        )
        LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(
                        freshchatRestoreReceiver,
                        intentFilter
                )
    }
}
