package com.eldarel.catalog.ui.category.pointExchange

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.wallet.base.navigateIfDifferent
import entity.GarudaMilesMember
import kotlin.math.floor
import model.detail.ItemDetailRequest

/**
 * The point exchange screen, opened by CatalogActivity and MemberInputBottomSheet with the checked member, if any:
 * the partner item, its member (typed in PointExchangeMemberInputBottomSheet), the payment (picked in
 * PointExchangeSelectPaymentBottomSheet) and the amount of points; Continue opens
 * PointExchangeFeeBottomSheet, which confirms the order (with the PIN for a points payment).
 */
class PointExchangeFragment : Fragment(R.layout.fragment_point_exchange) {

    private val viewModel: PointExchangeViewModelV2 by navGraphViewModels(CatalogR.id.catalog_point_exchange_navigation) {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PointExchangeViewModelV2(
                    requireArguments().getParcelable("arg_item_detail_req")!!,
                    requireArguments().getParcelable("arg_member")
                ) as T
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = view.findViewById<TextView>(R.id.tvItemName)
        val member = view.findViewById<TextView>(R.id.tvMember)
        val amount = view.findViewById<EditText>(R.id.etAmount)
        val exchange = view.findViewById<TextView>(R.id.tvExchange)
        val submit = view.findViewById<Button>(R.id.btnSubmit)
        // With members linked before, they are listed to choose from (PointExchangeSelectMemberDialog, which adds one too).
        member.setOnClickListener {
            findNavController().navigateIfDifferent(
                if (viewModel.getMembers().value.isNullOrEmpty()) CatalogR.id.action_pointExchangeFragment_to_pointExchangeMemberInput2
                else CatalogR.id.action_pointExchangeFragment_to_selectMemberDialog
            )
        }
        // The payment row opens the payment sheet, which sets the payment picked.
        val payment = view.findViewById<TextView>(R.id.tvPayment)
        payment.setOnClickListener { findNavController().navigateIfDifferent(CatalogR.id.action_pointExchangeFragment_to_selectPaymentBottomSheet) }
        viewModel.getPaymentLiveData().observe(viewLifecycleOwner) { payment.text = it?.name }
        amount.doAfterTextChanged { viewModel.getInputPrice().value = it.toString().toDoubleOrNull() }
        viewModel.cardDetail.observe(viewLifecycleOwner) { detail -> detail?.let { viewModel.loadCustomFields(it) } }
        viewModel.getSelectedMember().observe(viewLifecycleOwner) {
            member.text = it?.garudaMilesMember ?: getString(R.string.label_input_garuda_miles_number)
        }
        viewModel.getItemDetailState().observe(viewLifecycleOwner) { state ->
            if (state !is PointExchangeViewModelV2.ItemState.Ready || name.text.isNotEmpty()) return@observe
            name.text = state.itemDetail.item.name
            viewModel.getSelectedIntegrationProcess().value = state.itemDetail.item.vendor?.name
            // The card's points, their conversion and the submit state are read once the item is here: the
            // conversion reads the item's default variant.
            viewModel.getInputConstraint().observe(viewLifecycleOwner) { constraint ->
                constraint?.let { amount.hint = getString(R.string.label_input_amount_between, it.min.toString(), it.max.toString()) }
            }
            viewModel.getExchange().observe(viewLifecycleOwner) { exchange.text = it?.let { floor(it.point).toInt().toString() }.orEmpty() }
            viewModel.getCanSubmitLiveData().observe(viewLifecycleOwner) { submit.isEnabled = it }
        }
        submit.setOnClickListener { findNavController().navigateIfDifferent(CatalogR.id.action_pointExchangeFragment_to_pointExchangeFeeBottomSheet) }
    }

    companion object {
        fun newArguments(member: GarudaMilesMember? = null, itemDetailRequest: ItemDetailRequest): Bundle =
            bundleOf("arg_member" to member, "arg_item_detail_req" to itemDetailRequest)

        fun newInstance(checkUserResponse: GarudaMilesMember, itemDetailRequest: ItemDetailRequest): Bundle =
            newArguments(checkUserResponse, itemDetailRequest)
    }
}
