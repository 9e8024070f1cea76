/*
 * Shows an ambassador's items in a two-column paged grid with pull-to-refresh and an empty-state
 * layout, driven by a view model nested in the fragment. The view model waits until the shared
 * FranchiseViewModel holds an ambassador detail. It then switches to that model's item listing and
 * derives the paged items, the refresh state and an empty flag from it. The fragment observes
 * these streams, points the refresh gesture at the latest listing, and turns item clicks into
 * navigation, or into analytics plus the host activity's share loader.
 */
package app.franchise.ambassador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentFranchiseSearchBinding
import app.livedata.combineLiveData
import app.livedata.Listing
import app.network.NetworkState
import share.ShareIntent
import app.util.AnalyticsTracker
import app.util.handleFragment
import app.util.hide
import app.util.show
import app.util.lazyViewModel
import com.bakmiandroid.app.vf.R
import com.eldarel.common.model.network.response.AmbassadorDetailResponse
import com.eldarel.common.model.network.response.AmbassadorItemsResponse
import com.eldarel.franchise.FranchiseActivity
import com.eldarel.franchise.FranchiseViewModel
import com.eldarel.franchise.detail.item.FranchiseItemFragment
import com.eldarel.franchise.detail.item.ItemAdapter
import com.eldarel.franchise.detail.sell.FranchiseShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.ItemEntity
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class AmbassadorDetailFragment : BaseFragment(R.layout.fragment_franchise_search) {

    /**
     * Built lazily from the FranchiseViewModel shared with the activity and a null category, so
     * the item request below receives a null id.
     */
    private val viewModel: AmbassadorDetailViewModel by lazyViewModel {
        val shared = getSharedViewModel<FranchiseViewModel>()
        AmbassadorDetailViewModel(null, shared)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentFranchiseSearchBinding.inflate(inflater, container, false)

        // Click types other than the three handled here are ignored.
        val adapter = ItemAdapter { item, type ->
            when (type) {
                ItemAdapter.ClickType.SHARE -> {
                    val args = FranchiseShareBottomSheet.createItemArguments(item)
                    navigate(R.id.action_ambassadorDetailFragment_to_sellItemAmbassadorFragment, args)
                }
                ItemAdapter.ClickType.SHARE_WHATSAPP -> {
                    // The event is logged before the hand-off. The cast requires the host to be a
                    // FranchiseActivity, and first() requires the item to have at least one image,
                    // otherwise it throws.
                    AnalyticsTracker.getInstance()
                        .logEvent(
                            "click_sell_item_sharing", bundleOf(
                                "channel" to ShareIntent.ShareTarget.WA.title,
                                "share_type" to AnalyticsTracker.SelectionTarget.ItemTarget(item.name).toString()
                            )
                        )
                    (activity as FranchiseActivity).loadShareData(
                        item.franchiseId,
                        item.id,
                        item.images.first()
                    )
                }
                ItemAdapter.ClickType.ITEM -> {
                    val args = FranchiseItemFragment.createArgs(item)
                    navigate(R.id.action_ambassadorDetailFragment_to_FranchiseItemFragment, args)
                }
                else -> {}
            }
        }
        binding.rvItems.layoutManager = GridLayoutManager(binding.rvItems.context, 2)
        binding.rvItems.adapter = adapter

        viewModel.listing.observe(viewLifecycleOwner) {
            if (it != null) {
                // The listener is set again for every new listing, so a pull refreshes the current
                // listing rather than one it replaced.
                binding.swipeRefresh.setOnRefreshListener { it.refresh() }
            }
        }
        // switchMap follows only the current listing's load-more state and drops the source of a
        // replaced listing.
        viewModel.listing.switchMap { it.loadMoreState }.observe(viewLifecycleOwner) { networkState ->
            handleFragment(networkState)
        }

        viewModel.items.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.submitList(it)
            }
        }
        // The spinner shows exactly while the refresh state is Idle, which the empty flag also
        // treats as loading.
        viewModel.networkState.observe(viewLifecycleOwner) { networkState ->
            binding.swipeRefresh.isRefreshing = networkState is NetworkState.Idle
            handleFragment(networkState)
        }

        // A null flag counts as not empty, so the empty layout stays hidden.
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            setEmptyLayoutVisible(binding, empty == true)
        }
        return binding.root
    }

    private fun setEmptyLayoutVisible(binding: FragmentFranchiseSearchBinding, isEmpty: Boolean) {
        when (isEmpty) {
            true -> binding.lytEmpty.show()
            else -> binding.lytEmpty.hide()
        }
    }

    /**
     * The category's id, when present, selects which items are requested. The shared view model
     * supplies both the detail and the item listing.
     */
    class AmbassadorDetailViewModel(
        arg: AmbassadorDetailResponse.Category?,
        sharedVm: FranchiseViewModel
    ) : ScopedViewModel() {

        val listing: LiveData<Listing<ItemEntity, AmbassadorItemsResponse>> =
            sharedVm.getAmbassadorDetail().switchMap {
                when {
                    // While no detail is loaded, this returns a LiveData with no value, so listing
                    // emits nothing and no item request is made. Each new non-null detail requests
                    // the items again.
                    it == null -> {
                        MutableLiveData()
                    }
                    else -> sharedVm.getAmbassadorItems(arg?.id)
                }
            }
        /**
         * items and networkState always follow the pagedList and refreshState of whichever listing
         * is current.
         */
        val items = listing.switchMap { it.pagedList }
        val networkState = listing.switchMap { networkState ->
            networkState.refreshState
        }

        // Empty when the loaded response has no data; while loading it is never empty.
        val empty: LiveData<Boolean?> =
            combineLiveData(networkState, items) { networkState, items ->
                if (networkState == null || items == null) {
                    // If either input has not arrived yet, the list counts as not empty.
                    false
                } else {
                    // States other than Idle and Success fall back to the paged list size, so zero
                    // loaded items means empty.
                    when (networkState) {
                        is NetworkState.Idle -> false
                        is NetworkState.Success -> {
                            // For example, Success with an empty data list gives true and shows
                            // the empty layout. Null data gives null, which the fragment treats as
                            // false.
                            networkState.value.data?.isEmpty()
                        }
                        else -> items.size <= 0
                    }
                }

            }
    }
}
