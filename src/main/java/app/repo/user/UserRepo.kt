/*
 * Keeps the user's profile in the app database in step with the server. Network reads and updates
 * go through stateNetworkCall, and each successful response is mapped with toUser and stored. A
 * one-off snapshot, a Flow and LiveData are all read from the same user DAO, so each stored write
 * reaches observers. clearLocalData empties both databases after passing a null identity to
 * FreshchatHelper.
 */
package app.repo.user

import android.app.Application
import androidx.lifecycle.LiveData
import app.history.mapper.ApiResult
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.FreshchatHelper
import app.util.usersProfileToJson
import com.eldarel.common.model.network.request.UsersProfileRequest
import com.eldarel.common.model.network.response.UserProfileResponse
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import kotlinx.coroutines.flow.Flow
import mapper.toUser
import app.model.RenewInfo

class UserRepo(private val appDb: AppDatabase,
               private val cacheDb: CacheDatabase,
               private val service: MerchantWalletApi) {

    fun clearLocalData(application: Application) {
        FreshchatHelper.identifyUser(application, null)
        cacheDb.clearAllTables()
        appDb.clearAllTables()
    }

    suspend fun getUser(): RenewInfo? = appDb.userDao().loadUser()
    fun observeUser(): Flow<RenewInfo> = appDb.userDao().getUserFlow()

    suspend fun getUserProfile(): ApiResult<RenewInfo> {
        return when (val result = stateNetworkCall { service.getUserProfile() }) {
            is NetworkState.Success -> {
                val user = result.value.data.toUser()
                // Stored before returning so observers of observeUser and getUserLiveData receive
                // the refreshed profile.
                appDb.userDao().insertUser(user)
                ApiResult.ApiSuccess(user)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    fun getUserLiveData(): LiveData<RenewInfo> = appDb.userDao().observeUser()

    suspend fun setPushNotificationId() {
        stateNetworkCall { service.setPushNotificationId() }
    }

    suspend fun saveUser(user: RenewInfo) = appDb.userDao().insertUser(user)

    suspend fun updateUser(request: UsersProfileRequest): NetworkState<UserProfileResponse> {
        // The request is sent both as JSON from usersProfileToJson and as the body. The database
        // is written only on Success, and the raw state is returned either way so callers can see
        // failures.
        val result = stateNetworkCall { service.updateUserProfile(request.usersProfileToJson(), body = request) }
        if (result is NetworkState.Success) {
            val user = result.value.data.toUser()
            saveUser(user)
        }
        return result
    }
}
