/*
 * Lists distributors of the history mapper's Distributor type, with the same layout and flow as
 * DistributionChannelFragment. The parcelable list comes from the arguments, is held in
 * DistributorV2ViewModel through a custom factory and is handed to DistributorAdapter. A tap
 * navigates to the store list and passes the tapped distributor under the "distributor" key.
 */
package com.eldarel.wallet.ui.common.distributor

import app.ui.distributor.DistributorAdapter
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
import app.util.viewBinding
import app.history.mapper.Distributor

class DistributorV2Fragment : BaseFragment(R.layout.fragment_distribution_channel) {

    private val binding by viewBinding(FragmentDistributionChannelBinding::bind)

    /**
     * Reads "arg-distributors" only when the ViewModel is first created. The !! throws if
     * createArguments was not used to build the arguments.
     */
    private val viewModel by viewModels<DistributorV2ViewModel> {
        val distributors = requireArguments()
            .getParcelableArrayList<Distributor>("arg-distributors")!!
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The cast is unchecked, and it is correct only because this factory builds
                // nothing but DistributorV2ViewModel.
                return DistributorV2ViewModel(distributors) as T
            }
        }
    }

    /**
     * Maps the toolbar home/up button to a back press and still returns the superclass result.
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

        // The store-list destination gets the tapped item directly under "distributor", not
        // arguments built by a helper.
        val programDistributorAdapter = DistributorAdapter { d ->
            navigate(
                R.id.action_distributor_to_storeList,
                bundleOf("distributor" to d)
            )
        }
        binding.recyclerView.adapter = programDistributorAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )

        // Supplies the items only after the RecyclerView is fully set up.
        programDistributorAdapter.setItems(viewModel.distributors)
    }

    companion object {
        /**
         * Uses the same key that the viewModel factory reads back.
         */
        fun createArguments(list: List<Distributor>): Bundle {
            return bundleOf(
                "arg-distributors" to list
            )
        }
    }

    /**
     * Only carries the distributor list taken from the arguments.
     */
    class DistributorV2ViewModel(val distributors: List<Distributor>) :
        ScopedViewModel()
}
