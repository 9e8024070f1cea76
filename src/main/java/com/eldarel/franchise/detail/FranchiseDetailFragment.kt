/*
 * Shows one ambassador's detail screen from a view model shared with the host activity: a header
 * with image, name and colour, a tab strip whose pages each show one category, and a search pane
 * that takes the place of the tabs while a query is set. onViewCreated builds the pager adapter
 * from the detail value already held in the view model, then wires the buttons and observers. Each
 * later detail emission goes through bindDetails, which refreshes the header and the adapter's
 * categories and restores the selected page. The page index is written to the view model on every
 * selection and to the saved-state bundle under "page", so either source can restore it. App bar
 * scrolling drives the toolbar icon and title colours through a linear blend.
 */
package com.eldarel.franchise.detail

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.franchise.ambassador.AmbassadorDetailFragment
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.addDefaultClearButton
import app.util.getColorCompat
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.parseColorOrDefault
import app.util.show
import com.bakmiandroid.app.vf.R
import com.bakmiandroid.app.R as AppR
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.common.model.network.response.AmbassadorDetailResponse
import com.eldarel.common.model.network.response.AmbassadorDetailResponse.Category
import com.eldarel.franchise.FranchiseActivity
import com.eldarel.franchise.FranchiseViewModel
import com.eldarel.franchise.databinding.FragmentFranchiseDetailBinding
import com.eldarel.franchise.detail.item.CategoryItemFragment
import com.eldarel.franchise.detail.sell.FranchiseShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.util.viewBinding
import kotlin.math.abs

internal class FranchiseDetailFragment : BaseFragment(R.layout.fragment_franchise_detail) {

    /**
     * Koin's sharedViewModel resolves the instance from the activity, so detail, page, search and
     * filter state are shared with the activity's other screens.
     */
    private val viewModel: FranchiseViewModel by sharedViewModel()
    private val binding by viewBinding(FragmentFranchiseDetailBinding::bind)

    private val lightIconColor = Color.WHITE
    /**
     * Lazy because requireContext cannot be called while the fragment is being constructed; the
     * first read happens only once the app bar starts reporting offsets.
     */
    private val primaryIconColor by lazy {
        requireContext().getColorCompat(AppR.color.icon_primary)
    }

    /**
     * Pushes the toolbar below the system bar by setting its top margin to the top inset, then
     * consumes the system insets so they are not applied again further down. That margin is later
     * counted in the pinned height in onAppBarOffsetChanged.
     */
    private fun applyToolbarInsets(v: View, insets: WindowInsetsCompat) = insets.apply {
        binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = systemWindowInsetTop
        }
    }.consumeSystemWindowInsets()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance().logView("view_sell_item")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view is looked up by id, and view is nullable, so no page is stored if state is
        // saved while the fragment has no view.
        val currentPage = view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem
        if (currentPage != null) outState.putInt("page", currentPage)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout, ::applyToolbarInsets)
        // Asks the coordinator to dispatch insets so the listener above runs for the newly created
        // view.
        ViewCompat.requestApplyInsets(binding.coordinatorLayout)

        binding.appBarLayout.addOnOffsetChangedListener(::onAppBarOffsetChanged)

        // The receiver is the detail value cached at this moment and may be null, in which case
        // the adapter starts with no pages until the observer below delivers data.
        with(viewModel.getAmbassadorDetail().getValue()) {
            val adapter = CategoryPagerAdapter(this@FranchiseDetailFragment, this?.categories)
            binding.viewPager.adapter = adapter

            // Tab titles come from the adapter, so the adapter must be attached to the pager
            // before the mediator is attached.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = adapter.getPageTitle(position)
            }.attach()

            binding.toolbar.setNavigationOnClickListener(::onBackClicked)

            binding.btnStatistic.setOnClickListener(::onStatisticClicked)
            binding.btnSell.setOnClickListener(::onShareClicked)
            binding.btnShare.setOnClickListener(::onWhatsappShareClicked)
            binding.btnSortFilter.setOnClickListener(::onSortFilterClicked)

            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentSearch, AmbassadorDetailFragment())
                .commit()

            // Each change reported by the clear-button helper is written into the search query
            // LiveData, which the observer further down uses to switch between the tabs and the
            // search pane.
            binding.etSearch.addDefaultClearButton { viewModel.getSearchQueryLiveData().value = it?.toString() }

            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // bindDetails reads this stored page before the saved bundle, so the last
                    // selected tab wins after the view is recreated.
                    viewModel.setPage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            viewModel.getAmbassadorDetail().observe(viewLifecycleOwner) {
                // Also runs for the value LiveData redelivers on subscription, always passing the
                // savedInstanceState from this onViewCreated call.
                adapter.bindDetails(savedInstanceState, it)
            }

            viewModel.getAmbassadorNetworkState().observe(viewLifecycleOwner) {
                // The spinner is visible only in the Idle state and hidden for every other state;
                // Failed is additionally passed to the shared error handler.
                if (it is NetworkState.Idle) {
                    binding.progressBar.show()
                } else {
                    binding.progressBar.hide()
                }

                if (it is NetworkState.Failed) {
                    handleFragmentErrorState(it)
                }
            }

            viewModel.getSellerNameLiveData().observe(viewLifecycleOwner) {
                if (it.isNullOrEmpty()) {
                    binding.tvSeller.hide()
                } else {
                    binding.tvSeller.show()
                    // The seller name fills the placeholder of the localized "by" label.
                    binding.tvSeller.text = getString(AppR.string.label_by_params).format(it)
                }
            }

            viewModel.getSortFilterLiveData().observe(viewLifecycleOwner) {
                if (it.isDefault()) {
                    binding.ivFilterCheck.hide()
                } else {
                    binding.ivFilterCheck.show()
                }
            }

            viewModel.getSearchQueryLiveData().observe(viewLifecycleOwner) {
                // A null or blank query shows the tabs and pager and makes the search container
                // invisible; any other text hides the tabs and shows the search pane.
                if (it.isNullOrBlank()) {
                    binding.tabLayout.show()
                    binding.viewPager.show()

                    binding.fragmentSearch.makeInvisible()
                } else {
                    binding.tabLayout.hide()
                    binding.viewPager.hide()

                    binding.fragmentSearch.show()
                }
            }
        }
    }

    // Blends the toolbar icon and title colours as the app bar scrolls away.
    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports zero when fully expanded and increasingly negative offsets as it
        // collapses, so the absolute value is the distance scrolled.
        val offset = abs(verticalOffset)
        // The pinned height is the inset margin plus the toolbar and search bar heights, the part
        // that stays on screen after collapsing.
        val toolbarHeight = binding.toolbar.layoutParams
            .run { this as ViewGroup.MarginLayoutParams }
            .run { topMargin + binding.toolbar.height + binding.layoutSearch.height }
        // Scroll distance at which the bar is fully collapsed; e.g. layout 600, margin 60, toolbar
        // 140, search 100 gives 300, and an offset of 150 gives ratio 0.5.
        val finalHeight = layout.height - toolbarHeight
        val ratio = offset.toFloat() / finalHeight.toFloat()

        // Zero offset selects white icon with a transparent title, an offset of at least
        // finalHeight selects the primary colour for both, and anything between blends them.
        if (offset > 0) {
            if (offset >= finalHeight) {
                showExpandedToolbar()
            } else {
                updateToolbarFade(ratio)
            }
        } else {
            showCollapsedToolbar()
        }
    }

    private fun showCollapsedToolbar() {
        binding.toolbar.navigationIcon?.setColorFilter(
            PorterDuffColorFilter(lightIconColor, PorterDuff.Mode.SRC_IN)
        )
        binding.toolbar.setTitleTextColor(Color.TRANSPARENT)
    }

    private fun showExpandedToolbar() {
        binding.toolbar.navigationIcon?.setColorFilter(
            PorterDuffColorFilter(primaryIconColor, PorterDuff.Mode.SRC_IN)
        )
        binding.toolbar.setTitleTextColor(primaryIconColor)
    }

    private fun updateToolbarFade(ratio: Float) {
        // Caps the ratio at 1 so the blend never goes past the primary colour.
        val finalRatio = if (ratio > 1.0f) 1.0f else ratio

        // At ratio 0.5 each ARGB channel of the icon tint lies halfway between white and the
        // primary colour.
        binding.toolbar.navigationIcon?.setColorFilter(
            PorterDuffColorFilter(
                ColorUtils.blendARGB(
                    lightIconColor,
                    primaryIconColor,
                    finalRatio
                ),
                PorterDuff.Mode.SRC_IN
            )
        )

        // The title fades in from transparent, reaching full primary colour at ratio 1.
        binding.toolbar.setTitleTextColor(
            ColorUtils.blendARGB(
                Color.TRANSPARENT,
                primaryIconColor,
                finalRatio
            )
        )

    }

    /**
     * Pages are owned by the fragment's child manager and tied to its view lifecycle, so they are
     * torn down with the view.
     */
    inner class CategoryPagerAdapter(
        parent: Fragment,
        lastValue: List<Category>?
    ) : FragmentStateAdapter(
        parent.childFragmentManager, parent.viewLifecycleOwner.lifecycle
    ) {

        private var categories: List<Category> = lastValue.orEmpty()

        override fun getItemCount(): Int = categories.size

        override fun createFragment(position: Int): Fragment =
            CategoryItemFragment.newInstance(categories[position])

        /**
         * Item ids come from each category's hashCode, so a category whose contents change gets a
         * new id and its page fragment is recreated after notifyDataSetChanged, while an equal
         * category keeps its fragment.
         */
        override fun getItemId(position: Int): Long = categories[position].hashCode().toLong()

        override fun containsItem(itemId: Long): Boolean =
            categories.any { it.hashCode().toLong() == itemId }

        fun getPageTitle(position: Int): String = categories[position].name

        fun setCategories(value: List<Category>) {
            // Skipping equal lists keeps repeated detail emissions with the same data from
            // rebuilding every page.
            if (categories != value) {
                categories = value
                notifyDataSetChanged()
            }
        }

    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        activity?.onBackPressed()
    }

    private fun onStatisticClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        navigate(R.id.action_ambassadorDetailFragment_to_statisticFragment)
    }

    private fun onShareClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // Returns without navigating when no detail or code is loaded yet.
        val ambassadorCode = viewModel.getAmbassadorDetail().value?.code ?: return

        navigate(
            R.id.action_ambassadorDetailFragment_to_sellItemAmbassadorFragment,
            FranchiseShareBottomSheet.createAmbassadorArguments(ambassadorCode)
        )
    }

    private fun onWhatsappShareClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        val ambassadorCode = viewModel.getAmbassadorDetail().value?.code ?: return

        // Analytics parameters mark this as a WhatsApp share of all items before the host activity
        // loads the share data for the code.
        val params = Bundle().apply {
            putString("channel", "whatsapp")
            putString(
                "share_type",
                AnalyticsTracker.SelectionTarget.AllItems.toString()
            )
        }
        AnalyticsTracker.getInstance()
            .logEvent("click_sell_item_sharing", params)

        (activity as FranchiseActivity).loadShareData(ambassadorCode)
    }

    private fun onSortFilterClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        navigate(R.id.action_franchiseDetailFragment_to_sortFilterFragment)
    }

    /**
     * Declared as an adapter extension so setCategories can be called directly on the adapter
     * created in onViewCreated.
     */
    private fun CategoryPagerAdapter.bindDetails(
        savedInstanceState: Bundle?,
        ambassador: AmbassadorDetailResponse?
    ) {
        // A null detail leaves the header and pages unchanged.
        ambassador ?: return

        binding.ivStore.loadUrl(ambassador.imageUrl, false)
        binding.tvStoreName.text = ambassador.name

        binding.toolbar.title = ambassador.name

        // If the ambassador colour cannot be parsed, the app's colorSecondary is supplied as the
        // default.
        val colorPrimary = ambassador.color.parseColorOrDefault {
            ContextCompat.getColor(requireContext(), AppR.color.colorSecondary)
        }

        binding.containerHeader.setBackgroundColor(colorPrimary)
        // The collapsed toolbar gets a white scrim while the status bar area keeps the ambassador
        // colour.
        binding.layoutToolbar.contentScrim = ColorDrawable(Color.WHITE)
        binding.layoutToolbar.statusBarScrim = ColorDrawable(colorPrimary)

        // Categories are replaced before the page is restored so the index refers to the new list.
        setCategories(ambassador.categories ?: emptyList())

        // The page from the view model takes precedence; the saved key is removed once used so
        // later emissions cannot reapply it. The jump is made without a scroll animation.
        val page = viewModel.getPage() ?: savedInstanceState?.getInt("page")
        page?.also {
            binding.viewPager.setCurrentItem(it, false)
            savedInstanceState?.remove("page")
        }
    }

    companion object

}
