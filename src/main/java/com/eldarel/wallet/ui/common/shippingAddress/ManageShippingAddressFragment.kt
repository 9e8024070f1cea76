/*
 * Shows the user's shipping addresses and lets them add, edit, delete, set primary or select an
 * address for the host AddressActivity. The ShippingAddressViewModel is scoped to the activity, so
 * this screen shares its state with the activity's other screens. onViewCreated wires the buttons,
 * builds the adapter with a listener, and observes two streams. The load-state stream drives the
 * refresh spinner and error handling, and the data stream drives the rows and the empty state. It
 * then starts the first load. Row actions either navigate through the activity or call the
 * ViewModel, whose RequestState callbacks drive the progress indicators and may return the address
 * to the activity.
 */
package com.eldarel.wallet.ui.common.shippingAddress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import app.binding.FragmentManageShippingAddressBinding
import app.loading.ConfirmationDialogFragment
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.viewBinding

class ManageShippingAddressFragment :
    BaseFragment(R.layout.fragment_manage_shipping_address) {

    private val binding by viewBinding(FragmentManageShippingAddressBinding::bind)
    /**
     * The activity is the ViewModel owner, so the list and the autoSelect flag outlive this
     * fragment's view.
     */
    private val viewModel: ShippingAddressViewModel by viewModels({ requireActivity() })

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Manage Shipping Address")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment must be hosted by AddressActivity; any other host makes this cast throw.
        val activity = (this.activity as com.eldarel.wallet.ui.common.shippingAddress.AddressActivity)

        with(binding) {
            // Header buttons
            btBack.setOnClickListener { onBackClicked(activity, it) }
            btAddAddress.setOnClickListener { onAddClicked(activity, it) }
            // The new-address button opens a blank form, exactly like btAddAddress.
            btNewAddress.setOnClickListener { onEditClicked(activity, it) }

            // Pull to refresh
            swipeRefresh.setOnRefreshListener { onRefresh() }

            // Adapter / list
            val adapter = AddressAdapter(object : AddressAdapter.AddressListener {
                override fun onSelected(model: ShippingAddress) {
                    // open form for edit
                    activity.navigateForm(model)
                }

                override fun onSetPrimary(model: ShippingAddress) {
                    // set as primary without returning the selection
                    observeSelection(model, selectAfter = false)
                }

                override fun onItemClicked(model: ShippingAddress) {
                    // Row taps do nothing unless the ViewModel is in autoSelect mode.
                    if (!viewModel.autoSelect) return
                    val isSelected = model.selected == true
                    val primary = model.defaultAddress

                    // Selected addresses are never returned from a row tap; they open the edit form
                    // instead.
                    if (!isSelected) {
                        // For example, defaultAddress true returns the address at once, while null
                        // or false first makes it primary and returns it only after that succeeds.
                        if (primary != null && primary != false) {
                            // already primary: return it right away
                            activity.returnSelectedAddress(model)
                        } else {
                            // set primary first, then return
                            observeSelection(model, selectAfter = true)
                        }
                    } else {
                        // handled like the select button
                        onSelected(model)
                    }
                }

                override fun onDeleteRequested(model: ShippingAddress) {
                    val dialog = ConfirmationDialogFragment.create {
                        title = getString(R.string.action_delete)
                        content = getString(R.string.remove_address_confirmation)
                        defaultIcon = R.drawable.img_dialog_delete
                        // The buttons are swapped: positive is labelled cancel, and the negative
                        // button, labelled delete, performs the deletion.
                        positiveText = getString(R.string.cancel)
                        negativeText = getString(R.string.action_delete)
                    }
                    dialog.setOnNegativeClick {
                        viewModel.deleteShippingAddress(model.id) { r ->
                            // The loader stays up only while Loading; every other state hides it.
                            // If loader returns null, nothing is shown or hidden.
                            if (r is RequestState.Loading) loader?.show() else loader?.hide()
                            if (r is RequestState.Failure) {
                                handleFragmentError(r.error)
                            }
                        }
                    }
                    dialog.display(childFragmentManager)
                }
            })

            rvShippingAddress.layoutManager = LinearLayoutManager(context)
            rvShippingAddress.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            rvShippingAddress.adapter = adapter

            // Observe loading/errors for list
            viewModel.shippingListObservable.observe(viewLifecycleOwner) { r ->
                binding.swipeRefresh.isRefreshing = r is RequestState.Loading
                if (r is RequestState.Failure) handleFragmentError(r.error)
            }

            // Observe data
            viewModel.shippingAddresses.observe(viewLifecycleOwner) { list ->
                adapter.addresses = list ?: emptyList()
                // An empty list shows the empty layout and hides btNewAddress, leaving
                // btAddAddress as the way to add an address.
                binding.layoutEmpty.visibility = if (adapter.addresses.isEmpty()) View.VISIBLE else View.GONE
                binding.btNewAddress.visibility = if (adapter.addresses.isEmpty()) View.GONE else View.VISIBLE
            }

            // First load
            viewModel.loadShippingList()
            AnalyticsTracker.getInstance().logEvent("view_shipping_address")
        }
    }

    private fun onBackClicked(activity: com.eldarel.wallet.ui.common.shippingAddress.AddressActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onAddClicked(activity: com.eldarel.wallet.ui.common.shippingAddress.AddressActivity, view: View) {
        activity.navigateForm()
    }

    private fun onEditClicked(activity: com.eldarel.wallet.ui.common.shippingAddress.AddressActivity, view: View) {
        activity.navigateForm()
    }

    private fun onRefresh() {
        // Pull-to-refresh uses the same load as the first load, and its state arrives through
        // shippingListObservable.
        viewModel.loadShippingList()
    }

    private fun observeSelection(address: ShippingAddress, selectAfter: Boolean) {
        // The callback may be called once per state change; the spinner follows Loading, and any
        // Failure is reported whatever selectAfter is.
        viewModel.setPrimary(address) {
            binding.swipeRefresh.isRefreshing = (it is RequestState.Loading)
            // The address goes back to the activity only after it has been saved as primary and
            // only on a row tap; the set-primary button passes false, so that path stays on this
            // screen.
            if (selectAfter && it is RequestState.Success) {
                (activity as com.eldarel.wallet.ui.common.shippingAddress.AddressActivity).returnSelectedAddress(address)
            } else if (it is RequestState.Failure) {
                handleFragmentError(it.error)
            }
        }
    }
}
