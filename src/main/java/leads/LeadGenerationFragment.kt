/*
 * Shows a two-column, paged grid of lead-generation items, with pull-to-refresh, an empty-state
 * layout and per-item share or open actions. LeadViewModel takes one listing from the
 * activity-shared MglViewModel and splits it into paged items and refresh state, which it combines
 * into an empty flag. The fragment observes these streams with the view lifecycle, feeds pages to
 * the adapter, and turns item clicks into navigation or a WhatsApp share.
 */
package leads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.GridLayoutManager
import com.bakmiandroid.app.mgl.R
import com.eldarel.common.model.network.response.LeadGenerationItemListResponse
import com.eldarel.mgl.MGLActivity
import com.eldarel.mgl.MglViewModel
import com.eldarel.mgl.detail.item.LeadGenerationItemAdapter
import com.eldarel.mgl.detail.item.MGLItemFragment
import com.eldarel.mgl.detail.sell.MGLShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import databinding.LeadGenerationBinding
import app.livedata.combineLiveData as combineWith
import share.LeadGenerationItem
import share.ShareChannel
import app.network.NetworkState
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import androidx.paging.PagedList
import app.util.AnalyticsTracker
import app.util.handleFragment
import app.util.hide
import app.util.lazyViewModel
import app.util.show

class LeadGenerationFragment : BaseFragment(R.layout.mgl_fragment_search) {

    /**
     * Built lazily around the MglViewModel in the host activity's store, so this screen reads the
     * same shared state as other fragments of that activity.
     */
    private val viewModel: LeadViewModel by lazyViewModel {
        LeadViewModel(
            getSharedViewModel<MglViewModel>(
                owner = { activity as ViewModelStoreOwner }
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = LeadGenerationBinding.inflate(inflater, container, false)

        // Read once when the view is created and handed to the adapter for item display.
        val currency = viewModel.currency
        val itemAdapter = LeadGenerationItemAdapter(
            currency = currency,
            itemClick = { item, action ->
                when (action) {
                    // Opens the share bottom sheet with arguments built from the clicked item.
                    LeadGenerationItemAdapter.ItemClickAction.SHARE -> {
                        val args = MGLShareBottomSheet.createArgs(item)
                        navigate(
                            R.id.action_mglDetailFragment_to_mglShareBottomSheet,
                            args
                        )
                    }
                    // Logs the share with its channel and offer type, then hands off to the host.
                    // The cast requires the host activity to be MGLActivity, or it throws.
                    LeadGenerationItemAdapter.ItemClickAction.SHARE_WHATSAPP -> {
                        AnalyticsTracker.getInstance().logEvent(
                            "click_leads_sharing",
                            bundleOf(
                                "channel" to ShareChannel.Channel.WA.title,
                                "share_type" to AnalyticsTracker.SelectionTarget.OfferTarget(
                                    item.offerType
                                ).toString()
                            )
                        )
                        (activity as MGLActivity).requestWhatsAppShare(item.maskedProgramId, item.id, item.image)
                    }
                    // Opens the item detail screen for the clicked item. Any other action is
                    // ignored.
                    LeadGenerationItemAdapter.ItemClickAction.ITEM -> {
                        val args = MGLItemFragment.createArgs(item)
                        navigate(
                            R.id.action_mglDetailFragment_to_mglItem,
                            args
                        )
                    }
                    else -> {

                    }
                }
            }
        )

        binding.list.apply {
            // Two items per row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = itemAdapter
        }

        // Each new listing replaces the refresh listener; only the current listing's loadMoreState
        // is observed.
        viewModel.listing.observe(viewLifecycleOwner, Observer { listing ->
            listing?.let {
                binding.refresh.setOnRefreshListener {
                    it.refresh()
                }
            }
        })
        viewModel.listing.switchMap { it.loadMoreState }.observe(viewLifecycleOwner, Observer { ns ->
            handleFragment(ns)
        })

        // Null page lists are skipped; each non-null list replaces the adapter's current one.
        viewModel.pagedItems.observe(viewLifecycleOwner, Observer { pagedList ->
            pagedList?.let { itemAdapter.submitList(it) }
        })
        // The spinner shows exactly while the state is Idle. Every state, including Idle, is also
        // passed to handleFragment.
        viewModel.resultState.observe(viewLifecycleOwner, Observer { state ->
            binding.refresh.isRefreshing = state is NetworkState.Idle
            handleFragment(state)
        })
        viewModel.emptyState.observe(
            viewLifecycleOwner,
            Observer { isEmpty ->
                binding.showEmptyState(isEmpty == true)
            })

        return binding.root
    }

    /**
     * Shows or hides lytEmpty only; the list itself stays visible either way.
     */
    private fun LeadGenerationBinding.showEmptyState(show: Boolean) {
        if (show) {
            lytEmpty.show()
        } else {
            lytEmpty.hide()
        }
    }

    /**
     * Each derived stream switches to the sources of whichever listing is current, so a new
     * listing redirects items and state without re-observing.
     */
    class LeadViewModel(sharedVm: MglViewModel) : ScopedViewModel() {

        val currency = sharedVm.currency
        val listing = sharedVm.getItemList(null)
        val pagedItems = listing.switchMap { it.pagedList }
        val resultState = listing.switchMap { it.refreshState }
        /**
         * Recomputed whenever either the refresh state or the paged list changes.
         */
        val emptyState = resultState.combineWith(pagedItems, EmptyStateCombiner)

        // While loading the list is never reported empty; after a successful load the response decides.
        private object EmptyStateCombiner :
            (NetworkState<LeadGenerationItemListResponse>?, PagedList<LeadGenerationItem>?) -> Boolean? {
            override fun invoke(
                networkState: NetworkState<LeadGenerationItemListResponse>?,
                pagedList: PagedList<LeadGenerationItem>?
            ): Boolean? {
                // Until both inputs have a value, this returns false. Success with an empty data
                // list gives true, and Success with null data gives null. Any other non-Idle state
                // with a page list of size 0 gives true.
                return if (networkState != null && pagedList != null) {
                    when (networkState) {
                        is NetworkState.Idle -> {
                            false
                        }
                        is NetworkState.Success -> {
                            val response = networkState.value
                            response.data?.isEmpty()
                        }
                        else -> pagedList.size <= 0
                    }
                } else false
            }
        }
    }
}
