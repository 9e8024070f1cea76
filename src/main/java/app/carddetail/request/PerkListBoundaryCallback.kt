/*
 * Pages a card category's perk list from the network into the Room cache, acting as a paging
 * boundary callback. An empty cache triggers refresh, which replaces the cached rows with page 1.
 * Reaching the last cached item fetches the next page, 15 items at a time, and appends it. Both
 * paths share one job: refresh cancels any running fetch, and the boundary callbacks skip while
 * one is active. nextPage tracks the highest page stored, and progress and results go to
 * refreshState and appendState.
 */
package app.carddetail.request

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.room.withTransaction
import app.history.mapper.ApiResult
import app.network.NetworkState
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PerkListBoundaryCallback(
    private val ioExecutor: CoroutineScope,
    private val cacheDatabase: CacheDatabase,
    private val perksRepo: PrivilegeRepo,
    private val cardId: String,
    private val categoryId: String
) : PagedList.BoundaryCallback<Perk>() {

    val refreshState = MutableLiveData<NetworkState<List<PerkListResponse>>>()
    val appendState = MutableLiveData<NetworkState<List<PerkListResponse>>>()
    private var job: Job? = null
    /**
     * Highest page stored in the cache; it starts at 1, matching the page that refresh loads.
     */
    private var nextPage = 1

    override fun onZeroItemsLoaded() {
        if (job?.isActive == true) return
        refresh()
    }

    override fun onItemAtEndLoaded(itemAtEnd: Perk) {
        if (job?.isActive == true) return

        // With nextPage 2, an end item from page 2 gives newPage 3, which is fetched; an end item
        // from page 1 gives 2 and is ignored as already loaded.
        val newPage = itemAtEnd.page + 1
        if (newPage <= nextPage) {
            return
        }

        job?.cancel()

        job = ioExecutor.launch(Dispatchers.IO) {
            appendState.postValue(NetworkState.Idle)

            val result = perksRepo.getPrivileges(cardId, categoryId, newPage, 15)

            // Inserting rows and advancing nextPage share one transaction, so a failed fetch
            // leaves nextPage unchanged and the next end callback retries the same page.
            cacheDatabase.withTransaction {
                if (result is ApiResult.ApiSuccess) {
                    // Referral entries are dropped only from the cached rows; the posted Success
                    // still carries the unfiltered list.
                    val perks = result.result
                        .filter { it.title != "Referral Link" && it.key != "referral_sms" }
                        .map {
                            Perk(cardId, categoryId, newPage, it)
                        }

                    cacheDatabase.perkDao.insertAll(perks)
                    nextPage = newPage
                }
                appendState.postValue(
                    when (result) {
                        is ApiResult.ApiSuccess -> NetworkState.Success(result.result)
                        else -> (result as ApiResult.ApiFailure).error
                    }
                )
            }
        }
    }

    fun refresh() {
        job?.cancel()
        job = ioExecutor.launch(Dispatchers.IO) {
            refreshState.postValue(NetworkState.Idle)

            val result = perksRepo.getPrivileges(cardId, categoryId, 1, 15)

            cacheDatabase.withTransaction {
                if (result is ApiResult.ApiSuccess) {
                    val perks = result.result
                        .filter { it.title != "Referral Link" && it.key != "referral_sms" }
                        .map {
                            Perk(cardId, categoryId, 1, it)
                        }

                    // Delete and insert run inside one transaction, so observers never see the
                    // category emptied between them.
                    cacheDatabase.perkDao.apply {
                        deletePerks(cardId, categoryId)
                        insertAll(perks)
                    }
                    // Resetting to 1 makes the next append request page 2.
                    nextPage = 1
                }
                refreshState.postValue(
                    when (result) {
                        is ApiResult.ApiSuccess -> NetworkState.Success(result.result)
                        else -> (result as ApiResult.ApiFailure).error
                    }
                )
            }
        }
    }

}
