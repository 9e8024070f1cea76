/*
 * Shows the detail screen for one lead generation: a store header, one tab per category in a
 * ViewPager2, a search overlay and share actions. All state comes from the activity-scoped
 * MglViewModel. Observers on detailData, detailState, name and searchQuery redraw the views. The
 * adapter is filled once categories arrive. The pager position is kept in selectedIndex and also
 * in the saved instance state under KEY_POS, then restored after the categories are loaded.
 */
package com.eldarel.mgl.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import binding.MglDetailBinding
import com.bakmiandroid.app.R as AppR
import com.bakmiandroid.app.mgl.R
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.common.model.network.response.LeadsGenerationsDetailResponse
import com.eldarel.mgl.MGLActivity
import com.eldarel.mgl.MglViewModel
import com.eldarel.mgl.detail.item.CategoryItemFragment
import com.eldarel.mgl.detail.sell.MGLShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import leads.LeadGenerationFragment
import app.network.NetworkState
import share.ShareChannel
import app.util.AnalyticsTracker
import app.util.addDefaultClearButton
import app.util.handleFragmentError
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.show

class MGLDetailFragment : BaseFragment(R.layout.mgl_fragment_detail) {

    /**
     * Scoped to the activity, so this view model outlives this fragment's view and is shared with
     * other fragments of the same activity; selectedIndex therefore survives view recreation.
     */
    private val viewModel: MglViewModel by viewModels({ requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = MglDetailBinding.inflate(inflater, container, false)

        // Push the back button below the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, insets ->
            binding.bBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.requestApplyInsets(binding.toolbar)

        // Seeded with categories already held by the view model, so pages exist at once when the
        // view is rebuilt and the saved page can be selected.
        val tabAdapter = TabPagerAdapter(this, viewModel.detailData.value?.categories)

        binding.viewPager.adapter = tabAdapter
        // The mediator takes titles from the adapter and must be attached after the pager has its
        // adapter, or attach throws IllegalStateException.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabAdapter.getTabTitle(position)
        }.attach()

        binding.bBack.setOnClickListener(::onBackClicked)
        binding.btnStatistic.setOnClickListener(::onStatisticClicked)
        binding.btnShare.setOnClickListener(::onShareBottomSheetClicked)
        binding.btnWhatsApp.setOnClickListener(::onShareWhatsAppClicked)
        binding.btnCopyLink.setOnClickListener(::onCopyLinkClicked)
        binding.btnSortFilter.setOnClickListener(::onSortFilterClicked)

        val fragment = LeadGenerationFragment()
        // Search results live in a child fragment inside fragmentSearch; the searchQuery observer
        // below decides whether it or the tabs are visible.
        childFragmentManager.beginTransaction().replace(R.id.fragmentSearch, fragment).commit()

        binding.etSearch.addDefaultClearButton {
            // Clearing the field writes null or blank, which brings the tabs back.
            viewModel.searchQuery.value = it?.toString()
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the current page in the view model so later data emissions and rebuilt
                // views return to it.
                viewModel.selectedIndex = position
            }
        })

        viewModel.detailData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.ivStore.loadUrl(it.logo, false)
            binding.tvStore.text = it.name
            val categories = it.categories ?: emptyList()
            if (categories.isNotEmpty()) {
                updateViewState(binding, true)
                tabAdapter.setCategories(categories)
                // Prefer the page kept in the view model, then the one saved with the instance state
                val index = viewModel.selectedIndex ?: savedInstanceState?.getInt(KEY_POS, 0)
                if (index != null) {
                    binding.viewPager.setCurrentItem(index, false)
                    // Dropping the key means the old saved page is not reapplied on later
                    // emissions.
                    savedInstanceState?.remove(KEY_POS)
                }
            } else {
                // No categories, whether null or empty, switches the screen to its greyed empty
                // state.
                updateViewState(binding, false)
            }
        }
        viewModel.detailState.observe(viewLifecycleOwner) {
            // The loader is shown only while the state is Idle. A Failed state also hides it
            // before the error is handled.
            if (it is NetworkState.Idle) {
                binding.loader.show()
            } else {
                binding.loader.hide()
            }
            if (it is NetworkState.Failed) {
                handleFragmentError(it)
            }
        }
        viewModel.name.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.tvSeller.hide()
            } else {
                binding.tvSeller.show()
                // The localized label is filled with the seller name through String.format.
                binding.tvSeller.text = getString(AppR.string.label_by_params).format(it)
            }
        }

        viewModel.searchQuery.observe(viewLifecycleOwner) {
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

        AnalyticsTracker.getInstance()
            .logView("view_leads")

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The binding only exists inside onCreateView, so the pager is found through the view.
        // When there is no view, nothing is saved and the restore falls back to selectedIndex or
        // 0.
        val position = view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem
        if (position != null) outState.putInt(KEY_POS, position)
        super.onSaveInstanceState(outState)
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun onStatisticClicked(v: View) {
        navigate(R.id.action_mglDetailFragment_to_statisticFragment)
    }

    private fun onShareBottomSheetClicked(v: View) {
        // Navigation only proceeds once the detail data has a link.
        val uri = viewModel.detailData.value?.link ?: return
        navigate(
            R.id.action_mglDetailFragment_to_mglShareBottomSheet,
            MGLShareBottomSheet.createArgumentsForId(viewModel.leadGenerationId)
        )
    }

    private fun onShareWhatsAppClicked(v: View) {
        val uri = viewModel.detailData.value?.link ?: return
        AnalyticsTracker.getInstance().logEvent(
            "click_leads_sharing",
            bundleOf(
                "channel" to ShareChannel.Channel.WA.title,
                "share_type" to AnalyticsTracker.SelectionTarget.AllOffers.toString()
            )
        )
        (activity as MGLActivity).requestWhatsAppShare(viewModel.leadGenerationId)
    }

    private fun onCopyLinkClicked(v: View) {
        val uri = viewModel.detailData.value?.link ?: return
        AnalyticsTracker.getInstance().logEvent(
            "click_leads_sharing",
            bundleOf(
                "channel" to ShareChannel.Channel.COPYLINK.title,
                "share_type" to AnalyticsTracker.SelectionTarget.AllOffers.toString()
            )
        )
        (activity as MGLActivity).requestCopyLinkShare(viewModel.leadGenerationId)
    }

    private fun onSortFilterClicked(v: View) {
        navigate(R.id.action_mglDetailFragment_to_sortFilterFragment)
    }

    /**
     * With themed true, the share controls get accent colours and are enabled, and the tabs, pager
     * and search field are shown. With false, the controls are tinted and disabled, those views
     * are hidden and emptyState is shown.
     */
    private fun updateViewState(b: MglDetailBinding, themed: Boolean) {
        val ctx = b.root.context
        b.btnShare.background = if (themed) ContextCompat.getDrawable(
            ctx,
            AppR.drawable.rounded_corner_16dp_outline_color_secondary,
        ) else ContextCompat.getDrawable(ctx, AppR.drawable.rounded_corner_16dp_outline_grey)
        b.btnShare.imageTintList = if (themed) ContextCompat.getColorStateList(
            ctx, AppR.color.colorSecondary,
        ) else ContextCompat.getColorStateList(ctx, AppR.color.text_tertiary)

        b.btnCopyLink.setBackgroundColor(
            if (themed) ContextCompat.getColor(
                ctx,
                AppR.color.button_blue
            )
            else ContextCompat.getColor(ctx, AppR.color.text_tertiary)
        )
        b.btnWhatsApp.setBackgroundColor(
            if (themed) ContextCompat.getColor(
                ctx,
                AppR.color.whatsapp_color
            )
            else ContextCompat.getColor(ctx, AppR.color.text_tertiary)
        )

        b.btnShare.isEnabled = themed
        b.btnCopyLink.isEnabled = themed
        b.btnWhatsApp.isEnabled = themed

        if (themed) {
            b.line2.show()
            b.tvLabel.show()
            b.tabLayout.show()
            b.viewPager.show()
            b.etSearch.show()
            b.emptyState.hide()
        } else {
            b.line2.hide()
            b.tvLabel.hide()
            b.tabLayout.hide()
            b.viewPager.hide()
            b.etSearch.hide()
            b.emptyState.show()
        }
    }

    /**
     * Item IDs come from each category's hashCode, so FragmentStateAdapter can keep existing page
     * fragments when setCategories replaces the list. containsItem must use the same rule as
     * getItemId for that matching to work.
     */
    inner class TabPagerAdapter(
        parent: Fragment,
        lastValue: List<LeadsGenerationsDetailResponse.Data.Category>?,
    ) :
        FragmentStateAdapter(parent.childFragmentManager, parent.viewLifecycleOwner.lifecycle) {
        private var categories = lastValue ?: emptyList()

        fun setCategories(value: List<LeadsGenerationsDetailResponse.Data.Category>) {
            // An equal list returns early, so repeated emissions of the same data do not trigger
            // notifyDataSetChanged and rebuild the pages.
            if (categories == value) return
            categories = value
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return categories[position].hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return categories.any { it.hashCode().toLong() == itemId }
        }

        override fun getItemCount(): Int {
            return categories.size
        }

        override fun createFragment(position: Int): Fragment {
            return CategoryItemFragment.newInstance(categories[position])
        }

        /**
         * Indexes the current list directly, so the position must be below getItemCount.
         */
        fun getTabTitle(position: Int): String {
            return categories[position].title
        }
    }

    companion object {

        /**
         * Bundle key under which the pager position is saved and later read back in onCreateView.
         */
        private const val KEY_POS = "page"
    }
}
