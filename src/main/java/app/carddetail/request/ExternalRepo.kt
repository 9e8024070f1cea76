package app.carddetail.request

import app.freshchat.FreshchatId
import com.eldarel.wallet.base.KoinBaseComponent

class ExternalRepo : KoinBaseComponent() {

    /**
     * Null when no user (or restoreId) is stored or no Freshchat id was saved for that user's restoreId.
     */
    suspend fun getFreshchatId(): String? {
        val user = database.userDao().loadUser() ?: return null
        return permaDatabase.permaKeyDao().findByRestoreId(user.restoreId ?: return null)?.freshchatId
    }

    /**
     * Without a stored user (or restoreId) this does nothing, so the id is dropped.
     */
    suspend fun saveFreshchatId(id: String) {
        val user = database.userDao().loadUser() ?: return
        val freshchatId = FreshchatId(restoreId = user.restoreId ?: return, freshchatId = id)
        permaDatabase.permaKeyDao().insert(freshchatId)
    }

}
