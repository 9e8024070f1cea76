/*
 * Shows a paged, pull-to-refresh list of missions in a recycler view, with a header view used as
 * the empty state. The view model is shared with the hosting activity and supplies the card id, a
 * paging-data flow and a network-state flow. Each paging emission goes to a MissionListAdapter,
 * and the adapter's load states drive both the empty state and the refresh spinner. Network states
 * are passed to handleFragmentError. Tapping an item opens the mission detail screen.
 */
package app.missionlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.binding.FragmentRecyclerViewBinding
import app.binding.ViewHeaderBinding
import app.flow.collectIn as collectWithLifecycle
import app.missions.MissionListAdapter
import app.util.handleFragmentError
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesViewModel
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionDetailFragment
import app.util.viewBinding
import kotlinx.coroutines.launch

class HistoryMissionListFragment : BaseFragment(R.layout.fragment_recycler_view) {

    // Scoped to the hosting activity's view model store
    val viewModel by viewModels<MissionActivitiesViewModel>(ownerProducer = { requireActivity() })
    private val binding by viewBinding(FragmentRecyclerViewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UI Setup
        val emptyLayoutBinding = ViewHeaderBinding.inflate(layoutInflater)
        binding.emptyStateLayout.addView(emptyLayoutBinding.root)
        // Items with a null id ignore the tap; otherwise the detail screen gets the view model's
        // cardId and the item's id.
        val adapter = MissionListAdapter { response ->
            response.id?.let {
                navigate(
                    R.id.action_missionListFragment_to_missionDetailFragment,
                    MissionDetailFragment.createArgs(
                        viewModel.cardId, it
                    )
                )
            }
        }


        binding.recyclerView.adapter = adapter

        // UI Interaction
        binding.swipeRefresh.setOnRefreshListener {
            // The spinner is not cleared here; the load-state listener below turns it off when the
            // refresh finishes.
            adapter.refresh()
        }

        // The empty state shows only when the source refresh is idle, appending has reached the
        // end, and the adapter holds no items. Example: refresh NotLoading, endOfPaginationReached
        // true, itemCount 0 shows it; any loading or error state hides it.
        adapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached) {
                if (adapter.itemCount < 1) {
                    binding.emptyStateLayout.show()
                } else {
                    binding.emptyStateLayout.hide()
                }
            } else {
                binding.emptyStateLayout.hide()
            }
            // Only the source refresh drives the spinner, so it stops on both success and failure.
            binding.swipeRefresh.isRefreshing = loadStates.source.refresh is LoadState.Loading
        }

        // Network
        viewModel.activePagingFlow.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { state ->
            state?.let {
                // Null states are skipped, so only real network results reach the error handler.
                handleFragmentError(it)
            }
        }

        // UI Flow
        viewModel.activeMissions.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { data ->
            viewLifecycleOwner.lifecycleScope.launch {
                // submitData suspends while the data is in use, so each emission runs in its own
                // coroutine and the collector stays free for the next one.
                adapter.submitData(data)
            }
        }
    }

}
