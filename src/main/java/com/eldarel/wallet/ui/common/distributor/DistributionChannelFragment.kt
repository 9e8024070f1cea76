/*
 * Lists the distributors of a program, which arrive as a parcelable list in the fragment
 * arguments. The list is read once when the ViewModel is created and is kept there. onViewCreated
 * sets up the toolbar and the RecyclerView, then feeds the ViewModel's list to the adapter.
 * Tapping a distributor navigates to the store list with arguments built by
 * StoreListFragment.args.
 */
package com.eldarel.wallet.ui.common.distributor

import app.ui.distributor.ProgramDistributorAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import app.binding.FragmentDistributionChannelBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.common.store.StoreListFragment
import app.util.viewBinding

class DistributionChannelFragment : BaseFragment(R.layout.fragment_distribution_channel) {

    private val binding by viewBinding(FragmentDistributionChannelBinding::bind)

    /**
     * The factory lambda is called only when no DistributorsViewModel exists yet. After that the
     * stored list is reused rather than read again. The !! requires "arg-distributors", which
     * args() writes.
     */
    private val viewModel by viewModels<DistributorsViewModel> {
        val distributors = requireArguments()
            .getParcelableArrayList<CardDetail.Program.Distributor>("arg-distributors")!!
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The unchecked cast holds only because this factory is used for
                // DistributorsViewModel alone.
                return DistributorsViewModel(distributors) as T
            }
        }
    }

    /**
     * The up/home button is treated as a back press, and the superclass result is still returned
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.label_store_acceptance)

        // Each distributor tap opens the store list with arguments built by
        // StoreListFragment.args.
        val programDistributorAdapter = ProgramDistributorAdapter { distri ->
            navigate(
                R.id.action_distributionChannel_to_storeList,
                StoreListFragment.args(distri)
            )
        }
        binding.recyclerView.adapter = programDistributorAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Adds a vertical divider between list rows.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )

        // Called after the adapter and layout manager are attached, so the list is shown as soon
        // as the adapter has it.
        programDistributorAdapter.setDistributors(viewModel.distributors)
    }

    companion object {
        /**
         * Writes the list under the same "arg-distributors" key that the viewModel factory reads.
         */
        fun args(list: List<CardDetail.Program.Distributor>): Bundle {
            return bundleOf(
                "arg-distributors" to list
            )
        }
    }

    /**
     * Holds the argument list so the fragment can read it from viewModel.distributors.
     */
    class DistributorsViewModel(val distributors: List<CardDetail.Program.Distributor>) :
        ScopedViewModel()
}
