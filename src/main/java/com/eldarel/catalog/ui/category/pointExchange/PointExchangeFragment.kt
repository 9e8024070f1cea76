package com.eldarel.catalog.ui.category.pointExchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.util.showFragmentToast
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import entity.GarudaMilesMember
import kotlin.math.floor
import kotlinx.coroutines.launch
import model.detail.ItemDetailRequest

/**
 * The point exchange screen, opened by CatalogActivity and MemberInputBottomSheet with the checked member, if any:
 * the partner item, its member (typed in PointExchangeMemberInputBottomSheet), the amount of points, and the
 * order confirmed with the PIN as PointExchangeFeeBottomSheet confirms it; the result opens PaymentSuccessActivity.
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

    private val pinLauncher = registerForActivityResult(PinContract()) { result ->
        val response = (result as? PinContract.PinResult.Success)?.response as? CreateOrderResponse ?: return@registerForActivityResult
        startActivity(Intent(requireContext(), PaymentSuccessActivity::class.java).putExtras(PaymentSuccessActivity.orderArgs(response)))
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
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
        submit.setOnClickListener {
            lifecycleScope.launch {
                val renewInfo = viewModel.fetchBalance()
                val request = viewModel.buildOrderRequest()
                    ?: return@launch run { showFragmentToast("${getString(R.string.something_went_wrong)}\nfailed to create request") }
                pinLauncher.launch(PinContract.PinInput(renewInfo?.email, renewInfo?.phone?.let { PhoneNumber.parse(it) }, request))
            }
        }
    }

    companion object {
        fun newArguments(member: GarudaMilesMember? = null, itemDetailRequest: ItemDetailRequest): Bundle =
            bundleOf("arg_member" to member, "arg_item_detail_req" to itemDetailRequest)

        fun newInstance(checkUserResponse: GarudaMilesMember, itemDetailRequest: ItemDetailRequest): Bundle =
            newArguments(checkUserResponse, itemDetailRequest)
    }
}
