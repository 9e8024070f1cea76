/*
 * Shows a paged, pull-to-refresh list of lead generation history entries for one status, plus an
 * empty-state view built from the fragment arguments. The fragment reads a parcelable Model from
 * its arguments and builds a HistoryMglViewModel from the activity-shared MglViewModel and the
 * model's status, then observes its paged list and refresh state. The view model's data source
 * factory creates page-keyed sources that call the API on the IO dispatcher and post network
 * states into LiveData. Because the factory publishes each new source, refresh and state tracking
 * always follow the latest one; refresh invalidates that source, and the paged list then builds a
 * fresh one.
 */
package com.eldarel.mgl.detail.history

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.mgl.R
import com.eldarel.common.model.network.response.LeadGenerationsHistoryResponse
import com.eldarel.mgl.MglViewModel
import com.eldarel.mgl.databinding.MglFragmentListHistorySalesBinding
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import decoration.BottomSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import selderex.SeldeRexAdapter
import app.livedata.Listing
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import app.util.dp
import app.util.handleFragment
import app.util.lazyViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.Config
import app.util.viewBinding

class ListHistoryMglFragment :
    BaseFragment(R.layout.mgl_fragment_list_history_sales) {

    /**
     * Read lazily from the arguments; the non-null assertion throws if the fragment was created
     * without newInstance, so the Model argument must always be present.
     */
    private val model by lazy { requireArguments().getParcelable<Model>(ARG_MODEL)!! }
    /**
     * The host activity is passed as the store owner, so the MglViewModel is shared with the
     * activity and supplies the card id used for every request.
     */
    private val viewModel by lazyViewModel {
        HistoryMglViewModel(
            // view model shared with the host activity
            getSharedViewModel<MglViewModel>(
                null,
                { activity as ViewModelStoreOwner },
                null
            ),
            model.status
        )
    }

    private val binding by viewBinding(MglFragmentListHistorySalesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        // region initialize view
        val adapter = SeldeRexAdapter(viewModel.status)
        // Model.Empty holds resource ids, which are resolved here into the empty-state image and
        // the two caption strings.
        with(model.empty) {
            binding.imgEmpty.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    image
                )
            )
            binding.tvEmptyCaption.setText(getString(title))
            binding.tvEmptySubcaption.setText(getString(message))
        }
        with(binding.rvHistory) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(BottomSpacingDecoration(8.dp))
        }
        binding.swipeRefresh.setOnRefreshListener(::onRefresh)
        // endregion initialize view

        // region observe liveData
        viewModel.pagedList.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            adapter.submitList(it)
        }
        viewModel.responseState.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Idle is posted at the start of each initial load, so the refresh spinner shows until
            // that load posts any other state.
            binding.swipeRefresh.isRefreshing = it is NetworkState.Idle
            if (it is NetworkState.Success) {
                with(binding) {
                    // Only the first-page result drives the empty layout, because responseState
                    // follows the initial state alone; later pages never hide or show it.
                    layoutEmpty.isVisible = it.value.data.isNullOrEmpty()
                }
            }
            handleFragment(it)
        }
        // endregion observe liveData
    }

    private fun onRefresh() {
        // Does nothing until historyListing has emitted, since there is no Listing to refresh yet.
        viewModel.historyListing.value?.refresh?.invoke()
    }

    class HistoryMglViewModel(
        mglVm: MglViewModel,
        val status: String
    ) : ScopedViewModel() {

        private val koinScope = getKoin()
        private val repository: MerchantWalletApi by lazy {
            koinScope.get(MerchantWalletApi::class, null, null)
        }

        /**
         * The liveData builder runs when first observed and emits one Listing, so the factory and
         * paged list are built once per view model.
         */
        val historyListing = liveData(liveDataContext) {
            val factory = HistoryDataSourceFactory(
                cardMaskedId = mglVm.cardMaskedId,
                status = status
            )
            // Pages of 15 items are requested, and the next load starts when 7 items remain before
            // the end. The initial key 0 is not read by loadInitial, which always asks for page 1.
            val pagedList = LivePagedListBuilder(
                factory,
                Config(
                    pageSize = 15,
                    prefetchDistance = 7,
                    enablePlaceholders = true,
                    initialLoadSizeHint = 15
                )
            ).setInitialLoadKey(0).build()
            // Both states use switchMap over currentSource, so after an invalidate they switch to
            // the new source's LiveData instead of the stale one.
            emit(Listing(
                pagedList = pagedList,
                loadMoreState = factory.currentSource.switchMap { it.afterState },
                refresh = { factory.currentSource.value?.invalidate() },
                refreshState = factory.currentSource.switchMap { it.initialState }
            ))
        }

        val responseState = historyListing.switchMap { it.refreshState }
        val pagedList = historyListing.switchMap { it.pagedList }

        inner class HistoryDataSourceFactory(
            private val cardMaskedId: String,
            private val status: String,
        ) : DataSource.Factory<Int, LeadGenerationsHistoryResponse.Data>() {

            val currentSource = MutableLiveData<HistoryDataSource>()
            override fun create(): DataSource<Int, LeadGenerationsHistoryResponse.Data> =
                HistoryDataSource(cardMaskedId, status).also {
                    // Uses postValue because the paging library may call create off the main
                    // thread.
                    currentSource.postValue(it)
                }
        }

        inner class HistoryDataSource(
            private val cardMaskedId: String,
            private val status: String,
        ) : PageKeyedDataSource<Int, LeadGenerationsHistoryResponse.Data>() {

            val initialState = MutableLiveData<NetworkState<LeadGenerationsHistoryResponse>>()
            val afterState = MutableLiveData<NetworkState<LeadGenerationsHistoryResponse>>()

            override fun loadInitial(
                params: PageKeyedDataSource.LoadInitialParams<Int>,
                callback: PageKeyedDataSource.LoadInitialCallback<Int, LeadGenerationsHistoryResponse.Data>
            ) {
                initialState.postValue(NetworkState.Idle)
                scope.launch(Dispatchers.IO) {
                    // The server pages start at 1. For example, with a requested load size of 15,
                    // page 1 is fetched and the callback gets previous key 0 and next key 2.
                    val idx = 1
                    val state = networkStateCall {
                        repository.getLeadGenerationsHistory(
                            maskedCardId = cardMaskedId,
                            status = status,
                            page = idx,
                            perPage = params.requestedLoadSize
                        )
                    }
                    initialState.postValue(state)
                    // On a failed call the callback is never invoked, so the list stays without
                    // data and the error is reported only through initialState.
                    if (state is NetworkState.Success) {
                        val data = state.value.data.orEmpty()
                        callback.onResult(data, idx - 1, idx + 1)
                    }
                }
            }

            /**
             * Loading earlier pages is a no-op, so the previous key passed from loadInitial is
             * never used.
             */
            override fun loadBefore(
                params: PageKeyedDataSource.LoadParams<Int>,
                callback: PageKeyedDataSource.LoadCallback<Int, LeadGenerationsHistoryResponse.Data>
            ) = Unit

            override fun loadAfter(
                params: PageKeyedDataSource.LoadParams<Int>,
                callback: PageKeyedDataSource.LoadCallback<Int, LeadGenerationsHistoryResponse.Data>
            ) {
                afterState.postValue(NetworkState.Idle)
                scope.launch(Dispatchers.IO) {
                    // The key is the next key handed back by the previous load: 2 after the first
                    // page, then 3, and so on.
                    val idx = params.key
                    val state = networkStateCall {
                        repository.getLeadGenerationsHistory(
                            maskedCardId = cardMaskedId,
                            status = status,
                            page = idx,
                            perPage = params.requestedLoadSize
                        )
                    }
                    afterState.postValue(state)
                    if (state is NetworkState.Success) {
                        val data = state.value.data.orEmpty()
                        // The next key is always one past the page just loaded. For example, key 2
                        // fetches page 2 and passes 3.
                        callback.onResult(data, idx + 1)
                    }
                }
            }
        }
    }

    /**
     * Specific model for each fragment
     */
    @Parcelize
    data class Model(
        val status: String,
        val tabTitle: String,
        val empty: Empty
    ) : Parcelable {

        /**
         * image is a drawable resource id; title and message are string resource ids passed to
         * getString.
         */
        @Parcelize
        data class Empty(
            val image: Int,
            val title: Int,
            val message: Int
        ) : Parcelable
    }

    companion object {
        /**
         * The bundle key under which newInstance stores the Model and the lazy model property
         * reads it back.
         */
        private const val ARG_MODEL = "res_drawable"

        /**
         * This is the intended entry point, because it puts the Model into the arguments that the
         * fragment later requires.
         */
        fun newInstance(model: Model) = ListHistoryMglFragment().apply {
            arguments = bundleOf(ARG_MODEL to model)
        }
    }
}
