package cachedao

import androidx.room.Dao

/**
 * A DAO of CacheDatabase. No caller reaches it through the database with a member yet, so it
 * declares none.
 */
@Dao
interface RedeemState
