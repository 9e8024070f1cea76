/*
 * Fetches the current user from the local database, falling back to the remote profile, and
 * reports the outcome as AccountAction callbacks. Lookups run on the IO dispatcher while results
 * are posted on Main. When neither source yields a user, clearLoginData wipes the token and
 * single-card preferences before Logout is sent. Dependencies are resolved through Koin.
 */
package wallet.login

import app.auth.state.AccountAction
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.prefs.PrefKey
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.toUser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class LoginUseCase(val application: TadaApp) : KoinComponent {
    /**
     * Resolved on first access.
     */
    protected val database: AppDatabase by inject()
    protected val walletApi: MerchantWalletApi by inject()

    fun clearLoginData(immediate: Boolean = false) {
        // Passing null to putString drops the token key, the same as remove. With immediate,
        // commit writes synchronously before returning; otherwise apply persists in the
        // background.
        with(application.sharedPref.edit()) {
            putString(PrefKey.TokenJWT.toString(), null)
            remove(PrefKey.SingleCard.toString())
            if (immediate) {
                commit()
            } else {
                apply()
            }
        }
    }

    /**
     * Loads the stored user, falling back to the remote profile; clears the login data
     * when no user can be obtained.
     */
    fun getLoggedInUser(
        viewModelScope: CoroutineScope, callback: (AccountAction) -> Unit
    ) {
        // Loading is always sent first, synchronously on the caller's thread, before any
        // lookup runs.
        callback(AccountAction.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val user = database.userDao().loadUser()
            if (user != null) {
                launch(Dispatchers.Main) {
                    callback(AccountAction.SaveUser(user))
                }
                // Ends the IO coroutine so no network call is made once a local user exists; the
                // Main child still delivers SaveUser.
                return@launch
            }
            // States other than Success and Failed fall to the empty branch and send nothing,
            // leaving the caller at Loading.
            when (val fromRemote = stateNetworkCall { walletApi.getUserProfile() }) {
                is NetworkState.Success -> {
                    database.userDao().updateData(fromRemote.value.data.toUser())
                    // Reloads after the write so the callback gets the user as stored rather than
                    // the mapped profile.
                    val remoteUser = database.userDao().loadUser()
                    if (remoteUser != null) {
                        launch(Dispatchers.Main) {
                            callback(AccountAction.SaveUser(remoteUser))
                        }
                    } else {
                        clearLoginData()
                        launch(Dispatchers.Main) {
                            callback(AccountAction.Logout)
                        }
                    }
                }
                is NetworkState.Failed -> {
                    clearLoginData()
                    launch(Dispatchers.Main) {
                        callback(AccountAction.Logout)
                    }
                }
                else -> {}
            }
        }
    }
}
