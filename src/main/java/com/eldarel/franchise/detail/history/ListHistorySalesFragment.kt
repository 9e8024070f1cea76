/*
 * Shows one tab of an ambassador's sales history, with a list, an empty state and pull-to-refresh.
 * The fragment reads a parcelable Model from its arguments and builds a HistorySalesViewModel from
 * that Model's status and the activity-shared FranchiseViewModel. The view model builds its
 * request from the ambassador detail through Listing2.switchMap and maps each response to
 * SalesHistoryItem entities. The fragment must be created through newInstance, because the Model
 * is read from arguments with no fallback.
 */
package com.eldarel.franchise.detail.history

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.SalesHistoryAdapter
import com.bakmiandroid.app.vf.R
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.SalesHistoryResponse
import com.eldarel.franchise.FranchiseViewModel
import com.eldarel.franchise.databinding.FragmentListHistorySalesBinding
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.SalesHistoryItem
import decoration.BottomSpacingDecoration
import kotlinx.parcelize.Parcelize
import app.livedata.Listing2
import mapper.toEntity
import app.network.MerchantWalletApi
import app.network.NetworkState
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.component.inject
import app.util.lazyViewModel
import app.util.dp
import app.util.handleFragment
import app.util.viewBinding

class ListHistorySalesFragment :
    BaseFragment(R.layout.fragment_list_history_sales) {

    companion object {
        fun newInstance(model: Model): ListHistorySalesFragment =
            ListHistorySalesFragment().apply {
                // The whole Model is stored under the "res_drawable" key, and model reads it back
                // from the same key, so both places must change together.
                arguments = bundleOf("res_drawable" to model)
            }
    }

    private val binding by viewBinding(FragmentListHistorySalesBinding::bind)

    private val viewModel by lazyViewModel {
        // Because this is lazy, model and the shared view model are only read on first access,
        // once the fragment is attached.
        HistorySalesViewModel(getSharedViewModel<FranchiseViewModel>(), model.status)
    }

    /**
     * Throws if the arguments lack the key, as happens when the fragment is built without
     * newInstance.
     */
    val model: Model by lazy { requireArguments().getParcelable<Model>("res_drawable")!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        val adapter = SalesHistoryAdapter()
        val empty = model.empty

        // The empty-state image and texts are set once from the Model and are only shown or hidden
        // afterwards.
        binding.emptyImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), empty.drawable))
        binding.emptyCaption.text = getString(empty.stringTitle)
        binding.emptySubcaption.text = getString(empty.stringMessage)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(BottomSpacingDecoration(8.dp))
        }

        binding.swipeRefresh.setOnRefreshListener {
            // A swipe re-runs the same request through retry, again for page 1.
            viewModel.requestHistory.retry()
        }

        viewModel.sales.observe(viewLifecycleOwner) { sales ->
            adapter.setItems(sales ?: emptyList())
            // The empty state only shows once a loaded list turns out empty
            binding.emptyView.isVisible = sales?.isEmpty() == true
        }

        // The spinner is on exactly while the state is NetworkState.Idle. Every state is then
        // passed on to handleFragment.
        viewModel.requestHistory.observe(viewLifecycleOwner) { result ->
            binding.swipeRefresh.isRefreshing = result is NetworkState.Idle

            handleFragment(result)
        }
    }

    class HistorySalesViewModel(ambasVm: FranchiseViewModel, private val status: String) :
        ScopedViewModel() {

        private val api: MerchantWalletApi by inject()

        /**
         * A null ambassador gives an error listing instead of a call. Otherwise one page of at
         * most 150 entries is requested, so older sales beyond that are not fetched.
         */
        val requestHistory: Listing2<ResponseV2<List<SalesHistoryResponse>>> =
            Listing2.switchMap(ambasVm.getAmbassadorDetail()) { ambassador ->
                if (ambassador == null) Listing2.error("null ambassadorDetail") else
                    Listing2(scope) {
                        api.getHistoryAmbassador(id = ambassador.code.orEmpty(), status = status, page = 1, perPage = 150)
                    }
            }

        /**
         * A null response becomes null rather than an empty list. The fragment then clears the
         * adapter but keeps the empty view hidden.
         */
        val sales: LiveData<List<SalesHistoryItem>?> = requestHistory.data.map { response ->
            if (response == null) null else response.data.map { res -> res.toEntity(status) }
        }

    }

    /**
     * The Model is Parcelable so it fits in the arguments bundle. Its status selects both the
     * request filter and the status given to toEntity.
     */
    @Parcelize
    data class Model(
        val status: String,
        val tabTitle: String,
        val empty: Empty
    ) : Parcelable {

        @Parcelize
        data class Empty(
            @DrawableRes
            val drawable: Int,
            @StringRes
            val stringTitle: Int,
            @StringRes
            val stringMessage: Int
        ) : Parcelable
    }
}
