/*
 * Decides whether to prompt the user to update the app by combining a remote-config minimum and
 * latest version with the Play in-app update check. It throttles the prompt through a counter kept
 * in shared preferences. checkVersion runs on the IO dispatcher in the view model's scope and
 * emits one AppUpdateState for an observer to act on. A separate install-state listener, attached
 * by registerInstallListener, finishes a downloaded update and detaches itself once the install
 * completes.
 */
package app.wallet.ui

import android.annotation.SuppressLint
import androidx.core.content.edit
import androidx.lifecycle.liveData
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Tasks
import com.eldarel.common.model.remote_config.Version
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import remoteconfig.PaymentSubscriptionProvider

class AppVersionViewModel : ScopedViewModel() {

    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(app)
    private val installStateListener =
        InstallStateUpdatedListener { state -> onInstallStateUpdate(state) }

    companion object {
        /**
         * Shared-preferences key of the prompt counter; checkVersion reads it with a default of 3,
         * so the first check ever increments it to 4 and prompts.
         */
        const val KEY_COUNT = "AskUpdateCount"

        // version code of this build
        private const val VERSION_CODE_76 = 76
    }

    private fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * Runs only while the listener is registered; INSTALLED removes the listener so it is not kept
     * after the update.
     */
    private fun onInstallStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> completeUpdate()
            InstallStatus.INSTALLED -> unregisterInstallListener()
            else -> {
                // do nothing
            }
        }
    }


    /**
     * UpdateDismissed means the build is below the remote minimum, UpdateAvailable means Play
     * reports an update and the counter allows a prompt, UpdateIdle means the Play check failed
     * but remote config lists a newer version, and UpdateNone covers the rest.
     */
    sealed class AppUpdateState {
        class UpdateAvailable(
            val appUpdateManager: AppUpdateManager,
            val appUpdateInfo: AppUpdateInfo,
            val type: Int
        ) : AppUpdateState()

        object UpdateDismissed : AppUpdateState()
        object UpdateNone : AppUpdateState()
        object UpdateIdle : AppUpdateState()
    }

    /**
     * Exceptions from the update manager are printed and swallowed, so neither register nor
     * unregister throws to the caller.
     */
    fun registerInstallListener() {
        try {
            appUpdateManager.registerListener(installStateListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterInstallListener() {
        try {
            appUpdateManager.unregisterListener(installStateListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("NullSafeMutableLiveData")
    fun checkVersion() = liveData<AppUpdateState>(
        context = scope.coroutineContext + Dispatchers.IO
    ) {
        // With no version in remote config the LiveData emits nothing.
        val data: Version = PaymentSubscriptionProvider.version ?: return@liveData
        // Counter cycle while an update is available: a stored 3 becomes 4, prompts and is reset
        // to 1 at the end; 1 becomes 2 and 2 becomes 3, both stored without prompting; so the
        // prompt shows on every third check.
        var askUpdateCount = app.sharedPref.getInt(KEY_COUNT, 3)
        askUpdateCount++
        val minVersionAndroid = data.whiteLabels?.find {
            it.packageName == "com.bakmiandroid.app"
        }?.minVersion
        val latestVersionAndroid = data.whiteLabels?.find {
            it.packageName == "com.bakmiandroid.app"
        }?.latestVersion
        // A build below the remote minimum emits UpdateDismissed at once, skipping the Play check
        // and leaving the counter unchanged.
        if (VERSION_CODE_76 < (minVersionAndroid ?: 0)) {
            emit(AppUpdateState.UpdateDismissed)
        } else {
            try {
                // Blocks until the Play task finishes, which is why the block runs on
                // Dispatchers.IO; a failed task throws into the catch below.
                val appUpdateInfo = Tasks.await(appUpdateManager.appUpdateInfo)
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if ((askUpdateCount == 1 || askUpdateCount > 3)) {
                        emit(
                            AppUpdateState.UpdateAvailable(
                                appUpdateManager,
                                appUpdateInfo,
                                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                    AppUpdateType.FLEXIBLE
                                } else {
                                    AppUpdateType.IMMEDIATE
                                }
                            )
                        )
                        app.sharedPref.edit {
                            putInt(KEY_COUNT, askUpdateCount)
                        }
                    } else {
                        app.sharedPref.edit {
                            putInt(KEY_COUNT, askUpdateCount)
                        }
                    }
                } else {
                    // With no update, a count of 2 is left as stored and any other count is reset
                    // to 1.
                    if (askUpdateCount == 2) {
                        // do nothing
                    } else {
                        app.sharedPref.edit {
                            putInt(KEY_COUNT, 1)
                        }
                    }
                    emit(AppUpdateState.UpdateNone)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // When the Play check fails, remote config's latest version alone decides, with
                // the same count rule as the prompt above.
                if (VERSION_CODE_76 < (latestVersionAndroid ?: 0)) {
                    if (askUpdateCount > 3 || askUpdateCount == 1) {
                        emit(AppUpdateState.UpdateIdle)
                        app.sharedPref.edit {
                            putInt(KEY_COUNT, 1)
                        }
                    } else {
                        app.sharedPref.edit {
                            putInt(KEY_COUNT, askUpdateCount)
                        }
                        emit(AppUpdateState.UpdateNone)
                    }
                } else {
                    emit(AppUpdateState.UpdateNone)
                }
            }

            // A count above 3 is reset to 1 so the cycle restarts.
            if (askUpdateCount > 3) {
                app.sharedPref.edit {
                    putInt(KEY_COUNT, 1)
                }
            }

        }
    }

}
