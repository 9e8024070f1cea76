/*
 * Shows a searchable membership list. It observes the list state from the activity-shared view
 * model, and each Loaded state wires its paged list, refresh state and load-more state into the
 * adapter and the screen's visibility groups. Idle shows the start-search prompt, Loading drives
 * the progress bar, and only Loaded shows the list. Taps on a row or its CTA open the detail
 * screen through the parent's NavController.
 */
package com.eldarel.wallet.ui.membership

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.NetworkState
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.handleFragment
import app.util.setVisibleIf
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.databinding.FragmentPriretraSearchBinding
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.membership.PrireTraViewModel.PrireTraUiState
import com.eldarel.wallet.ui.membership.detail.PrireTraDetailFragment
import app.util.viewBinding

class PrireTraSearchFragment :
    BaseFragment(R.layout.fragment_priretra_search) {

    // Shared with the hosting activity.
    val viewModel: PrireTraViewModel by viewModels({ activity as PrireTraActivity })
    private val binding by viewBinding(FragmentPriretraSearchBinding::bind)

    /**
     * Resolved lazily, on the first item click. The fragment must be a child of
     * PrireTraHomeFragment, or the cast throws; the action id is looked up on that parent's
     * NavController.
     */
    val navController: NavController by lazy { (parentFragment as PrireTraHomeFragment).findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Both clicks open the same detail screen; only the second create flag
            // differs, false for a row tap and true for the CTA. The keyboard is hidden first so
            // it does not stay open over the detail screen.
            val prireTraAdapter = MembershipAdapter(
                itemClick = { item ->
                    this@PrireTraSearchFragment.hideKeyboardFragment()
                    navController.navigateIfDifferent(
                        R.id.action_oldPrireTraFragment_to_detailPrireTraFragment,
                        PrireTraDetailFragment.create(item.id, false)
                    )
                },
                ctaClick = { item, _ ->
                    this@PrireTraSearchFragment.hideKeyboardFragment()
                    navController.navigateIfDifferent(
                        R.id.action_oldPrireTraFragment_to_detailPrireTraFragment,
                        PrireTraDetailFragment.create(item.id, true)
                    )
                }
            )

            with(binding.recyclerView) {
                // The third argument, false, keeps items in top-down order rather than reversed.
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                    )
                )
                adapter = prireTraAdapter
            }

            // Holds the previous emission between callbacks, and any non-Loaded state resets it to
            // null. So removeObservers runs only when the emission just before was Loaded.
            var lastLoaded: PrireTraUiState.Loaded? = null
            viewModel.getPrireTraList().observe(viewLifecycleOwner) { uiState ->
                lastLoaded?.result?.removeObservers(viewLifecycleOwner)
                lastLoaded = uiState as? PrireTraUiState.Loaded

                pbLoadMore.setVisibleIf { uiState is PrireTraUiState.Loading }

                // Idle shows the prompt and also clears the empty-state group. Any other state
                // hides the prompt but leaves the empty-state group as the last refresh set it.
                if (uiState is PrireTraUiState.Idle) {
                    groupStartSearch.show()
                    groupEmptyState.hide()
                } else {
                    groupStartSearch.hide()
                }

                if (uiState is PrireTraUiState.Loaded) {
                    val result = uiState.result

                    // Each emitted page list replaces the adapter's contents.
                    result.pagedList.observe(viewLifecycleOwner) {
                        prireTraAdapter.submitList(it)
                    }

                    result.refreshState.observe(viewLifecycleOwner) {
                        this@PrireTraSearchFragment.handleFragment(it)

                        // The empty-state group changes only on Success; other refresh results go
                        // only to handleFragment. For example, a Success whose data holds zero
                        // items shows the empty group, and one with three items hides it.
                        if (it is NetworkState.Success) {
                            val isEmpty = it.value.data.isEmpty()
                            groupEmptyState.setVisibleIf {
                                isEmpty
                            }
                        }
                    }

                    // This observer also sets pbLoadMore, so once a Loaded state arrives its
                    // visibility follows loadMoreState instead of the Loading check above. Idle
                    // shows it, and every other value hides it.
                    result.loadMoreState.observe(viewLifecycleOwner) {
                        if (it is NetworkState.Idle)
                            pbLoadMore.show()
                        else
                            pbLoadMore.hide()

                        this@PrireTraSearchFragment.handleFragment(it)
                    }
                    // The list is visible only while the latest state is Loaded.
                    recyclerView.show()
                } else {
                    recyclerView.hide()
                }
            }
        }
    }
}
