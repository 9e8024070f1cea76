package logout

import androidx.core.content.edit
import app.model.RenewInfo
import app.network.AuthInterceptor
import app.prefs.PrefKey
import app.repo.user.UserRepo
import app.util.EventLogger
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Signs the user out on this device: the same steps as AuthViewModel.logOut (token and single card
 * cleared, local data and user row cleared, cached token dropped, analytics user unset).
 */
class LogoutRepository(private val app: TadaApp) : KoinComponent {

    private val userRepo: UserRepo by inject()
    private val appDatabase: AppDatabase by inject()
    private val authInterceptor: AuthInterceptor by inject()

    /**
     * Runs the steps in order and never throws: a failure is returned with its message. On success
     * the result carries the user that was signed in, read before the data is cleared.
     */
    suspend fun logOut(): ActionLegacyStatus {
        return try {
            val user = userRepo.getUser()
            app.sharedPref.edit {
                putString(PrefKey.TokenJWT.toString(), null)
                remove(PrefKey.SingleCard.toString())
            }
            userRepo.clearLocalData(app)
            appDatabase.userDao().clearData()
            authInterceptor.clearToken()
            EventLogger.logEvent(app, null)
            ActionLegacyStatus(isSuccess = true, errorMessage = null, user = user)
        } catch (exception: Exception) {
            exception.printStackTrace()
            ActionLegacyStatus(isSuccess = false, errorMessage = exception.message, user = null)
        }
    }

    class ActionLegacyStatus(val isSuccess: Boolean, val errorMessage: String?, private val user: RenewInfo?) {
        /** The user that was signed out; null on failure. */
        fun populateUser(): RenewInfo? = user
    }
}
