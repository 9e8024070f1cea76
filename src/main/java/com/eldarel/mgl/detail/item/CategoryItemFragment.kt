/*
 * Shows the items of one category, taken from a paged listing that lives in an activity-scoped
 * MglViewModel, in a two-column grid. The category arrives through the arguments written by
 * newInstance, and the nested factory hands it, with the shared view model, to
 * CategoryItemViewModel. That view model derives the paged list, the refresh state and an empty
 * flag from the listing. onViewCreated binds these to the adapter, the swipe spinner and the
 * empty-state views, and routes item clicks to analytics, a WhatsApp request or navigation. The
 * grid's scroll position is saved under "state_scroll" and restored once when the view is
 * recreated.
 */
package com.eldarel.mgl.detail.item

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.mgl.R
import com.bakmiandroid.app.R.string as AppString
import com.eldarel.common.model.network.response.LeadsGenerationsDetailResponse
import com.eldarel.mgl.MGLActivity
import com.eldarel.mgl.MglViewModel
import com.eldarel.mgl.databinding.MglFragmentItemBinding
import com.eldarel.mgl.detail.sell.MGLShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import share.ShareChannel.Channel as ShareChannel
import app.livedata.combineLiveData as combine
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.handleFragment
import app.util.hide
import app.util.show
import app.util.viewBinding

class CategoryItemFragment : BaseFragment(R.layout.mgl_fragment_item) {

    private val category by lazy {
        // Throws if the fragment was built without the arguments from newInstance, because both
        // requireArguments and the non-null assertion fail on a missing bundle or key.
        requireArguments().getParcelable<LeadsGenerationsDetailResponse.Data.Category>("CATEGORY_ID")!!
    }
    /**
     * Scoped to the activity, so this instance, its currency, listings and search query are shared
     * with other fragments of the same activity.
     */
    private val sharedVm by viewModels<MglViewModel>({ requireActivity() })
    /**
     * The factory reads fragment.category and fragment.sharedVm, so the view model must not be
     * requested before the arguments are set and the fragment is attached.
     */
    private val viewModel by viewModels<CategoryItemViewModel>(factoryProducer = {
        CategoryItemViewModel.ViewModelFactory(
            this
        )
    })

    private val binding by viewBinding(MglFragmentItemBinding::bind)

    companion object {

        // Writes the category under "CATEGORY_ID", the same key that the category property reads
        // back.
        fun newInstance(category: LeadsGenerationsDetailResponse.Data.Category): CategoryItemFragment {
            return CategoryItemFragment().apply {
                arguments = bundleOf(
                    "CATEGORY_ID" to category
                )
            }
        }
    }

    /**
     * Holds no data of its own; every stream is derived from the listing that sharedVm returns for
     * this category's id.
     */
    class CategoryItemViewModel(
        category: LeadsGenerationsDetailResponse.Data.Category,
        sharedVm: MglViewModel
    ) : ScopedViewModel() {

        val currency = sharedVm.currency

        val listing = sharedVm.getItemList(category.id)

        /**
         * switchMap moves to the new listing's paged list each time the listing emits, so the grid
         * never keeps observing a replaced listing.
         */
        val pagedList = listing.switchMap {
            it.pagedList
        }

        val networkState = listing.switchMap { it.refreshState }

        /**
         * False while either source has not emitted and while the state is Idle, so no empty
         * message shows during loading. On Success the data list decides, and null data yields
         * null. Any other state falls back to the page size being zero or less.
         */
        val emptyState = networkState.combine(pagedList) { state, page ->
            when {
                state == null || page == null -> false
                state is NetworkState.Idle -> false
                state is NetworkState.Success -> state.value.data?.isEmpty()
                else -> page.size <= 0
            }
        }

        /**
         * Ignores aClass and always builds a CategoryItemViewModel, so the unchecked cast only
         * holds when this view model type is requested.
         */
        class ViewModelFactory(private val fragment: CategoryItemFragment) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CategoryItemViewModel(fragment.category, fragment.sharedVm) as T
            }
        }
    }

    /**
     * With isEmpty true and a search active, only the not-found layout shows. Without a search,
     * the message is formatted with the category title. When isEmpty is false, both views are
     * hidden.
     */
    private fun updateEmptyState(isEmpty: Boolean, isSearch: Boolean) {
        when {
            isEmpty -> {
                if (isSearch) {
                    hide(binding.tvEmptyState)
                    show(binding.lytNotFound)
                } else {
                    hide(binding.lytNotFound)
                    binding.tvEmptyState.text = String.format(
                        resources.getString(AppString.no_category_name_is_currently_available),
                        category.title
                    )
                    show(binding.tvEmptyState)
                }
            }
            else -> {
                hide(binding.tvEmptyState)
                hide(binding.lytNotFound)
            }
        }
    }

    /**
     * If the view is already gone, managerState is null and a null entry is stored, which the
     * restore step skips.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val managerState =
            view?.findViewById<RecyclerView>(R.id.rvItemFranchisee)?.layoutManager?.onSaveInstanceState()
        outState.putParcelable("state_scroll", managerState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets the shared currency and reports each click with its action. Actions
        // other than the three below are ignored.
        val adapter = LeadGenerationItemAdapter(viewModel.currency) { item, click ->
            when (click) {
                LeadGenerationItemAdapter.ItemClickAction.SHARE_WHATSAPP -> {
                    AnalyticsTracker.getInstance().logEvent(
                        "click_leads_sharing",
                        bundleOf(
                            "channel" to ShareChannel.WA.title,
                            "share_type" to AnalyticsTracker.SelectionTarget.OfferTarget(item.offerType)
                                .toString()
                        )
                    )
                    (activity as MGLActivity).requestWhatsAppShare(sharedVm.leadGenerationId, item.id, item.image)
                }
                LeadGenerationItemAdapter.ItemClickAction.SHARE -> {
                    navigate(
                        R.id.action_mglDetailFragment_to_mglShareBottomSheet,
                        MGLShareBottomSheet.createArgs(item)
                    )
                }
                LeadGenerationItemAdapter.ItemClickAction.ITEM -> {
                    navigate(
                        R.id.action_mglDetailFragment_to_mglItem,
                        MGLItemFragment.createArgs(item)
                    )
                }
                else -> {
                }
            }
        }

        binding.rvItemFranchisee.run {
            layoutManager = GridLayoutManager(context, 2)
            setAdapter(adapter)

            // Restore the saved scroll position once, then drop it from the bundle
            savedInstanceState?.getParcelable<Parcelable>("state_scroll")?.let {
                layoutManager?.onRestoreInstanceState(it)
                savedInstanceState.remove("state_scroll")
            }
        }

        viewModel.run {
            listing.observe(viewLifecycleOwner, Observer {
                it?.run {
                    // The listener is set again on every new listing, so a pull-to-refresh always
                    // calls refresh on the current one.
                    binding.swipeRefresh.setOnRefreshListener { refresh() }
                }
            })

            // Load-more state is passed to handleFragment separately from the refresh state, and
            // it does not touch the swipe spinner.
            listing.switchMap { it.loadMoreState }.observe(viewLifecycleOwner) { ns ->
                handleFragment(ns)
            }

            pagedList.observe(viewLifecycleOwner, Observer { data ->
                data?.let { adapter.submitList(it) }
            })

            networkState.observe(viewLifecycleOwner, Observer { state ->
                binding.swipeRefresh.isRefreshing = state is NetworkState.Idle
                handleFragment(state)
            })

            emptyState.observe(viewLifecycleOwner) { isEmpty ->
                isEmpty ?: return@observe
                // A non-blank search query selects the not-found layout instead of the category
                // message.
                val hasSearch = !sharedVm.searchQuery.value.isNullOrBlank()
                updateEmptyState(isEmpty, hasSearch)
            }
        }
    }
}
