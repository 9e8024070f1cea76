/*
 * Serves the profile screen. The user LiveData comes from a Koin-provided UserRepo. The biometric
 * flag is kept in app.pinPrefs under the ENABLE_BIOMETRIC name. Sign-out runs LogoutRepository off
 * the main thread before reporting back.
 */
package viewmodel

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.model.RenewInfo
import app.prefs.BiometricFlag
import app.repo.user.UserRepo
import biometric.BiometricSupport
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logout.LogoutRepository

/** The profile screen's user, biometric setting and sign-out (through LogoutRepository). */
class ProfileViewModel : ScopedViewModel() {

    /**
     * Taken from Koin on first use, not when the view model is built.
     */
    private val repo: UserRepo by lazy { getKoin().get() }

    fun getUserRepo(): UserRepo = repo

    fun getUserData(): LiveData<RenewInfo> = repo.getUserLiveData()

    fun isBiometricSupported(): Boolean = BiometricSupport(app).isAvailable()

    /**
     * Reads false until setBiometricEnabled has stored a value.
     */
    fun isBiometricEnabled(): Boolean = app.pinPrefs.getBoolean(BiometricFlag.ENABLE_BIOMETRIC.toString(), false)

    fun setBiometricEnabled(enabled: Boolean) = app.pinPrefs.edit {
        putBoolean(BiometricFlag.ENABLE_BIOMETRIC.toString(), enabled)
    }

    /** Signs out on this device and hands the result to [callback] on the main thread. */
    fun clearData(callback: (LogoutRepository.ActionLegacyStatus) -> Unit) {
        // logOut runs on the IO dispatcher; if viewModelScope is cancelled first, the callback is
        // never called.
        viewModelScope.launch(Dispatchers.IO) {
            val status = LogoutRepository(app).logOut()
            withContext(Dispatchers.Main) { callback(status) }
        }
    }
}
