/*
 * Shows the perks of one category in a two-column grid and opens a detail screen when a perk is
 * tapped. Data comes from the PrivilegeCategoryViewModel owned by the parent fragment: a paged
 * listing for the category id taken from the arguments, combined with the member's level info.
 * When the detail screen returns RESULT_OK, the card detail is requested again. Refresh and
 * load-more states drive the refresh indicator and report failures.
 */
package perks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentPrivilegesListBinding
import app.livedata.combineLiveData
import app.network.NetworkState
import decoration.GridItemDecoration
import app.util.AnalyticsTracker
import app.util.DimensionUtils
import app.util.handleFragmentError
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PerksCategoryResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.detail.perk.PrivilegeCategoryFragment
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import perk2.PrivilegeCategoryViewModel

class PerkListFragment() : BaseFragment(R.layout.fragment_privileges_list) {
    // The category id is kept in the arguments, so a page that the system recreates loads it again.
    constructor(category: PerksCategoryResponse) : this() {
        // The key must match the one read in onCreateView. A page built with the empty constructor
        // and no arguments fails there.
        arguments = bundleOf("arg-category-id" to category.id)
    }

    /**
     * Scoped to the enclosing PrivilegeCategoryFragment, so this page shares its state. The cast
     * fails if the parent is missing or of another type.
     */
    val viewModel: PrivilegeCategoryViewModel by viewModels({ parentFragment as PrivilegeCategoryFragment })

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the perk detail screen started below trigger the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == PERK_REQUEST) {
            viewModel.requestCardDetail()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPrivilegesListBinding.inflate(inflater, container, false)
        binding.root.isEnabled = false

        val privilegesAdapter = PerkAdapter { perk, levelInfo ->
            val card = viewModel.cardDetail.value?.card
            val bundle = JalleTroActivity.createBundle(
                perkId = perk.id,
                cardId = card?.cardId,
                level = levelInfo
            )
            val intent = Intent(activity, JalleTroActivity::class.java)
            intent.putExtras(bundle)
            // The request code ties the result back to the check in onActivityResult.
            startActivityForResult(intent, PERK_REQUEST)
        }

        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.addItemDecoration(
            GridItemDecoration(
                2,
                DimensionUtils.dpToPx(6),

                false,
                false,
                false
            )
        )
        binding.recyclerView.adapter = privilegesAdapter
        // Throws if the category id argument is absent. If the view model returns no listing,
        // nothing is observed or loaded, and the grid stays empty.
        viewModel.fetchPerksForCategory(requireArguments().getString("arg-category-id")!!)?.let { listing ->
            combineLiveData(listing.pagedList, viewModel.levelInfo) { perks, info -> Pair(perks, info) }.observe(
                viewLifecycleOwner
            ) {
                // levelInfo is set before the list is submitted, so rows bound from this
                // submission use the matching level.
                privilegesAdapter.levelInfo = it.second
                privilegesAdapter.submitList(it.first)
            }
            listing.refreshState.observe(viewLifecycleOwner) { networkState ->
                binding.root.isRefreshing = networkState is NetworkState.Idle
                if (networkState is NetworkState.Failed) {
                    handleFragmentError(networkState)
                }
            }
            // Load-more failures are handled the same way as refresh failures.
            listing.loadMoreState.observe(viewLifecycleOwner) { networkState ->
                binding.root.isRefreshing = networkState is NetworkState.Idle
                if (networkState is NetworkState.Failed) {
                    handleFragmentError(networkState)
                }
            }
            // Starts the first load once all observers are attached.
            listing.refresh()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card detail may not be loaded yet, so the event may carry a null card.
        val card = viewModel.cardDetail.value
        AnalyticsTracker.getInstance().logEvent(
"view_privileges_list", AnalyticsTracker.EventParams.cardBundle(card))
    }

    companion object {
        private const val PERK_REQUEST = 321
    }
}
