/*
 * Runs the postpaid bill check. The typed number feeds the view model's inquiry input, and the
 * item's variants are rebuilt as radio buttons each time its detail loads. The check button runs
 * checkBill and, on success, opens BillInfoBottomSheet with the item and both parts of the result.
 */
package com.eldarel.catalog.ui.item.postpaid

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.history.mapper.RequestState
import app.network.NetworkState
import app.util.handleFragmentError
import com.bakmiandroid.app.catalog.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.detail.ItemDetailRequest
import postpaid.PostPaidViewModel

/**
 * The postpaid bill screen (postPaidNav's start): the customer or account number, the bill's service, then
 * "check bill" asks the vendor for the bill and its fees and shows them in BillInfoBottomSheet.
 */
class PostPaidFragment : Fragment(R.layout.fragment_post_paid) {

    /** Scoped to postPaidNav, where BillInfoBottomSheet finds it. */
    private val viewModel: PostPaidViewModel by navGraphViewModels(R.id.postPaidNav) {
        // Builds the view model once per graph entry from the required item request argument, and
        // a missing argument fails on the null assertion.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PostPaidViewModel(requireArguments().getParcelable<ItemDetailRequest>("arg_item_detail_req")!!) as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.etBillNumber)
        val variants = view.findViewById<RadioGroup>(R.id.rgBillVariant)
        val check = view.findViewById<Button>(R.id.btnCheckBill)

        // A null editable is sent as an empty string, so the inquiry input is never set to null
        // from here.
        input.doAfterTextChanged { viewModel.getInquiryInput().value = it?.toString().orEmpty() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only Success states touch the group, and removeAllViews stops a reload from adding
            // duplicate buttons.
            viewModel.getItemDetailState.collect { state ->
                if (state !is NetworkState.Success) return@collect
                variants.removeAllViews()
                state.value.data.variants.forEach { variant ->
                    variants.addView(RadioButton(requireContext()).apply {
                        text = variant.name
                        // Restores the check mark from the view model's selected variant by
                        // comparing ids, so a rebuilt view keeps the choice.
                        isChecked = viewModel.getSelectedVariant.value?.id == variant.id
                        setOnClickListener { viewModel.getSelectedVariant.value = variant }
                    })
                }
            }
        }

        check.setOnClickListener {
            // With no loaded item the click does nothing, because the sheet needs the item.
            val item = (viewModel.getItemDetailState.value as? NetworkState.Success)?.value?.data ?: return@setOnClickListener
            // Stays disabled until the check ends, so repeated taps start no second request.
            check.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits for the first state that is not Loading. Only Success and Failure act, and
                // any other state just re-enables the button.
                val state = viewModel.checkBill().first { it !is RequestState.Loading }
                check.isEnabled = true
                when (state) {
                    is RequestState.Success -> findNavController().navigate(
                        R.id.action_postPaidFragment_to_billInfoBottomSheet,
                        BillInfoBottomSheet.createArguments(item, state.result.first, state.result.second)
                    )
                    is RequestState.Failure -> handleFragmentError(state.error)
                    else -> {}
                }
            }
        }
    }

    companion object {
        fun newArguments(itemDetailRequest: ItemDetailRequest): Bundle =
            bundleOf("arg_item_detail_req" to itemDetailRequest)
    }
}
