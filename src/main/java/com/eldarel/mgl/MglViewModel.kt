/*
 * Backs a screen for one lead-generation program on a masked card. It loads the program detail and
 * a summary through `Listing2`, and turns the summary into display rows. It pages the program's
 * items per category and search query, and sends a share request, optionally saving a share image
 * to the cache directory. For item lists, each distinct `searchQuery` value builds a new factory
 * and paged list. Every data source the factory creates runs repository calls on `scope` with
 * `Dispatchers.IO` and posts load states that the returned `Listing` follows through `switchMap`.
 */
package com.eldarel.mgl

import android.graphics.Bitmap

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource

import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.LeadGenerationShareRequest
import com.eldarel.common.model.network.response.LeadGenerationItemListResponse
import com.eldarel.common.model.network.response.LeadGenerationShareResponse
import com.eldarel.common.model.network.response.LeadGenerationsSummaryResponse
import com.eldarel.common.model.network.response.LeadsGenerationsDetailResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

import share.LeadGenerationItem
import leadgeneration.LeadGenerationItemMapper

import app.livedata.Listing
import app.livedata.Listing2

import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall

import app.util.downloadBitmap
import app.util.leadGenerationShareToJson

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.inject

/**
 * `cardMaskedId` and `leadGeneration.id` are passed to every repository call below, and `name`
 * only seeds the observable `name` field.
 */
class MglViewModel(
    val cardMaskedId: String,
    val leadGeneration: CardDetail.LeadGeneration,
    name: String,
    val currency: String
) : ScopedViewModel() {

    val leadGenerationId = leadGeneration.id
    var selectedIndex: Int? = null

    /**
     * The Koin `inject()` delegate resolves the API lazily, on first use.
     */
    private val repository: MerchantWalletApi by inject()

    val detailState = Listing2(
        scope = scope,
        onGetResponse = {
            repository.getLeadGenerations(cardMaskedId, leadGeneration.id)
        }
    )
    /**
     * `it?.data` passes a null response through as null.
     */
    val detailData = detailState.mapData { it?.data }

    val summaryState = Listing2(
        scope = scope,
        onGetResponse = {
            repository.getLeadGenerationsSummary(maskedCardId = cardMaskedId)
        }
    )
    /**
     * A null response gives a null list. Otherwise there are three fixed rows (pending, approved,
     * rejected), with a missing count shown as 0.0, then one row per reward. For example,
     * pending=2, approved=1, rejected absent and one reward {type "EGIFT", name null, value 5.0}
     * give rows 2.0, 1.0, 0.0 and "EGIFT" 5.0 with the voucher icon.
     */
    val summaryItems = summaryState.mapData {
        it ?: return@mapData null
        val data = it.data
        val items = ArrayList<Summary>()
        // `getString` here resolves labels through the application context, not an activity.
        with(app.applicationContext) {
            items.add(
                Summary(
                    getString(R.string.label_pending),
                    data?.pending?.toDouble() ?: 0.0,
                    R.drawable.ic_16_history_black
                )
            )
            items.add(
                Summary(
                    getString(R.string.label_approved),
                    data?.approved?.toDouble() ?: 0.0,
                    R.drawable.ic_16_check
                )
            )
            items.add(
                Summary(
                    getString(R.string.label_rejected),
                    data?.rejected?.toDouble() ?: 0.0,
                    R.drawable.ic_16_close
                )
            )
            data?.rewards?.forEach {
                // A null or unrecognised reward type gets no icon. The label falls back from name
                // to type to an empty string.
                val icon = when (it?.type) {
                    "WALLET" -> R.drawable.ic_16_rewards
                    "BALANCE" -> R.drawable.ic_16_wallet
                    "EGIFT" -> R.drawable.ic_16_voucher
                    else -> null
                }
                items.add(
                    Summary(
                        it?.name ?: it?.type ?: "",
                        it?.value ?: 0.0,
                        icon
                    )
                )
            }
        }
        items
    }

    val name = MutableLiveData<String>(name)

    val searchQuery = MutableLiveData("")
    /**
     * The cache is keyed by category id (null is a valid key), so repeated calls for the same id
     * return the same `LiveData` instead of rebuilding the pipeline.
     */
    private val itemListCache = mutableMapOf<String?, LiveData<Listing<LeadGenerationItem, LeadGenerationItemListResponse>>>()
    fun getItemList(id: String?): LiveData<Listing<LeadGenerationItem, LeadGenerationItemListResponse>> {
        return itemListCache.getOrPut(id) {
            // Page size 15, prefetch distance 7, placeholders enabled, initial load size hint 15.
            val config = Config(15, 7, true, 15)
            // `distinctUntilChanged` keeps a repeated query from creating a new factory and paged
            // list.
            searchQuery.distinctUntilChanged().map { query ->
                val factory = ItemDataSourceFactory(id, query ?: "")
                val pagedList = LivePagedListBuilder(factory, config)
                    .setInitialLoadKey(0)
                    .build()
                // Both states follow whichever data source the factory created last. After
                // `refresh` invalidates the current source, paging calls `create()` again and the
                // states switch to the new source.
                Listing(
                    pagedList = pagedList,
                    loadMoreState = factory.dataSource.switchMap { it.afterState },
                    refresh = { factory.dataSource.value?.invalidate() },
                    refreshState = factory.dataSource.switchMap { it.initialState }
                )
            }.distinctUntilChanged()
        }
    }

    fun requestShareMessage(
        maskedProgramId: String,
        itemId: String?,
        imageUrl: String? = null
    ): LiveData<ShareResult> {
        // The coroutine runs in the view model's scope context on IO. Observers first see Idle,
        // then one final `ShareResult`.
        return liveData(scope.coroutineContext + Dispatchers.IO) {
            emit(ShareResult(NetworkState.Idle, null))
            val request = LeadGenerationShareRequest(itemId)
            val state = networkStateCall {
                val apiBody = request.leadGenerationShareToJson()
                repository.postShareLeadGenerations(
                    apiBody,
                    cardMaskedId,
                    maskedProgramId,
                    body = request
                )
            }
            var imagePath: String? = null
            // The image is fetched only after a successful share and only when a non-blank URL was
            // given.
            if (state is NetworkState.Success && !imageUrl.isNullOrBlank()) {
                try {
                    val imageFile = File.createTempFile("share_", ".png", app.cacheDir)
                    imageFile.mkdir()
                    val bitmap = downloadBitmap(imageUrl)
                    val fos = FileOutputStream(imageFile)
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                    bitmap?.recycle()
                    // If the download returns null, nothing is compressed into the temp file and
                    // no path is reported.
                    imagePath = if (bitmap != null) imageFile.absolutePath else null
                } catch (e: Exception) {
                    // Any failure while saving the image drops only the path; the share state is
                    // still emitted below.
                    e.printStackTrace()
                    imagePath = null
                }
            }
            emit(ShareResult(state, imagePath))
        }
    }

    /**
     * `create()` may run off the main thread, so the newest source is published with `postValue`,
     * which works from any thread.
     */
    inner class ItemDataSourceFactory(
        private val categoryId: String?,
        private val searchQuery: String
    ) : DataSource.Factory<Int, LeadGenerationItem>() {

        val dataSource = MutableLiveData<ItemDataSource>()

        override fun create(): DataSource<Int, LeadGenerationItem> {
            val itemDataSource = ItemDataSource(categoryId, searchQuery)
            dataSource.postValue(itemDataSource)
            return itemDataSource
        }
    }

    inner class ItemDataSource(
        val categoryId: String?,
        val searchQuery: String
    ) : PageKeyedDataSource<Int, LeadGenerationItem>() {

        /**
         * These report the first-page load and later-page loads separately, so the UI can show a
         * full-screen refresh apart from a footer load.
         */
        val initialState = MutableLiveData<NetworkState<LeadGenerationItemListResponse>>()
        val afterState = MutableLiveData<NetworkState<LeadGenerationItemListResponse>>()
        /**
         * Holds the last page delivered, so `loadAfter` can detect a server repeating the same
         * page.
         */
        private var items = emptyList<LeadGenerationItem>()

        /**
         * `params.key` is the page number. On success, null entries are dropped and the next key
         * is page+1. On failure, the callback is not called and only `afterState` carries the
         * error.
         */
        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, LeadGenerationItem>
        ) {
            afterState.postValue(NetworkState.Idle)
            scope.launch(Dispatchers.IO) {
                val page = params.key
                val response = networkStateCall {
                    repository.getLeadGenerationsItems(
                        maskedCardId = cardMaskedId,
                        mglProgramId = leadGeneration.id,
                        categoryId = categoryId.orEmpty(),
                        searchQuery = searchQuery,
                        page = page,
                        perPage = params.requestedLoadSize
                    )
                }
                afterState.postValue(response)
                if (response is NetworkState.Success) {
                    val products = response.value.data?.mapNotNull {
                        it ?: return@mapNotNull null
                        LeadGenerationItemMapper.map(it, leadGeneration.id, categoryId)
                    } ?: emptyList()
                    // If page 3 returns exactly the same items as page 2, no result is delivered
                    // for this load.
                    if (products == items) return@launch
                    items = products
                    callback.onResult(products, page + 1)
                }
            }
        }

        /**
         * Earlier pages are never requested from the server.
         */
        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, LeadGenerationItem>
        ) {
        }

        /**
         * Page 1 is fetched regardless of the initial load key of 0 set by the builder. The
         * previous key is 0 and the next key is 2, so the first `loadAfter` asks for page 2.
         */
        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, LeadGenerationItem>
        ) {
            initialState.postValue(NetworkState.Idle)
            scope.launch(Dispatchers.IO) {
                val response = networkStateCall {
                    repository.getLeadGenerationsItems(
                        maskedCardId = cardMaskedId,
                        mglProgramId = leadGeneration.id,
                        categoryId = categoryId.orEmpty(),
                        searchQuery = searchQuery,
                        page = 1,
                        perPage = params.requestedLoadSize
                    )
                }
                initialState.postValue(response)
                if (response is NetworkState.Success) {
                    val items = response.value.data?.mapNotNull {
                        it ?: return@mapNotNull null
                        LeadGenerationItemMapper.map(it, leadGeneration.id, categoryId)
                    } ?: emptyList()
                    // `this@ItemDataSource` is needed because the local `items` shadows the field
                    // used by the duplicate check in `loadAfter`.
                    this@ItemDataSource.items = items
                    callback.onResult(items, 1 - 1, 1 + 1)
                }
            }
        }
    }

    /**
     * One summary row: label, numeric value and an optional drawable resource.
     */
    data class Summary(
        val name: String,
        val value: Double,
        @DrawableRes val iconRes: Int?
    )

    /**
     * Pairs the share call's network state with the saved image path, which is null when no image
     * was saved.
     */
    class ShareResult(val state: NetworkState<LeadGenerationShareResponse>, val imagePath: String?)
}
