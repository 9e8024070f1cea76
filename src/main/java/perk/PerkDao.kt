package perk

import androidx.paging.DataSource
import app.cache.notification.BaseDao
import com.eldarel.wallet.datasource.db.cache.entity.Perk

interface PerkDao : BaseDao<Perk> {

    /**
     * Paged source of perks, filtered by both card and category.
     */
    fun createPerkPagingFactory(cardId: String, categoryId: String): DataSource.Factory<Int, Perk>

    /**
     * Counts using the same card and category filter as the paging factory.
     */
    suspend fun countPerks(cardId: String, categoryId: String): Int

    /**
     * Deletes the rows of the paging factory's card and category, before a refresh stores page 1 anew.
     */
    suspend fun deletePerks(cardId: String, categoryId: String): Int
}
