/*
 * Serves mission data for one card, identified by the masked id the repo keeps for its lifetime.
 * It makes one-shot requests for years, cycles, periods, the active period and a first mission
 * page, and it also builds a paged mission list. The paged path runs from missionListPaging
 * through a PageDataSourceFactory, which builds a PageDataSource whenever the paging library asks
 * for one and publishes it, so the listing's initial and after states follow the current source.
 * Initial and after loads block their paging thread until the API answers, then post the outcome
 * to that source's state, and the listing's retry callback rebuilds the factory, config and paged
 * list from scratch.
 */
package app.carddetail.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.eldarel.common.model.network.response.MissionListResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import app.livedata.Listing
import app.livedata.Listing2
import app.history.mapper.MerchantCurrency
import app.mission.MissionItem
import app.mission.Period
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class TargetAchievementRepo(
        val coroutineContext: CoroutineContext,
        private val cardMaskedId: String)
    : KoinBaseComponent() {

    /**
     * Only null is ever posted here; posting it reruns the switchMap in missionListPaging, because
     * LiveData notifies observers even when the posted value is unchanged.
     */
    private val retryTrigger = MutableLiveData<Nothing?>(null)

    fun missionListPaging(
        merchantCurrency: MerchantCurrency?,
        period: Period?,
        isExpired: Boolean?,
        status: String?
    ): LiveData<Listing<MissionItem<MissionListResponse.Data>, MissionListResponse>> {
        // Every retry produces a new liveData block and so a new Listing with a fresh factory and
        // paged list, reusing the filter arguments captured by this call.
        return retryTrigger.switchMap {
            liveData (coroutineContext){
                val sourceFactory = PageDataSource.PageDataSourceFactory(
                    merchantCurrency = merchantCurrency,
                    cardId = cardMaskedId,
                    isExpired = isExpired,
                    status = status,
                    period = period
                )

                // Matches the limit of 25 used by requestMissionList.
                val config: PagedList.Config = PagedList.Config.Builder()
                    .setPageSize(25)
                    .setInitialLoadSizeHint(25)
                    .build()

                val liveData = LivePagedListBuilder(sourceFactory, config).build()

                // Switching through sourceLiveData ties these states to the newest PageDataSource,
                // so after an invalidation observers follow the new source instead of the old one.
                val afterState = sourceFactory.sourceLiveData.switchMap {
                    it.afterState
                }
                val initialState = sourceFactory.sourceLiveData.switchMap {
                    it.initialState
                }

                // The retry lambda uses postValue, so it may be called from any thread.
                emit(Listing(liveData, afterState, {
                    retryTrigger.postValue(null)
                },initialState))
            }
        }
    }


    fun requestActivePeriod(
        cycle: Cycle
    ): Listing2<ResponseV2<String>> {
        // The cycle's name is lowercased before it reaches the API, the same form that
        // requestPeriods and the paged loads send.
        return Listing2(coroutineContext) {
            injectedService.getMissionActivePeriod(
                cardId = cardMaskedId,
                cycle = cycle.name.lowercase()
            )
        }
    }

    fun requestMissionList(
        period: Period?,
        isExpired: Boolean?
    ): Listing2<MissionListResponse> {
        // Each of these is null when period is null, and the request still goes out with that null
        // filter; only page 1 is fetched, and status is always sent as null, unlike the paged
        // loads.
        val year = period?.year
        val cycle = period?.cycle?.name?.lowercase()
        val selectedPeriod = period?.value
        return Listing2(coroutineContext) {
            injectedService.getMissionList(
                cardId = cardMaskedId,
                year = year,
                cycle = cycle,
                period = selectedPeriod,
                isExpired = isExpired,
                page = 1,
                perPage = 25,
                status = null
            )
        }
    }

    fun requestYears(): Listing2<List<Int>> {
        // Year strings that do not parse as Int are dropped, so an entry such as "abc" never
        // reaches the list.
        return Listing2(coroutineContext) {
            injectedService.getMissionYear(cardId = cardMaskedId)
        }.map { it.data.mapNotNull { year -> year.toIntOrNull() } }
    }

    fun requestCycles(year: Int): Listing2<List<Cycle>> {
        // Entries for which Cycle.fromString returns null are dropped from the result.
        return Listing2(coroutineContext) {
            injectedService.getMissionCycles(
                cardId = cardMaskedId,
                year = year
            )
        }.map { cycles -> cycles.data.mapNotNull { Cycle.fromString(it) } }
    }

    fun requestPeriods(
        year: Int,
        cycle: Cycle
    ): Listing2<List<Period>> {
        // The requested year and cycle are handed to Period.fromString with each string, so each
        // value is built with the filters it was fetched for; null results are dropped.
        return Listing2(coroutineContext) {
            injectedService.getMissionPeriod(
                cardId = cardMaskedId,
                year = year,
                cycle = cycle.name.lowercase()
            )
        }.map { it.data.mapNotNull { value -> Period.fromString(value, year, cycle) } }
    }

    /**
     * Keeps one fixed set of filters; year is passed apart from period because the factory may
     * null out period while keeping its year.
     */
    class PageDataSource(
        val merchantCurrency: MerchantCurrency?,
        val cardId: String,
        val year: Int?,
        val period: Period?,
        val isExpired: Boolean?,
        val status: String?
    ) : PageKeyedDataSource<Int, MissionItem<MissionListResponse.Data>>(), KoinComponent {

        /**
         * Resolved lazily through Koin on first use, which is the first load.
         */
        val service: MerchantWalletApi by inject()
        val initialState: MutableLiveData<NetworkState<MissionListResponse>> = MutableLiveData()
        val afterState: MutableLiveData<NetworkState<MissionListResponse>> = MutableLiveData()

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, MissionItem<MissionListResponse.Data>>
        ) {
            // With the config's initial hint of 25, the first request normally asks for page 1
            // with 25 items.
            val loadSize = params.requestedLoadSize
            // runBlocking holds the paging library's background thread until the request finishes,
            // so onResult runs before loadInitial returns.
            runBlocking {
                initialState.postValue(NetworkState.Idle)
                val result = networkStateCall {
                    service.getMissionList(
                        cardId = cardId,
                        year = year,
                        cycle = period?.cycle?.name?.lowercase(),
                        period = period?.value,
                        isExpired = isExpired,
                        page = 1,
                        perPage = loadSize,
                        status = status
                    )
                }
                // On a non-success result the callback is not invoked and no items are delivered,
                // but the failed state is still posted below for observers of initialState.
                if (result is NetworkState.Success) {
                    // Keys are 0 before and 2 after: page 1 was just loaded, so the next loadAfter
                    // asks for page 2, while the 0 is never requested because loadBefore does
                    // nothing.
                    callback.onResult(result.value.data.map {
                        MissionItem(merchantCurrency, it)
                    }, 0, 2)
                }
                initialState.postValue(result)
            }
        }

        /**
         * The list grows only forward from page 1, so there is nothing to load before it.
         */
        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, MissionItem<MissionListResponse.Data>>
        ) {
            // no-op
        }

        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, MissionItem<MissionListResponse.Data>>
        ) {
            // The key is the page number set by the previous result, for example 2 after the
            // initial load, then 3, 4 and so on.
            val page = params.key
            val perPage = params.requestedLoadSize
            runBlocking {
                afterState.postValue(NetworkState.Idle)
                val result = networkStateCall {
                    service.getMissionList(
                        cardId = cardId,
                        year = year,
                        cycle = period?.cycle?.name?.lowercase(),
                        period = period?.value,
                        isExpired = isExpired,
                        page = page,
                        perPage = perPage,
                        status = status
                    )
                }
                // A failed page does not call the callback, so no items or next key come from it;
                // afterState still receives the failure.
                if (result is NetworkState.Success) {
                    callback.onResult(
                        result.value.data.map {
                            MissionItem(merchantCurrency, it)
                        },
                        page + 1
                    )
                }
                afterState.postValue(result)
            }

        }

        class PageDataSourceFactory(
            private val merchantCurrency: MerchantCurrency?,
            private val cardId: String,
            private val period: Period?,
            private val isExpired: Boolean?,
            private val status: String?
        ) : DataSource.Factory<Int, MissionItem<MissionListResponse.Data>>() {
            val sourceLiveData = MutableLiveData<PageDataSource>()
            /**
             * LivePagedListBuilder calls this for the first list and again after each
             * invalidation; each call posts the new source so the state switchMaps in
             * missionListPaging follow it.
             */
            override fun create(): DataSource<Int, MissionItem<MissionListResponse.Data>> {
                // The year is read before the Unspecified check, so an Unspecified period still
                // supplies its year while cycle and period are sent as null.
                val year = period?.year
                val latestSource = PageDataSource(
                    merchantCurrency,
                    cardId,
                    year,
                    // an unspecified period is not sent as a filter
                    if (period is Period.Unspecified) null else period,
                    isExpired,
                    status
                )
                sourceLiveData.postValue(latestSource)
                return latestSource
            }
        }

    }
}
