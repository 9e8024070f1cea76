/*
 * Shows one catalog category as a two-column product grid, picking the voucher adapter when the
 * category name contains "voucher" and the general adapter otherwise. The view model gets the
 * category from the fragment arguments, plus the sort/filter state and the category flow from the
 * activity-scoped CatalogViewModel. Each Success emitted by itemList refills the adapter and
 * toggles the empty-state text. onStop stores the grid scroll state in the view model, and the
 * next Success restores it once.
 */
package app.catalog.item

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.util.viewBinding
import decoration.GridItemDecoration
import app.catalog.ui.CatalogFragment
import app.flow.collectIn
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.hide
import app.util.show
import app.util.handleFragmentError
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.catalog.databinding.FragmentItemListBinding
import com.eldarel.common.model.network.response.CategoriesResponse

class ItemListFragment : CatalogFragment(CatalogR.layout.fragment_item_list) {

    /**
     * The factory reads the "type" argument with !!, so the fragment must be built through
     * newInstance. Otherwise the first access to viewModel throws.
     */
    private val viewModel by viewModels<ItemListViewModel> {
        val category = requireArguments().getParcelable<CategoriesResponse>("type")!!
        val model = ViewModelProvider(requireActivity()).get(CatalogViewModel::class.java)
        object: ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ItemListViewModel(category, model.sortFilterState, model.getCategoryFlow(category)) as T
            }
        }
    }
    private val binding by viewBinding(FragmentItemListBinding::bind)

    override fun onResume() {
        super.onResume()
        AnalyticsTracker().logEvent("view_category", bundleOf(
            "category_name" to viewModel.category.name,
        ))
    }

    override fun onStop() {
        // The state is kept in the view model because it outlives the view. If there is no layout
        // manager, null is stored and nothing is restored later.
        viewModel.savedListState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.addItemDecoration(GridItemDecoration(2, 16, false, false, false))
        val storeId = this.sharedViewModel.catalogStore?.id
        // The match ignores case. A null name gives false, so the general CatalogAdapter is used.
        val isVoucher = viewModel.category.name?.contains("voucher", true) ?: false
        // Items are disabled only when a store is known and isOpen is false. A missing store or a
        // null isOpen leaves them enabled.
        val disabled = this.sharedViewModel.catalogStore?.isOpen?.not() ?: false
        val buyMode = sharedViewModel.isBuyPurchase
        // cardDetail is read once here. The collector below uses this snapshot, not later values
        // of cardDetail.
        val cardDetail = viewModel.cardDetail.value
        // A currency symbol is passed only in buy mode. Otherwise the adapters get null.
        val currency = if (buyMode) cardDetail?.merchant?.currencySymbol else null
        val decimalDigits = cardDetail?.merchant?.decimalDigit
        val conditions = cardDetail?.conditions
        val pointProgram = conditions?.isPointProgram ?: false
        // If the card has no program rate, the multiplier falls back to 1.0.
        val multiplierPoint = cardDetail?.program?.pointProgramRate ?: 1.0
        val adapter = if (isVoucher) CatalogItemAdapter(this::onItemClicked, buyMode, disabled, pointProgram, multiplierPoint, currency, decimalDigits, storeId)
        else CatalogAdapter(this::onItemClicked, buyMode, disabled, pointProgram, multiplierPoint, currency, decimalDigits, storeId)
        binding.recyclerView.adapter = adapter
        binding.emptyState.text = String.format(resources.getString(R.string.no_category_name_is_currently_available), viewModel.category.name)
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 2 spans, a view-type-1 item fills the whole row. Every other item takes one
                // column, half the row.
                override fun getSpanSize(position: Int): Int {
                    // View type 1 spans both columns
                    return if (adapter.getItemViewType(position) == 1) 2 else 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.swipeRefresh.setOnRefreshListener { viewModel.toggleLoading() }

        viewModel.itemList.collectIn(viewLifecycleOwner.lifecycleScope) {
            binding.swipeRefresh.isRefreshing = it is RequestState.Loading
            if (it is RequestState.Failure) handleFragmentError(it.error)
            else if (it is RequestState.Success) {
                val data = it.result
                val products = data.items
                val uiState = data.uiState
                val conditions = cardDetail?.conditions
                if (products.isEmpty()) binding.emptyState.show()
                else binding.emptyState.hide()
                adapter.setData(products, conditions, uiState)
                // The state is cleared before it is restored, so later emissions such as swipe
                // refreshes keep the current scroll position.
                viewModel.savedListState?.let {
                    viewModel.savedListState = null
                    layoutManager.onRestoreInstanceState(it)
                }
            }
        }
    }

    companion object {
        /**
         * The key must match the "type" key the view model factory reads, or that read fails with
         * a null.
         */
        fun newInstance(category: CategoriesResponse): ItemListFragment {
            return ItemListFragment().apply { arguments = bundleOf("type" to category) }
        }
    }
}
