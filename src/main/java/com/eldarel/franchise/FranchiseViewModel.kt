/*
 * Gives the UI, as LiveData, one ambassador's detail, a paged item list that can be filtered,
 * share tracking and share-message requests. The detail is loaded once through Listing2 and
 * reduced to its data and its summary. Item listings are cached per category and rebuilt when the
 * sort filter from the passed StatusViewModel or the search query changes. Each listing is backed
 * by a DataSource.Factory that publishes its newest AmbasItemDataSource through LiveData, so load
 * states and refresh follow the current source. Network work runs on the IO dispatcher in the
 * view-model scope.
 */
package com.eldarel.franchise

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.livedata.Listing
import app.livedata.Listing2
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import app.status.StatusViewModel
import app.filter.SortFilter
import app.util.downloadBitmap
import app.util.shareAmbassadorToJson
import app.util.sharePlatformTrackerToJson
import com.eldarel.common.model.network.request.ShareAmbassadorRequest
import com.eldarel.common.model.network.request.SharePlatformTrackerRequest
import com.eldarel.common.model.network.response.ActionResponse
import com.eldarel.common.model.network.response.AmbassadorDetailResponse
import com.eldarel.common.model.network.response.AmbassadorItemsResponse
import com.eldarel.common.model.network.response.ShareAmbassadorResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.ItemEntity
import com.eldarel.wallet.datasource.db.cache.entity.toEntity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.paging.Config
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import org.koin.core.component.inject

class FranchiseViewModel(
    private val cardId: String,
    name: String,
    sortFilterVm: StatusViewModel
) : ScopedViewModel() {

    /**
     * Injected through Koin; every network call below goes through it.
     */
    private val repository: MerchantWalletApi by inject()
    /**
     * Not read anywhere else in this class; callers store and fetch it through getPage and
     * setPage.
     */
    private var page: Int? = null
    /**
     * Seeded with the name passed to the constructor, so observers get a value before anything
     * loads.
     */
    private val sellerNameLiveData = MutableLiveData<String>(name)

    /**
     * Requests the detail for the constructor's card id; ambassadorDetail and ambassadorSummary
     * are derived from it.
     */
    private val ambassadorNetworkState = Listing2(scope) {
        repository.getAmbassadorDetail(id = cardId)
    }

    /**
     * Holds the response's data field, or null when the response is null; item listings read its
     * current value when they build a source.
     */
    private val ambassadorDetail = ambassadorNetworkState.mapData { response ->
        response?.data
    }

    private val ambassadorSummary = ambassadorDetail.map { it?.summary }

    fun getPage(): Int? = page

    fun setPage(page: Int?) {
        this.page = page
    };

    /**
     * Comes from the shared StatusViewModel, so a filter change made there rebuilds every cached
     * item listing.
     */
    private val sortFilterLiveData = sortFilterVm.getState()
    /**
     * Starts as null, which the listings send as an empty search string.
     */
    private val searchQueryLiveData = MutableLiveData<String?>(null)

    fun getAmbassadorDetail(): LiveData<AmbassadorDetailResponse?> = ambassadorDetail

    fun getSearchQueryLiveData() = searchQueryLiveData

    fun getSortFilterLiveData() = sortFilterLiveData

    fun getAmbassadorSummary() = ambassadorSummary

    fun getSellerNameLiveData() = sellerNameLiveData

    fun getAmbassadorNetworkState() = ambassadorNetworkState

    /**
     * Keyed by category id, null included, so each category keeps a single listing LiveData for
     * the life of the view model.
     */
    private val ambassadorItemsMap =
        mutableMapOf<String?, LiveData<Listing<ItemEntity, AmbassadorItemsResponse>>>()

    // Cached per category; the listing is rebuilt whenever the sort filter or the search query changes.
    fun getAmbassadorItems(categoryId: String?): LiveData<Listing<ItemEntity, AmbassadorItemsResponse>> {
        return ambassadorItemsMap.getOrPut(categoryId) {
            // Page size and initial load hint are both 15, so the first load is the same size as
            // later pages; a prefetch distance of 7 starts loadAfter before the user reaches the
            // last loaded item.
            val config = Config(
                pageSize = 15,
                prefetchDistance = 7,
                enablePlaceholders = true,
                initialLoadSizeHint = 15
            )
            // The distinctUntilChanged calls on both inputs mean a repeated filter or query does
            // not create a new factory, paged list or source.
            sortFilterLiveData.distinctUntilChanged().switchMap { sortFilter ->
                searchQueryLiveData.distinctUntilChanged().map {
                    // The ambassador id is read from the detail when the listing is built. If the
                    // detail has not arrived yet, an empty id is used.
                    val dataSourceFactory = AmbassadorItemsDataSourceFactory(
                        ambassadorDetail.value?.id ?: "",
                        categoryId,
                        sortFilter ?: SortFilter.defaultFilter,
                        it ?: ""
                    )

                    // The initial key is given as 0, but loadInitial does not read it and requests
                    // page 1.
                    val livePagedList = LivePagedListBuilder(dataSourceFactory, config)
                        .setInitialLoadKey(0)
                        .build()

                    // loadMoreState and refreshState switch to whichever source the factory
                    // created last, so they keep working after invalidation; refresh invalidates
                    // that source, which makes the paged list call create() again.
                    Listing(
                        pagedList = livePagedList,
                        loadMoreState = dataSourceFactory.getSourceState().switchMap {
                            it.getAfterState()
                        },
                        refresh = {
                            dataSourceFactory.getSourceState().value?.invalidate()
                        },
                        refreshState = dataSourceFactory.getSourceState().switchMap {
                            it.getInitialState()
                        })
                }.distinctUntilChanged()
            }.distinctUntilChanged()
        }
    }

    /**
     * Page-keyed source whose key is the server page number; each instance is tied to one
     * category, sort filter and search query.
     */
    inner class AmbasItemDataSource(
        private val id: String,
        private val categoryId: String?,
        private val sortFilter: SortFilter,
        private val searchQuery: String
    ) :
        PageKeyedDataSource<Int, ItemEntity>() {

        /**
         * initialState tracks the first page and afterState later pages; each is reset to Idle
         * when a load starts and then receives the call's NetworkState.
         */
        private val initialState = MutableLiveData<NetworkState<AmbassadorItemsResponse>>()
        private val afterState = MutableLiveData<NetworkState<AmbassadorItemsResponse>>()

        fun getInitialState() = initialState

        fun getAfterState() = afterState

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, ItemEntity>
        ) {
            initialState.postValue(NetworkState.Idle)
            // Pages start at 1, so the initial result hands back 0 as the previous key and 2 as
            // the next key.
            val page = 1

            // The request runs on IO in the view-model scope, and the paging callback is invoked
            // from that coroutine.
            scope.launch(Dispatchers.IO) {
                val detailId = ambassadorDetail.value?.id ?: ""

                val response = networkStateCall {
                    // A price bound of 0 or less is sent as null and a null category as an empty
                    // string; for example, minimumPrice 0 and maximumPrice 50000 send minPrice
                    // null and maxPrice 50000.
                    repository.getAmbassadorItems(
                        id = detailId,
                        categoryId = categoryId.orEmpty(),
                        minPrice = sortFilter.minimumPrice.takeIf { it > 0L },
                        maxPrice = sortFilter.maximumPrice.takeIf { it > 0L },
                        sortByPrice = sortFilter.sortOrder.orEmpty(),
                        search = searchQuery,
                        page = page,
                        perPage = params.requestedLoadSize
                    )
                }

                // The state is posted before the callback, on success and on failure alike.
                initialState.postValue(response)

                // When the call fails or returns a null or empty list, the callback is not
                // invoked.
                if (response is NetworkState.Success) {
                    if (!response.value.data.isNullOrEmpty()) {
                        // Each element becomes an ItemEntity tagged with the ambassador id and
                        // category.
                        callback.onResult(response.value.data!!.map {
                            it!!.toEntity(
                                detailId,
                                categoryId
                            )
                        }, page - 1, page + 1)
                    }
                }
            }
        }

        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, ItemEntity>
        ) {
        }

        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, ItemEntity>
        ) {
            afterState.postValue(NetworkState.Idle)

            scope.launch(Dispatchers.IO) {
                // The key is the next page number from the previous result: 2 after the initial
                // load, then 3, and so on.
                val page = params.key

                val response = networkStateCall {
                    repository.getAmbassadorItems(
                        id = id,
                        categoryId = categoryId.orEmpty(),
                        minPrice = sortFilter.minimumPrice.takeIf { it > 0L },
                        maxPrice = sortFilter.maximumPrice.takeIf { it > 0L },
                        sortByPrice = sortFilter.sortOrder.orEmpty(),
                        search = searchQuery,
                        page = page,
                        perPage = params.requestedLoadSize
                    )
                }

                afterState.postValue(response)

                if (response is NetworkState.Success) {
                    if (!response.value.data.isNullOrEmpty()) {
                        // Hands back page + 1 as the next key, so the following loadAfter asks for
                        // the next server page.
                        callback.onResult(response.value.data!!.map {
                            it!!.toEntity(
                                id,
                                categoryId
                            )
                        }, page + 1)
                    }
                }
            }
        }
    }

    /**
     * Builds a new AmbasItemDataSource with the same arguments each time the paged list asks,
     * which happens on the first build and after every invalidate.
     */
    inner class AmbassadorItemsDataSourceFactory(
        private val id: String,
        private val categoryId: String?,
        private val sortFilter: SortFilter,
        private val searchQuery: String
    ) :
        DataSource.Factory<Int, ItemEntity>() {
        private val sourceState = MutableLiveData<AmbasItemDataSource>()

        fun getSourceState() = sourceState

        override fun create(): DataSource<Int, ItemEntity> {
            return AmbasItemDataSource(
                id,
                categoryId,
                sortFilter,
                searchQuery
            ).apply {
                // postValue delivers the new source to observers asynchronously, on the main
                // thread.
                sourceState.postValue(this)
            }
        }
    }

    /**
     * Once observed, emits Idle and then the result of posting a tracking record of type 1 for the
     * given platform, code and id.
     */
    fun postShareTrack(platform: String, ambassadorCode: String?, ambassadorId: String): LiveData<NetworkState<ActionResponse>> {
        return liveData(scope.coroutineContext + Dispatchers.IO) {
            emit(NetworkState.Idle)

            val request = SharePlatformTrackerRequest(
                type = 1,
                platform = platform,
                code = ambassadorCode,
                id = ambassadorId
            )
            emit(networkStateCall {
                // The same request is sent twice, once serialized to JSON as the first argument
                // and once as the body.
                repository.postTrackAmbassador(request.sharePlatformTrackerToJson(), body = request)
            })
        }
    }

    /**
     * Emits Idle first, then the share-message state together with a cached image path when an
     * image was saved.
     */
    fun requestShareMessage(
        id: String,
        itemId: String?,
        imageUrl: String? = null
    ): LiveData<ShareResult> {
        return liveData(scope.coroutineContext + Dispatchers.IO) {
            emit(ShareResult(NetworkState.Idle, null))

            // Both endpoints send the constructor's card id in the body; the id argument selects
            // the ambassador.
            val request = ShareAmbassadorRequest(cardId = cardId)
            // Without an item id the plain share endpoint (shareAmbassador) is used; with one,
            // shareItemAmbassador.
            val network = if (itemId.isNullOrBlank()) {
                networkStateCall {
                    repository.shareAmbassador(
                        identifier = request.shareAmbassadorToJson(),
                        id = id,
                        body = request
                    )
                }.map {
                    // Keeps only the data field, so ShareResult carries a NetworkState of
                    // ShareAmbassadorResponse.
                    it.data
                }
            } else {
                networkStateCall {
                    repository.shareItemAmbassador(
                        identifier = request.shareAmbassadorToJson(),
                        id = id,
                        itemId = itemId,
                        body = request
                    )
                }.map {
                    it.data
                }
            }

            // An image is saved only when the share call succeeded and an image URL was given; a
            // file that ends up 0 bytes long also gives a null path.
            val path = if (network is NetworkState.Success && !imageUrl.isNullOrBlank()) {
                try {
                    // createTempFile creates the file in the app's cacheDir, named with the prefix
                    // share_ and the suffix .png.
                    File.createTempFile("share_", ".png", app.cacheDir).apply {
                        mkdir()
                    }.also { file ->
                        val bitmap = downloadBitmap(imageUrl)
                        FileOutputStream(file).apply {
                            // Compressed as PNG at quality 100; if the download returns null,
                            // nothing is written and the file stays empty.
                            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, this)
                            flush()
                            close()
                        }
                        // Frees the bitmap's pixels once they have been written to the file.
                        bitmap?.recycle()
                    }.takeIf { it.length() > 0L }?.absolutePath
                } catch (exception: Exception) {
                    // Any failure while creating, downloading or writing the file yields a null
                    // path, and the share state is still emitted.
                    exception.printStackTrace()
                    null
                }
            } else {
                null
            }

            emit(ShareResult(network, path))
        }
    }

    /**
     * Pairs the share call's state with an optional path to the cached image; imagePath is null
     * unless an image was written.
     */
    class ShareResult(val state: NetworkState<ShareAmbassadorResponse>, val imagePath: String?)
}
