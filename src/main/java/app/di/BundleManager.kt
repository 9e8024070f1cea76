/*
 * Checks whether dynamic feature modules are installed and installs them through the Play Core
 * split-install API, reporting progress as a Flow or LiveData. requestModule first checks the
 * installed modules; if the module is missing, it builds a request, registers a listener filtered
 * to this module, and starts the install. emitStatus maps each session status to a ModuleState
 * pushed into a callbackFlow channel. The listener stays registered until collection stops, when
 * awaitClose removes it. observeModule wraps the same flow as LiveData.
 */
package app.di

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent

class BundleManager(private val context: Context) : KoinComponent {

    /**
     * A single manager is created per BundleManager; every check, listener and install below goes
     * through it.
     */
    private val splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(context)

    /**
     * Feature.key is the split module name, so FranchiseFeature adds module "vf".
     */
    private fun SplitInstallRequest.Builder.addFeature(feature: Feature) =
        addModule(feature.key)

    private fun Iterable<String>.containsModule(feature: Feature) =
        contains(feature.key)

    /**
     * Synchronous check against modules already installed; it never starts a download.
     */
    fun isInstalled(feature: Feature) = splitInstallManager.installedModules.containsModule(feature)

    // Emits InstalledState right away for an installed module, otherwise installs it and reports its progress.
    fun requestModule(feature: Feature): Flow<ModuleState> = flow {

        val installedModules = splitInstallManager.installedModules
        if (installedModules.containsModule(feature)) {
            emit(ModuleState.InstalledState)
            // Ends the flow after its single InstalledState, so no listener is registered and no
            // install is requested.
            return@flow
        }

        val request = SplitInstallRequest.newBuilder()
            .addFeature(feature)
            .build()

        // The channel is never closed here, so this flow runs until its collector is cancelled, at
        // which point awaitClose runs.
        val installState = callbackFlow<ModuleState> {

            // The listener sees updates for every split session on the manager, so states for
            // other modules are dropped by the moduleNames check.
            val listener = SplitInstallStateUpdatedListener { state ->
                if (state.moduleNames().containsModule(feature)) {
                    emitStatus(this, state)
                }
            }

            // Registered before startInstall so that updates arriving as soon as the session
            // starts reach the listener.
            splitInstallManager.registerListener(listener)

            // A failure to start the request, before any session state exists, is sent as
            // FailedState carrying the task's exception.
            splitInstallManager.startInstall(request)
                .addOnFailureListener { e -> trySend(ModuleState.FailedState(e)) }

            // Suspends until the channel closes or collection is cancelled, then unregisters, so
            // the listener does not outlive the collector.
            awaitClose {
                splitInstallManager.unregisterListener(listener)
            }
        }

        emitAll(installState)
    }

    /**
     * Offers one ModuleState per status with trySend, which never suspends inside the callback and
     * returns a failed result instead of throwing once the channel is closed.
     */
    private fun emitStatus(
        channel: SendChannel<ModuleState>,
        state: SplitInstallSessionState
    ) {

        when (state.status()) {
            SplitInstallSessionStatus.UNKNOWN -> error("Unknown")
            SplitInstallSessionStatus.PENDING -> channel.trySend(ModuleState.PendingState)
            SplitInstallSessionStatus.DOWNLOADING -> channel.trySend(ModuleState.DownloadingState)
            SplitInstallSessionStatus.DOWNLOADED -> channel.trySend(ModuleState.DownloadedState)
            SplitInstallSessionStatus.INSTALLING -> channel.trySend(ModuleState.InstallingState)
            SplitInstallSessionStatus.INSTALLED -> channel.trySend(ModuleState.InstalledState)
            SplitInstallSessionStatus.FAILED -> {
                // FAILED carries only an error code, so an exception is built from it and the
                // module names, e.g. "Error: -2 for module [vf]".
                val exception = Exception("Error: ${state.errorCode()} for module ${state.moduleNames()}")
                channel.trySend(ModuleState.FailedState(exception))
            }
            SplitInstallSessionStatus.CANCELING -> channel.trySend(ModuleState.CancelingState)
            SplitInstallSessionStatus.CANCELED -> channel.trySend(ModuleState.CanceledState)
            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> channel.trySend(
                ModuleState.RequiresConfirmationState
            )
        }
    }

    /**
     * asLiveData collects only while observers are active and cancels after a timeout once the
     * last one leaves, which unregisters the listener.
     */
    fun observeModule(feature: Feature): LiveData<ModuleState> = requestModule(feature).asLiveData()

    sealed class ModuleState {
        object PendingState : ModuleState()
        object DownloadingState : ModuleState()
        object InstallingState : ModuleState()
        object DownloadedState : ModuleState()
        object InstalledState : ModuleState()
        object CanceledState : ModuleState()
        object CancelingState : ModuleState()
        object RequiresConfirmationState : ModuleState()
        class FailedState(private val e: Exception) : ModuleState()
    }
}
