/*
 * Shows a searchable, paged list of stores for one distributor, with swipe-to-refresh, a result
 * count and a one-time request for fine location. The fragment feeds search text and adapter
 * counts into the nested ViewModel, which builds a new paged listing for each query and exposes
 * the pages as stores. It combines query, count and initial-load state into a State flow, which
 * StateCollector renders as shimmer, list or no-result message. CountObserver closes the loop by
 * reporting the adapter's size back to the ViewModel, so the count shown always lags the list by
 * one post.
 */
package com.eldarel.wallet.ui.common.store

import ui.store.StoreDiffAdapter
import android.Manifest.permission
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.base.openStoreInMaps
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import databinding.FragmentStoreListBinding
import decoration.SpacingItemDecoration
import app.util.viewBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import app.livedata.Listing
import app.history.mapper.Distributor
import app.network.NetworkState
import app.pagination.StoreDataSourceFactory
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.carddetail.request.DistributionRepo
import app.util.addDefaultClearButton
import app.util.hide
import app.util.show

/**
 * Also serves as the rationale callback for the permission request, so accepting the rationale
 * marks the ViewModel as refreshing.
 */
internal class StoreListFragment : BaseFragment(R.layout.fragment_store_list),
    EasyPermissions.RationaleCallbacks {
    private val binding by viewBinding(FragmentStoreListBinding::bind)
    /**
     * The "distributor" argument must have been put there by args(). requireArguments() throws
     * if the fragment has no arguments, and !! throws if the key is absent.
     */
    private val viewModel by viewModels<ViewModel> {
        ViewModelFactory(distributor = requireArguments().getParcelable("distributor")!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()

        binding.rvStoreList.layoutManager = LinearLayoutManager(view.context)
        // Pulling down invalidates the current data source; the spinner is turned off only when
        // StateCollector later receives a non-Loading state.
        binding.swipeRefresh.setOnRefreshListener(::onRefresh)
        // Clearing the field or typing only spaces posts null, which reloads the unfiltered list
        // rather than searching for blank text.
        binding.searchEditText.addDefaultClearButton {
            viewModel.setSearchQuery(it?.toString())
        }

        binding.rvStoreList.addItemDecoration(
            SpacingItemDecoration(context, 1, horizontal = false)
        )
        val adapter = StoreDiffAdapter { openStoreInMaps(it) }
        // Registered before the adapter is attached so the first submitted page's insertions
        // already update the count.
        adapter.registerAdapterDataObserver(CountObserver(adapter, this))
        binding.rvStoreList.adapter = adapter

        // 112 is the request code of the location permission
        if (!viewModel.isRefreshing &&
            !EasyPermissions.hasPermissions(requireActivity().application, permission.ACCESS_FINE_LOCATION)
        ) {
            // Skipped once any permission result or accepted rationale has set isRefreshing;
            // because the ViewModel outlives the view, a recreated view does not ask again.
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    112,
                    permission.ACCESS_FINE_LOCATION
                )
                    .setRationale(getString(R.string.permission_title_location) + "\n" + getString(R.string.permission_location_here))
                    .build()
            )
        }

        // Tied to the view's lifecycle so a recreated view does not stack a second observer on the
        // same adapter.
        viewModel.stores.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // launchWhenStarted suspends collection while the view is stopped, so the collector never
        // touches views that are not started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.renderState.collect(StateCollector(binding, this@StoreListFragment))
        }
    }

    /**
     * Always hands 112 to EasyPermissions as the request code, so the callbacks below receive 112.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(112,
            permissions,
            grantResults,
            object : EasyPermissions.PermissionCallbacks {
                // Marks the ViewModel as refreshing, then invalidates the current data source so
                // the list loads again.
                override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                    requestRefresh()
                    if (requestCode == 112) {
                        viewModel.refresh()
                    }
                }

                // A denial only marks refreshing, which stops the request being made again; the
                // list is not reloaded.
                override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                    requestRefresh()
                }

                // Left empty because results are routed through the two callbacks above.
                override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
                ) {
                }
            })
    }

    /**
     * The cast requires the host to be an AppCompatActivity; supportActionBar is non-null here
     * because setSupportActionBar has just run.
     */
    fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            this.supportActionBar!!.apply {
                setDisplayShowTitleEnabled(false)
                this.setHomeAsUpIndicator(R.drawable.ic_24_chevron_left_app_bar_foreground)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    private fun requestRefresh() {
        viewModel.isRefreshing = true
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    /**
     * Toggles between the list and the message view; the message text is set only in the error
     * case, so a stale message stays hidden until replaced.
     */
    private fun showErrorState(isError: Boolean, message: String? = null) {
        if (isError) {
            binding.rvStoreList.hide()
            binding.tvError.show()
            binding.tvError.text = message
        } else {
            binding.rvStoreList.show()
            binding.tvError.hide()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        requestRefresh()
    }

    override fun onRationaleDenied(requestCode: Int) {
        /* no-op */
    }

    /**
     * Holds the binding and fragment so it can render each State emitted by renderState.
     */
    private class StateCollector(
        private val binding: FragmentStoreListBinding,
        private val fragment: StoreListFragment
    ) : FlowCollector<ViewModel.State> {
        override suspend fun emit(state: ViewModel.State) = collectState(state)

        /**
         * Any non-Loading state ends the shimmer and the swipe spinner before its own branch runs.
         */
        private suspend fun collectState(state: ViewModel.State) {
            if (state is ViewModel.State.Loading) {
                binding.shimmerLayout.show()
                binding.shimmerLayout.startShimmerAnimation()
                binding.rvStoreList.hide()
            } else {
                binding.shimmerLayout.hide()
                binding.shimmerLayout.stopShimmerAnimation()
                binding.rvStoreList.show()
                binding.swipeRefresh.isRefreshing = false
                // The list shown just above is hidden again here by showErrorState, leaving only
                // the no-result message and a count of 0.
                if (state is ViewModel.State.Empty) {
                    fragment.showErrorState(true, fragment.getString(R.string.message_store_search_no_result))
                    binding.tvCount.text = 0.toString()
                } else if (state is ViewModel.State.Content) {
                    fragment.showErrorState(false)
                    binding.tvCount.text = state.size.toString()
                }
            }
        }
    }

    /**
     * Ignores the requested class and always builds this ViewModel with the distributor from the
     * arguments.
     */
    private class ViewModelFactory(private val distributor: Distributor) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(aClass: Class<T>): T {
            return ViewModel(distributor) as T
        }
    }

    /**
     * Survives view recreation, which is why isRefreshing can suppress a second permission
     * request.
     */
    class ViewModel(val distributor: Distributor) : ScopedViewModel() {
        /**
         * Starts as null, so renderState's combine gets a query value at once and the first
         * listing loads unfiltered.
         */
        private val searchQuery = MutableLiveData<String?>(null)
        private val repository = DistributionRepo(scope)
        private val loading = MutableLiveData<Boolean>()
        private val isLoading: LiveData<Boolean> = loading
        /**
         * Starts at 0 and is raised by CountObserver after items are inserted into the adapter.
         */
        private val itemCount = MutableLiveData(0)
        /**
         * Each distinct query replaces the whole listing; switchMap drops the previous paged list,
         * so stores only ever emits pages for the latest query.
         */
        private val listing = searchQuery.switchMap { query ->
            liveData(context = liveDataContext) {
                // A fresh factory per query, so refresh() and the state LiveData below act only on
                // this query's source.
                val dataSourceFactory = StoreDataSourceFactory(distributor, repository, scope, query)
                // Pages of 25 items, with loading of the next page starting when the user is
                // within 50 items of the end.
                val pagingConfig = PagedList.Config.Builder()
                    .setPageSize(25)
                    .setPrefetchDistance(50)
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(25)
                    .build()
                @Suppress("DEPRECATION")
                val pagedList = LivePagedListBuilder(dataSourceFactory, pagingConfig)
                    .setInitialLoadKey(0)
                    .build()
                // Both states follow whichever source the factory currently holds, so after an
                // invalidate they track the replacement source.
                val loadMoreState =
                    dataSourceFactory.sourceLiveData.switchMap { it.loadAfterState }
                val refreshState =
                    dataSourceFactory.sourceLiveData.switchMap { it.initialState }
                emit(
                    Listing(
                        pagedList = pagedList,
                        loadMoreState = loadMoreState,
                        refresh = {
                            dataSourceFactory.sourceLiveData.value?.invalidate()
                        },
                        refreshState = refreshState
                    )
                )
            }
        }
        /**
         * Tracks the initial-load state of the current listing, which renderState uses to decide
         * whether to show Loading.
         */
        private val refreshFlag = listing.switchMap { it.refreshState }
        val stores = listing.switchMap { it.pagedList }
        var isRefreshing = false

        /**
         * combine emits only after all three sources have produced a value, then again on any
         * change; an Idle initial state is treated as still loading.
         */
        val renderState = combine (
            searchQuery.asFlow(),
            itemCount.asFlow(),
            refreshFlag.asFlow()
        ) { query, total, result ->
            if (result is NetworkState.Idle) {
                State.Loading
            } else {
                // For example, query "cafe" with total 0 gives Empty, and no query with total 12
                // gives Content(12); total 0 is always Empty.
                when {
                    total == 0 && query.isNullOrBlank().not() -> {
                        State.Empty
                    }
                    total != 0 -> State.Content(total!!)
                    else -> State.Empty
                }
            }
        }

        /**
         * Does nothing before the first listing has been emitted, because listing.value is still
         * null.
         */
        fun refresh() {
            listing.value?.refresh?.invoke()
        }

        /**
         * postValue can be called from any thread; rapid calls before the main thread runs keep
         * only the last value.
         */
        fun setSearchQuery(searchQuery: CharSequence?) {
            this.searchQuery.postValue(if (searchQuery.isNullOrBlank()) null else searchQuery.toString())
        }

        fun setItemCount(count: Int) {
            this.itemCount.postValue(count)
        }

        sealed class State {
            object Loading : State()
            class Content(val size: Int) : State()
            object Empty : State()
        }
    }

    /**
     * Counts only insertions and removals, which covers the paged list growing as pages load and
     * shrinking when it is replaced.
     */
    private class CountObserver(
        private val adapter: StoreDiffAdapter,
        private val fragment: StoreListFragment
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            reportCount()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            reportCount()
        }

        /**
         * Reads the adapter's current total rather than the changed range, so each event reports
         * the full list size.
         */
        fun reportCount() {
            val count = adapter.itemCount
            fragment.viewModel.setItemCount(count)
        }
    }

    companion object {
        /**
         * Stores the distributor under the key that the viewModels factory above reads back with
         * getParcelable.
         */
        fun args(data: CardDetail.Program.Distributor): Bundle {
            return bundleOf(
                "distributor" to Distributor(
                    data.id,
                    data.brand,
                    data.address
                )
            )
        }
    }
}
