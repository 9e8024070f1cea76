package app.cache.notification

import androidx.room.Dao

/**
 * A DAO of CacheDatabase. Its callers want getAll (PlnRedemptionViewModel),
 * over a table and entity that the tree does not describe yet, so it declares no members for now.
 */
@Dao
interface InputHistoryDao
