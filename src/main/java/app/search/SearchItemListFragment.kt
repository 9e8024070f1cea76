/*
 * Shows search results for the current card as a two-column grid and logs each successful search
 * to analytics. onViewCreated builds the adapter from the shared view model's card detail and
 * catalog store. It then collects three flows in lifecycleScope: item/condition pairs fill the
 * adapter, network states drive the refresh spinner, analytics and error handling, and an empty
 * flag toggles the empty layout. Pull-to-refresh asks the view model to reload.
 */
package app.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.catalog.ui.CatalogFragment
import com.bakmiandroid.app.catalog.R
import databinding.FragmentSearchItemListBinding
import decoration.GridItemDecoration
import decoration.SpacingItemDecoration
import app.flow.collectIn
import app.catalog.item.CatalogAdapter
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.hide
import app.util.lazyViewModel
import app.util.show
import app.util.viewBinding

open class SearchItemListFragment : CatalogFragment(R.layout.fragment_search_item_list) {

    /**
     * Created on first access with the sharedViewModel inherited from CatalogFragment, so the
     * search shares its card and store context.
     */
    private val viewModel by lazyViewModel { SearchItemViewModel(sharedViewModel) }

    private val binding by viewBinding(FragmentSearchItemListBinding::bind)

    /**
     * Built once, the first time a Success state is logged, so later changes to the card detail do
     * not reach later analytics events.
     */
    private val argsBundle by lazy {
        Bundle().apply {
            putAll(AnalyticsTracker.EventParams.cardBundle(viewModel.cardDetail.value))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        redemptionList.addItemDecoration(
            GridItemDecoration(
                spanCount = 2,
                spacing = 16,
                includeEdge = false,
                includeTop = false,
                includeBottom = false
            )
        )

        val gridLayout =
            GridLayoutManager(context, 2)

        // Read once per view creation, so the adapter's currency, decimals and point settings stay
        // fixed until the view is rebuilt.
        val cardDetail = viewModel.cardDetail.value
        val merchant = cardDetail?.merchant
        // Items are disabled only when a catalog store exists and is explicitly closed.
        val adapter = CatalogAdapter(
            listener = ::onItemClicked,
            isShop = sharedViewModel.isBuyPurchase,
            isDisabled = sharedViewModel.catalogStore?.isOpen == false,
            isPointProgram = cardDetail?.conditions?.isPointProgram
                ?: false,
            conversionRate = cardDetail?.program?.pointProgramRate ?: 1.0,
            currency = if (sharedViewModel.isBuyPurchase) {
                // A currency symbol is passed only for buy purchases, and a null symbol is left to
                // the adapter.
                merchant?.currencySymbol
            } else {
                null
            },
            decimal = merchant?.decimalDigit,
            storeId = sharedViewModel.catalogStore?.id
        )

        redemptionList.adapter = adapter

        // Each emission pairs the items (first) with their condition (second). Null emissions are
        // skipped and leave the list as it is.
        viewModel.conditionedResults.collectIn(
            lifecycleScope
        ) { model ->
            model ?: return@collectIn
            adapter.setData(
                items = model.first,
                condition = model.second
            )
        }

        redemptionList.layoutManager = gridLayout

        refreshLayout.setOnRefreshListener {
            viewModel.reload()
        }

        // requestItems is called once per view creation. Every state other than Success goes to
        // handleFragmentError, and that includes Idle.
        viewModel.requestItems().collectIn(
            lifecycleScope
        ) { state ->
            state ?: return@collectIn
            refreshLayout.isRefreshing =
                state is NetworkState.Idle
            if (state is NetworkState.Success) {
                AnalyticsTracker().logEvent(
                    "search_item",
                    Bundle().apply {
                        putAll(argsBundle)
                        putString("keyword", viewModel.query)
                        // A null list and an empty list both report false.
                        putBoolean(
                            "is_result_found",
                            !state.value.data.isNullOrEmpty()
                        )
                        putAll(
                            AnalyticsTracker.EventParams.catalogBundle(
                                state.value.data
                            )
                        )
                    }
                )
            } else {
                handleFragmentError(state)
            }
        }

        // Called on each emission, so the empty layout tracks the latest result rather than only
        // the first one.
        viewModel.isEmptyResults.collectIn(
            lifecycleScope
        ) { isEmpty ->
            if (isEmpty) {
                lytEmpty.show()
            } else {
                lytEmpty.hide()
            }
        }
    }
}
