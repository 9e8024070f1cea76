/*
 * Shows the missions of an activity-scoped view model as a paged list, and opens the detail screen
 * when a mission with an id is tapped. Swipe to refresh reloads the adapter. A load-state listener
 * then switches the empty state and the refresh spinner. Two flows are collected on the view's
 * lifecycle: error states go to the fragment error handler, and paged data is submitted to the
 * adapter.
 */
package app.missionlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.binding.EmptyStateBinding
import app.binding.FragmentRecyclerViewBinding
import app.flow.collectIn as collectFlow
import app.missions.MissionListAdapter
import app.util.handleFragmentError
import app.util.hide
import app.util.show
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesViewModel
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionDetailFragment
import kotlinx.coroutines.launch

class YourMissionListFragment : BaseFragment(R.layout.fragment_recycler_view) {

    private val binding by viewBinding(FragmentRecyclerViewBinding::bind)
    /**
     * Scoped to the activity, so cardId and both flows come from an instance shared with the other
     * fragments of that activity.
     */
    val viewModel: MissionActivitiesViewModel by activityViewModels()

    private fun refreshAdapter(adapter: MissionListAdapter) {
        adapter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = binding.run {
        super.onViewCreated(view, savedInstanceState)
        // The empty state view is inflated and added to emptyStateLayout again each time the view
        // is created.
        val emptyStateBinding = EmptyStateBinding.inflate(layoutInflater)
        emptyStateLayout.addView(emptyStateBinding.root)

        val adapter = MissionListAdapter { mission ->
            // navigate to mission detail fragment
            mission.id?.let { missionId ->
                navigate(
                    R.id.action_missionListFragment_to_missionDetailFragment,
                    MissionDetailFragment.createArgs(
                            cardId = viewModel.cardId,
                        missionId = missionId
                    )
                )
            }
        }
        recyclerView.adapter = adapter
        swipeRefresh.setOnRefreshListener {
            refreshAdapter(adapter)
        }
        adapter.addLoadStateListener { loadState ->
            emptyStateLayout.apply {
                // Shown only when the source refresh has finished, no further pages remain and the
                // adapter holds no items, for example when the first load returns zero missions.
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount < 1) {
                    show()
                } else {
                    hide()
                }
            }
            // Follows the source refresh alone, so the spinner stops when that refresh ends,
            // whether it succeeded or failed.
            swipeRefresh.isRefreshing = loadState.source.refresh is LoadState.Loading
        }
        collectFlow(viewModel.missionPagingFlow, viewLifecycleOwner.lifecycleScope) { state ->
            state ?: return@collectFlow
            this@YourMissionListFragment.handleFragmentError(state)
        }
        collectFlow(viewModel.pagedActiveMission, viewLifecycleOwner.lifecycleScope) { (pagedList, data) ->
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.submitMissions(pagedList, data)
            }
        }
    }
}
