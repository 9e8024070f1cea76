/*
 * Lists stores for the program of the locally stored card, pages them from
 * MerchantWalletApi.storesByShopCatalog using the typed search text and the last known device
 * location, and opens the catalog for a chosen store. ShopListViewModel chains the card detail
 * LiveData and searchQuery into a Listing, building a new data source factory and
 * LivePagedListBuilder for each new value. The fragment observes three streams derived from that
 * Listing. pagedList feeds ShopAdapter, refreshState drives the spinner, empty state and
 * single-store navigation, and networkState passes later-page failures to handleFragment. Tapping
 * an open row and the single-store path both pass the voucher_number argument as the default
 * voucher.
 */
package com.eldarel.wallet.ui.home.detail.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.StoreByShopResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.model.CatalogStore
import com.eldarel.wallet.ui.home.detail.Constants
import card.CardAction
import databinding.FragmentShopStoreBinding
import databinding.RowItemShopStoreBinding
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import app.livedata.Listing
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.carddetail.request.LocationRepo
import app.carddetail.request.provideCardDetailModel
import app.di.Feature.CatalogFeature
import util.setup as attachTextChanged
import app.util.setViewEnabled as enable
import app.util.hide as gone
import app.util.handleFragment
import app.util.hide
import app.util.loadUrl
import app.util.show

/**
 * Hosts the store list; the list state lives in ShopListViewModel obtained through viewModels(),
 * so it outlives view recreation.
 */
class ShopStoreFragment : BaseFragment(R.layout.fragment_shop_store) {

    private val viewModel: ShopListViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so base handling of the result still happens before the navigation
        // check below.
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request Constants.RESULT_FINISH also closes this list and returns
        // to the previous screen.
        if (requestCode == Constants.RESULT_FINISH && resultCode == Activity.RESULT_OK) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentShopStoreBinding
            .inflate(inflater, container, false)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // Every text change writes searchQuery, which makes the view model's listing switchMap
        // build a new data source and paged list; null text becomes a null query, later sent as an
        // empty location parameter.
        binding.etSearch.attachTextChanged {
            viewModel.searchQuery.value = it?.toString()
        }

        // When the argument is absent this is null and is passed unchanged as defaultVoucher.
        val voucherNumber = arguments?.getString("voucher_number", null)

        // Row tap handler: maps the tapped response into a CatalogStore, with a null name becoming
        // "" and a null isOpen counting as false.
        val shopAdapter = ShopAdapter {
            CatalogFeature.start(
                fragment = this@ShopStoreFragment,
                card = viewModel.repository.getCardNumber(),
                catalogType = CardAction.BUY,
                store = CatalogStore(
                    it.id,
                    it.code,
                    it.name ?: "",
                    it.isOpen == true,
                    it.phone,
                    it.latitude,
                    it.longitude,
                ),
                defaultVoucher = voucherNumber,
            )
        }

        binding.rvStores.adapter = shopAdapter
        binding.rvStores.layoutManager = LinearLayoutManager(context)

        binding.swipeRefresh.setOnRefreshListener {
            // Invalidates the current data source, so the paged list asks the factory for a new
            // source and reloads from page 1 with the same query and location.
            viewModel.retry()
        }

        viewModel.pagedList.observe(viewLifecycleOwner, Observer {
            // Each new PagedList replaces the adapter's list; diffCallback decides which rows
            // changed.
            shopAdapter.submitList(it)
        })
        // refreshState only carries the initial load of the current source, so the spinner and
        // empty state follow the first page alone.
        viewModel.refreshState.observe(viewLifecycleOwner, Observer { networkState ->
            binding.swipeRefresh.isRefreshing = networkState is NetworkState.Idle
            when (networkState) {
                is NetworkState.Success -> {
                    // The single-store and empty checks below count only the first page's stores
                    // after filterBlankStores.
                    val stores = networkState.value.data.filterBlankStores()
                    // A single store without a search query is opened right away
                    val shouldNavigationInstantly =
                        stores.size == 1 && viewModel.searchQuery.value.isNullOrBlank()
                    // Example: blank query with exactly one store opens its catalog at once; query
                    // "abc" with one store keeps the list and shows the app bar.
                    if (shouldNavigationInstantly) {
                        val store = stores.first()
                        CatalogFeature.start(
                            fragment = this@ShopStoreFragment,
                            card = viewModel.repository.getCardNumber(),
                            catalogType = CardAction.BUY,
                            store = CatalogStore(
                                store.id,
                                store.code,
                                store.name ?: "",
                                store.isOpen == true,
                                store.phone,
                                store.latitude,
                                store.longitude,
                            ),
                            defaultVoucher = voucherNumber,
                        )
                    } else {
                        binding.appBarLayout3.show()
                    }
                    // Shown also when the page had entries that filterBlankStores removed.
                    if (stores.isEmpty()) {
                        binding.groupEmptyState.show()
                    } else {
                        binding.groupEmptyState.hide()
                    }
                }

                else -> handleFragment(networkState)
            }
        })
        // Reflects loadAfter pages only; Success needs no action because the items already reached
        // the adapter through the paging callback.
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is NetworkState.Success -> Unit
                else -> handleFragment(it)
            }

        })

        // Turns the spinner on before any state arrives; the refreshState observer overwrites it
        // once the first load posts.
        binding.swipeRefresh.isRefreshing = true

        return binding.root

    }

    /**
     * Inner class so its view holders can read viewModel to match today's opening hours.
     */
    inner class ShopAdapter(val onClick: (StoreByShopResponse) -> Unit) :
        PagedListAdapter<StoreByShopResponse, ShopAdapter.ShopViewHolder>(
            diffCallback
        ) {
        override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
            // getItem can return null for an item not yet loaded; bind then leaves the row's views
            // as they were.
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
            return ShopViewHolder(parent)
        }

        inner class ShopViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_shop_store, parent, false)
        ) {

            /**
             * Bound once per holder and reused for every item the holder shows.
             */
            private val binding = RowItemShopStoreBinding.bind(itemView)

            fun bind(storeByShopResponse: StoreByShopResponse?) {
                if (storeByShopResponse == null) {

                } else {
                    with(binding) {
                        ivStore.loadUrl(
                            url = storeByShopResponse.imageUrl,
                            placeholder = R.drawable.no_image_store
                        )
                        tvName.text = storeByShopResponse.name
                        tvAddress.text = storeByShopResponse.address

                        // The value is divided by 1000 and labelled km, e.g. 1500 becomes "1.5
                        // km"; the format uses the default locale, so the decimal separator can
                        // differ.
                        val distance = storeByShopResponse.distance
                        if (distance != null) {
                            tvDistance.show()
                            val km = distance / 1000.0
                            tvDistance.text = "%.1f km".format(km) // pakai 1 desimal
                        } else {
                            tvDistance.gone()
                        }
                        // Only stores with isOpen exactly true are clickable; null counts as
                        // closed.
                        if (storeByShopResponse.isOpen == true) {
                            root.enable(true)
                            tvClosed.hide()
                            root.setOnClickListener {
                                onClick(storeByShopResponse)
                            }
                            // Operating info appears only when isOpen24Hours is explicitly false;
                            // null or true hides it.
                            if (storeByShopResponse.isOpen24Hours == false) lytOperatingInfo.show() else lytOperatingInfo.hide()
                        } else {
                            root.enable(false)
                            tvClosed.show()
                            // An empty listener replaces any listener left from an open store this
                            // recycled holder showed before.
                            root.setOnClickListener { }
                            lytOperatingInfo.hide()
                        }
                        // Entries are matched on the ISO day number from getTodayDayOfWeek (Monday
                        // 1 to Sunday 7); the first match wins, and a null list or no match hides
                        // the hours row.
                        val opToday = storeByShopResponse.operationHours
                            ?.firstOrNull { it?.day == viewModel.getTodayDayOfWeek() }
                        if (opToday != null) {
                            tvOpenHour.show()
                            tvOpenHour.text = "${opToday.openTime} - ${opToday.closeTime}"
                        } else {
                            tvOpenHour.gone()
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds the paging chain from the card detail and search query and exposes its states to the
     * fragment.
     */
    class ShopListViewModel : ScopedViewModel() {
        val repository by provideCardDetailModel()
        /**
         * Null means no search; the fragment writes every edit here, and each write restarts the
         * listing below.
         */
        val searchQuery = MutableLiveData<String?>(null)

        private val locationProvider = LocationRepo()

        /**
         * Each emission of the card detail or the query reruns the liveData block; with no
         * programId it returns without emitting, so no new Listing is made for that value.
         */
        private val listing =
            repository.getLocalCardDetail().switchMap { cardDetail ->
                searchQuery.switchMap { query ->
                    liveData {
                        val programId = cardDetail?.programId ?: return@liveData
                        // Only an AvailableState yields coordinates; any other state leaves
                        // latitude and longitude null, which the data source sends as empty
                        // strings.
                        val lastLocation =
                            locationProvider.lastLocation() as? LocationRepo.LocationState.AvailableState
                        val location = lastLocation?.location
                        val latitude = location?.latitude
                        val longitude = location?.longitude

                        val sourceFactory =
                            ShopsDataSource.ShopsDataSourceFactory(programId, query, latitude, longitude)
                        // Page size and initial hint are both 15, so the first request asks for 15
                        // stores, the same as each later page.
                        val pagedListConfig =
                            PagedList.Config.Builder().setPageSize(15)
                                .setInitialLoadSizeHint(15).build()
                        val pagedList = LivePagedListBuilder<Int, StoreByShopResponse>(
                            sourceFactory,
                            pagedListConfig
                        ).build()
                        // The state streams switch over sourceLiveData, so after an invalidation
                        // they follow the new source; refresh invalidates whichever source is
                        // current at call time.
                        emit(
                            Listing(
                                pagedList = pagedList,
                                loadMoreState = sourceFactory.sourceLiveData.switchMap { it.resultState },
                                refresh = { sourceFactory.sourceLiveData.value?.invalidate() },
                                refreshState = sourceFactory.sourceLiveData.switchMap { it.initialState }
                            )
                        )
                    }
                }
            }

        /**
         * Each stream switches to the new Listing's LiveData whenever listing emits, so observers
         * never need to resubscribe after a new query.
         */
        val pagedList = listing.switchMap { it.pagedList }
        val networkState = listing.switchMap { it.loadMoreState }
        val refreshState = listing.switchMap { it.refreshState }

        fun retry() {
            // Does nothing until a Listing has been emitted.
            listing.value?.refresh?.invoke()
        }

        /**
         * Converts Calendar numbering (Sunday 1 to Saturday 7) to ISO numbering (Monday 1 to
         * Sunday 7): Calendar.SUNDAY (1) becomes 7, Calendar.MONDAY (2) becomes 1; any other value
         * passes through unchanged.
         */
        private fun toIsoDayOfWeek(dayNumber: Int): Int = when (dayNumber) {
            Calendar.SUNDAY -> 7
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> dayNumber
        }

        fun getTodayDayOfWeek(): Int {
            // Calendar.getInstance uses the device's default time zone, so "today" is local.
            val today = Calendar.getInstance()
            return toIsoDayOfWeek(today.get(Calendar.DAY_OF_WEEK))
        }

        /**
         * Page-keyed source whose key is the server page number, starting at 1.
         */
        class ShopsDataSource(
            private val programId: String,
            val query: String?,
            val latitude: Double?,
            val longitude: Double?,
        ) :
            PageKeyedDataSource<Int, StoreByShopResponse>(), KoinComponent {
            /**
             * initialState reports only loadInitial and resultState only loadAfter; the view model
             * exposes them as refreshState and networkState.
             */
            val initialState = MutableLiveData<NetworkState<ResponseV2<List<StoreByShopResponse>>>>()
            val resultState = MutableLiveData<NetworkState<ResponseV2<List<StoreByShopResponse>>>>()
            /**
             * Resolved lazily from Koin on first use.
             */
            val api: MerchantWalletApi by inject()

            override fun loadAfter(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, StoreByShopResponse>,
            ) {
                // The key is the nextKey set by the previous load: after the initial load it is 2,
                // so this requests page 2 and hands 3 forward.
                val pageNumber = params.key
                val perPage = params.requestedLoadSize
                // runBlocking keeps the call synchronous on the thread paging calls this on, so
                // the callback runs before loadAfter returns; states are posted because that
                // thread is not the main thread.
                runBlocking {
                    resultState.postValue(NetworkState.Idle)
                    val resultNetworkState = networkStateCall {
                        api.storesByShopCatalog(
                            programId = programId,
                            page = pageNumber,
                            perPage = perPage,
                            lat = latitude?.toString().orEmpty(),
                            lng = longitude?.toString().orEmpty(),
                            location = query.orEmpty(),
                        )
                    }
                    // Only a successful response delivers items and a next key; any other result
                    // is just posted to resultState for the fragment.
                    if (resultNetworkState is NetworkState.Success) {
                        callback.onResult(resultNetworkState.value.data.filterBlankStores(), pageNumber + 1)
                    }
                    resultState.postValue(resultNetworkState)
                }
            }

            override fun loadBefore(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, StoreByShopResponse>,
            ) {

            }

            /**
             * Always requests page 1 with the requested load size (15 from the config hint).
             */
            override fun loadInitial(
                params: LoadInitialParams<Int>,
                callback: LoadInitialCallback<Int, StoreByShopResponse>,
            ) {
                // Posted before the request so the fragment shows the spinner while the first page
                // loads.
                initialState.postValue(NetworkState.Idle)
                val perPage = params.requestedLoadSize
                runBlocking {
                    val resultNetworkState = networkStateCall {
                        api.storesByShopCatalog(
                            programId = programId,
                            page = 1,
                            perPage = perPage,
                            lat = latitude?.toString().orEmpty(),
                            lng = longitude?.toString().orEmpty(),
                            location = query.orEmpty(),
                        )
                    }
                    if (resultNetworkState is NetworkState.Success) {
                        // Passes nextKey 2 so loadAfter continues at the second page.
                        callback.onResult(resultNetworkState.value.data.filterBlankStores(), 0, 2)
                    }
                    initialState.postValue(resultNetworkState)
                }
            }

            /**
             * Holds one query and location; every create, on first build and after each
             * invalidate, makes a fresh source with the same parameters.
             */
            class ShopsDataSourceFactory(
                private val programId: String,
                private val query: String?,
                private val latitude: Double?,
                private val longitude: Double?,
            ) :
                DataSource.Factory<Int, StoreByShopResponse>() {
                val sourceLiveData = MutableLiveData<ShopsDataSource>()
                override fun create(): DataSource<Int, StoreByShopResponse> {
                    val source = ShopsDataSource(
                        programId = this.programId,
                        query = query,
                        latitude = latitude,
                        longitude = longitude,
                    )
                    // Publishing the new source lets the state streams and refresh switch to it.
                    sourceLiveData.postValue(source)
                    return source
                }
            }

        }
    }

    companion object {
        /**
         * Rows are matched by id; a matched row is rebound only when the responses are not equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<StoreByShopResponse>() {
            override fun areItemsTheSame(
                oldItem: StoreByShopResponse,
                newItem: StoreByShopResponse,
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: StoreByShopResponse,
                newItem: StoreByShopResponse,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
