/*
 * Shows a store's catalog: a balance list, one tab page per category in a ViewPager2, an embedded
 * search results screen, a cart badge and a sort and filter indicator. Every piece of data comes
 * from the activity-scoped CatalogViewModel through flow collectors and one LiveData observer, all
 * started in onViewCreated and bound to the view lifecycle. Several collectors change the
 * visibility of the same views, so the result depends on which emission arrived last.
 * CategoryAdapter turns each category into a page, with cached fragments, stable item ids and
 * DiffUtil updates. Page changes write the page index back to the view model, which restores it
 * whenever categories are emitted again.
 */
package com.eldarel.catalog.ui

import app.analytics.Analytics
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.catalog.ui.BalanceAdapter
import app.buyback.BuybackFragment
import card.CardAction
import cart.CartItem
import com.bakmiandroid.app.catalog.R
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.catalog.databinding.FragmentCatalogRedemptionBinding
import com.eldarel.common.model.network.response.CategoriesResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.catalog.model.Category
import app.flow.collectIn as collectFlow
import app.catalog.item.ItemListFragment
import app.network.NetworkState
import app.history.mapper.RequestState
import app.search.SearchItemListFragment
import app.util.AnalyticsTracker
import app.util.addDefaultClearButton
import app.util.dp as dpToPx
import app.util.handleFragment
import app.util.handleFragmentError
import app.util.hide
import app.util.makeInvisible as invisible
import app.util.show
import app.util.viewBinding
import kotlin.properties.Delegates
import com.bakmiandroid.app.R as AppR

class CatalogRedemptionFragment :
    BaseFragment(R.layout.fragment_catalog_redemption) {

    /**
     * Scoped to the activity, so fragments in the same activity that request CatalogViewModel the
     * same way get this same instance and share its cart, filter and selection state.
     */
    private val viewModel by viewModels<CatalogViewModel>({ requireActivity() })

    private val binding by viewBinding(FragmentCatalogRedemptionBinding::bind)

    /**
     * Built on first use, in onStart, from the card detail value at that moment; later changes to
     * cardDetail do not reach this bundle.
     */
    private val cardBundle by lazy {
        Bundle().apply {
            putAll(AnalyticsTracker.EventParams.cardBundle(viewModel.cardDetail.value))
        }
    }

    override fun onPause() {
        Analytics.clear()
        super.onPause()
    }

    override fun onResume() {
        // For example, purchaseType BUY sets "catalog-shop"; every other value, null included,
        // sets "catalog-redeem".
        val cardType = if (viewModel.purchaseType == CardAction.BUY) "catalog-shop" else "catalog-redeem"
        Analytics.setUserProperties(requireContext(), setOf(cardType))
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker().logView("Redemption", cardBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            val isBuy = viewModel.purchaseType == CardAction.BUY
            val store = viewModel.catalogStore

            // A missing store, or a blank name, falls back to the shop label or the redemption
            // label depending on the purchase type.
            binding.tvTitle.text = store?.name?.takeUnless { it.isBlank() } ?: getString(
                if (isBuy) AppR.string.label_shop else AppR.string.label_available_for_redemption
            )

            binding.btnBack.setOnClickListener(::onBackClicked)

            // Read once here and captured by the collectors below. Only an explicit false counts
            // as closed, so a null store or a null isOpen is treated as open.
            val isStoreClosed = viewModel.catalogStore?.isOpen == false

            // Balance List
            val balanceAdapter = BalanceAdapter()
            binding.rvBalance.apply {
                // List is laid out in full without scrolling of its own
                layoutManager = object : LinearLayoutManager(this@CatalogRedemptionFragment.context) {
                    override fun canScrollVertically(): Boolean = false
                }
                adapter = balanceAdapter

                addItemDecoration(DividerItemDecoration(this@CatalogRedemptionFragment.context, DividerItemDecoration.VERTICAL).apply {
                    // The divider is tinted white_op_50 and inset 12 dp on the left and right, so
                    // lines stop short of the list edges.
                    val dividerDrawable = ContextCompat.getDrawable(binding.root.context, AppR.drawable.divider)
                    dividerDrawable?.let {
                        DrawableCompat.setTint(it, ContextCompat.getColor(requireContext(), AppR.color.white_op_50))
                    }
                    val inset = InsetDrawable(
                        dividerDrawable,
                        dpToPx(12),
                        0,
                        dpToPx(12),
                        0
                    )
                    setDrawable(inset)
                })
            }

            // Category Tabs
            val adapter = CategoryAdapter(this@CatalogRedemptionFragment)
            binding.viewPager.adapter = adapter
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = adapter.getPageTitle(position)
            }.attach()
            // Keeps one page on each side of the current page alive.
            binding.viewPager.offscreenPageLimit = 1
            binding.btnCart.setOnClickListener(::onCartClicked)
            binding.btnSortFilter.setOnClickListener(::onSortFilterClicked)

            // Search
            if (childFragmentManager.findFragmentById(R.id.fragmentSearch) == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.fragmentSearch, SearchItemListFragment())
                    .commit()
            }

            etSearch.addDefaultClearButton {
                // Each edit or clear sends the text to the view model; null text becomes a null
                // query.
                viewModel.setSearchQuery(it?.toString())
            }

            viewModel.searchQueryFlow.collectFlow(viewLifecycleOwner.lifecycleScope) { q ->
                if (!q.isBlank()) {
                    fragmentSearch.show()
                    viewPager.hide()
                    lytTab.hide()
                    rvBalance.hide()
                } else {
                    rvBalance.show()
                    lytTab.show()
                    viewPager.show()
                    fragmentSearch.invisible()
                }
            }

            // Refreshing...
            viewModel.categoriesState.collectFlow(viewLifecycleOwner.lifecycleScope) {
                // While Idle, showContent hides the main views and the shimmer placeholder runs.
                // Other states stop the shimmer and show the store-closed panel only if
                // isStoreClosed.
                if (it is NetworkState.Idle) {
                    showContent()
                    shimmerLayout.show()
                    shimmerLayout.startShimmerAnimation()
                    lytStoreClosed.hide()
                } else {
                    shimmerLayout.hide()
                    shimmerLayout.stopShimmerAnimation()
                    if (isStoreClosed) {
                        lytStoreClosed.show()
                    } else {
                        lytStoreClosed.hide()
                    }
                }

                // Every state except Success, Idle included, goes to handleFragment.
                if (it !is NetworkState.Success) this@CatalogRedemptionFragment.handleFragment(it)
            }

            // Retrieved Categories
            var isPageCallbackRegistered = false
            viewModel.categories.collectFlow(viewLifecycleOwner.lifecycleScope) { categories ->
                if (categories == null) return@collectFlow

                if (categories.isNotEmpty()) {
                    viewPager.show()
                    lytTab.show()
                    tvEmptyState.hide()

                    // The assignment runs the adapter's observable delegate, which diffs the old
                    // and new lists and sends the changes to the pager.
                    adapter.dataList = categories
                    if (!isPageCallbackRegistered) viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(page: Int) {
                            // Saves the index so it can be restored on the next categories
                            // emission. Buyback pages hide the balance list, and each selection
                            // logs a Category List view with the card parameters and category
                            // name.
                            viewModel.setPageIndex(page)

                            val categoryName = adapter.getPageTitle(page)?.toString()

                            if (adapter.getCategoryType(page) == Category.CategoryType.BUY_BACK) {
                                rvBalance.hide()
                            } else {
                                rvBalance.show()
                            }

                            AnalyticsTracker().logView("Category List", Bundle().apply {
                                putAll(cardBundle)
                                putString("category_name", categoryName)
                            })
                        }
                    })
                    isPageCallbackRegistered = true

                    // Jumps without animation to the page the view model last stored.
                    val pageIndex = viewModel.getCurrentPageIndex()
                    viewPager.setCurrentItem(pageIndex, false)

                    // If the only category is buyback, search, balances and tabs are hidden.
                    // Otherwise search and balances are shown, and more than five categories, for
                    // example six, add the More button, which opens the category picker.
                    if (categories.size == 1 && categories.first().hasType(Category.CategoryType.BUY_BACK.value)) {
                        etSearch.hide()
                        fBalance.hide()
                        lytTab.hide()
                    } else {
                        etSearch.show()
                        rvBalance.show()

                        if (categories.size > 5) {
                            lTabMore.show()
                            bTabMore.show()
                            bTabMore.setOnClickListener(::onMoreClicked)
                        } else {
                            lTabMore.hide()
                            bTabMore.hide()
                        }
                    }
                } else {
                    showContent()
                    tvEmptyState.show()
                }
            }

            // Observe cart items for the cart badge count
            viewModel.cartItems.observe(viewLifecycleOwner) {
                updateCartBadge(it)
            }

            // Observe sort & filter changes to show/hide the filter indicator
            viewModel.sortFilterState.collectFlow(viewLifecycleOwner.lifecycleScope) { state ->
                if (state.isDefault()) {
                    ivFilterCheck.hide()
                } else {
                    ivFilterCheck.show()
                }
            }

            // Observe selected position
            viewModel.selectFlow.collectFlow(viewLifecycleOwner.lifecycleScope) { position ->
                if (position != null) {
                    viewPager.currentItem = position
                    viewModel.setSelectedPosition(null)
                }
            }

            // Cards
            viewModel.balanceDisplay.collectFlow(viewLifecycleOwner.lifecycleScope) { callState ->
                if (isStoreClosed) return@collectFlow // If store closed do nothing!

                // The shimmer runs only during Loading; any other state stops it.
                if (callState is RequestState.Loading) fBalance.startShimmerAnimation()
                else fBalance.stopShimmerAnimation()

                when {
                    callState is RequestState.Failure -> this@CatalogRedemptionFragment.handleFragmentError(callState.error)
                    callState is RequestState.Success -> {
                        val items = callState.result
                        balanceAdapter.balances = items

                        // The transition starts before the visibility change and data refresh so
                        // the layout change is animated. An empty result hides the list.
                        TransitionManager.beginDelayedTransition(rvBalance)
                        if (items.isEmpty()) rvBalance.hide()
                        else rvBalance.show()
                        balanceAdapter.notifyDataSetChanged()
                        val transition = AutoTransition().apply { duration = 100 }
                        TransitionManager.beginDelayedTransition(rvBalance, transition)
                    }
                }
            }
        }
    }

    /**
     * Hides the search field, balances, pager and tabs. It runs while categories are loading and
     * before the empty state is shown.
     */
    private fun showContent() {
        with(binding) {
            etSearch.hide()
            rvBalance.hide()
            viewPager.hide()
            lytTab.hide()
        }
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun onCartClicked(v: View) {
        navigate(R.id.action_onlineRedemptionFragment_to_cartFragment)
    }

    private fun onSortFilterClicked(v: View) {
        navigate(R.id.action_onlineRedemptionFragment_to_sortFilterFragment)
    }

    private fun onMoreClicked(v: View) {
        navigate(R.id.action_onlineRedemptionFragment_to_selectCategoryBottomSheet)
    }

    // region Adapter
    inner class CategoryAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
        /**
         * Every assignment, even of an equal list, runs updateCategories with the previous and new
         * lists.
         */
        var dataList: List<CategoriesResponse> by Delegates.observable(emptyList()) { _, old, new ->
            updateCategories(old, new)
        }

        /**
         * Keyed by CategoriesResponse equality, so a category whose value changes becomes a new
         * key and gets a new fragment and id.
         */
        private val categoryFragments = mutableMapOf<CategoriesResponse, BaseFragment>()

        private val itemIds = mutableMapOf<CategoriesResponse, Long>()
        private var nextItemId = 0L

        override fun getItemCount(): Int = dataList.size
        override fun createFragment(position: Int): Fragment = getFragmentAt(position)
        /**
         * An id is handed out when a category is first asked for, so the first three categories
         * get 0, 1 and 2. containsItem lets FragmentStateAdapter drop fragments whose ids are no
         * longer present.
         */
        override fun getItemId(position: Int): Long = itemIds.getOrPut(dataList[position]) { nextItemId++ }
        override fun containsItem(itemId: Long): Boolean = dataList.any { itemIds[it] == itemId }

        fun updateCategories(old: List<CategoriesResponse>, new: List<CategoriesResponse>) {
            val current = new.toSet()
            // The caches are trimmed to the new list before updates are sent. A removed category
            // that comes back later gets a new fragment and a new id.
            categoryFragments.keys.retainAll(current)
            itemIds.keys.retainAll(current)
            val callback = object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = old.size
                override fun getNewListSize(): Int = new.size

                // Rows count as the same item when ids match; a change in any other field is
                // reported as a content change.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = old[oldItemPosition].id == new[newItemPosition].id
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = old[oldItemPosition] == new[newItemPosition]
            }
            val diff = DiffUtil.calculateDiff(callback)
            diff.dispatchUpdatesTo(this)
        }

        /**
         * Called through createFragment. The same category reuses its cached fragment; the buyback
         * type gets BuybackFragment, and every other type gets an ItemListFragment for that
         * category.
         */
        fun getFragmentAt(position: Int): BaseFragment {
            val category = dataList[position]
            return categoryFragments.getOrPut(category) {
                if (category.hasType(Category.CategoryType.BUY_BACK.value)) {
                    BuybackFragment.newInstance()
                } else {
                    ItemListFragment.newInstance(category)
                }
            }
        }

        @Suppress("KotlinConstantConditions")
        fun getPageTitle(position: Int): CharSequence? {
            // A position out of range gives a null title. A buyback page uses sellPoint, or the
            // sell point label when sellPoint is null.
            val value = dataList.getOrNull(position)
            return if(value?.hasType(Category.CategoryType.BUY_BACK.value) == true) {
                value.sellPoint ?: getString(AppR.string.label_sell_point)
            } else {
                value?.name
            }
        }

        fun getCategoryType(position: Int): Category.CategoryType {
            // An out-of-range position passes a null type to Category.fromValue.
            return Category.fromValue(dataList.getOrNull(position)?.type)
        }
    }
    // endregion

    // region Private Method(s)
    private fun updateCartBadge(items: List<CartItem>?) {
        // A null list leaves the badge as it is. Quantities are summed, so two items with
        // quantities 2 and 3 show "5", and a total of zero hides the badge.
        if (items == null) return

        with (binding) {
            var count = 0
            for (item in items) count += item.quantity

            if (count > 0) {
                tvCartCount.text = count.toString()
                tvCartCount.show()
            } else {
                tvCartCount.hide()
            }
        }
    }
    // endregion
}
