/*
 * Contract for storing the user record and reading it back by suspend call, plain getter, Flow or
 * LiveData.
 */
package app.datasource.user

import androidx.lifecycle.LiveData
import app.model.RenewInfo
import kotlinx.coroutines.flow.Flow

interface UserDataSource {

    /**
     * Clears the old data before inserting, so the new record replaces it instead of sitting
     * beside it.
     */
    suspend fun updateData(data: RenewInfo) {
        clearData()
        insertUser(data)
    }

    suspend fun loadUser(): RenewInfo?
    suspend fun insertUser(data: RenewInfo)
    suspend fun clearData()
    fun getCurrentUser(): RenewInfo?
    fun getUserFlow(): Flow<RenewInfo>
    fun observeUser(): LiveData<RenewInfo>
}
