package dao

import app.freshchat.FreshchatId

/**
 * The FreshchatId table of the perma database: the Freshchat id saved for a user's restoreId.
 */
interface PermaKeyDao {
    suspend fun findByRestoreId(restoreId: String): FreshchatId?
    suspend fun insert(freshchatId: FreshchatId)
}
