package com.eldarel.catalog.ui.checkout

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.component.FeeRowBuilder
import app.dialog.MinimumNotMetDialog
import app.network.NetworkState
import app.shipping.ShippingMethod
import app.util.CurrencyFormatter
import app.util.ErrorLogger
import app.util.handleFragmentState
import app.util.hide
import app.util.show
import app.util.showFragmentToast
import app.voucher.Voucher
import app.widget.TextInputView
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.DiscountState
import com.eldarel.common.model.network.response.OrdersVoucherCheckResponse
import com.eldarel.common.model.network.response.ResponseV2
import customfield.CustomField
import ui.binding.OrderSummaryBinding

class CheckoutFragment : Fragment() {

    private class ItemSelectionObserver(private val fragment: CheckoutFragment) {

        fun submitItem(item: ShippingMethod) {
            fragment.viewModel.setShippingMethod(item)
        }
    }

    private class CustomFieldsObserver(
        private val binding: OrderSummaryBinding,
        private val fragment: CheckoutFragment
    ) {

        fun renderCustomFields(fields: List<CustomField>?) {
            // Old views are cleared before the empty check, so a null or empty list also removes
            // fields from an earlier render.
            binding.llCustomFields.removeAllViews()
            if (fields.isNullOrEmpty()) {
                hide(binding.llCustomFields)
                return
            }

            show(binding.llCustomFields)
            val context = fragment.requireContext()
            // A zero-argument spacer always goes before the first field when at least one field is
            // shown.
            binding.llCustomFields.addView(fragment.createSpacer(context, 0))
            for (field in fields) {
                val view = fragment.createQuestionViewFor(field, object : TextInputView.OnTextChangeListener {
                    override fun onValueChanged(view: TextInputView, value: String?) {
                        // A null value becomes an empty string, and the trimmed text is what both
                        // the field and the view model store.
                        val s = value?.trim().orEmpty()
                        field.setValue(s)
                        fragment.viewModel.updateCustomField(field.key, s)

                        // a non-blank value must be exactly 6 characters long
                        if (s.isNotBlank() && s.length != 6) {
                            // The same 6 is passed as the format argument, so the message matches
                            // the length check.
                            view.setError(fragment.getString(R.string.label_must_consist_character, 6))
                        } else {
                            view.setError(null)
                        }
                    }
                })

                binding.llCustomFields.addView(view)
            }
        }
    }

    private class DiscountStateObserver(
        private val binding: OrderSummaryBinding,
        private val fragment: CheckoutFragment
    ) {

        fun handleDiscountState(state: DiscountState?) {
            // A null state changes nothing; the previous discount UI stays as it was.
            if (state == null) return

            when (state) {
                is DiscountState.Empty -> {
                    hide(binding.gPriceDiscount)
                    binding.infoLayout.dismiss(false)
                }
                is DiscountState.MinimumNotMet -> {
                    hide(binding.gPriceDiscount)

                    val minimum = state.minimumRequired
                    MinimumNotMetDialog(minimum) {
                        // Passing false keeps onlineRedemptionFragment itself on the stack, so the
                        // user lands back on it.
                        fragment.findNavController().popBackStack(com.bakmiandroid.app.catalog.R.id.onlineRedemptionFragment, false)
                    }.show(fragment.childFragmentManager, "")
                }
                is DiscountState.Discount.PercentDiscount -> {
                    // The banner only starts when it is not already visible, so repeated discount
                    // emissions do not restart its timer.
                    if (binding.infoLayout.isShowing().not()) {
                        binding.infoLayout.showFor(4000, true)
                    }

                    show(binding.gPriceDiscount)
                    val value = CurrencyFormatter.formatValue(state.amount, state.condition.value, state.condition.unit)
                    binding.discountValue.text = "- $value"
                }
                is DiscountState.Discount.FixedDiscount -> {
                    if (binding.infoLayout.isShowing().not()) {
                        binding.infoLayout.showFor(4000, true)
                    }

                    // Unlike a percent discount, a fixed discount shows the banner but keeps the
                    // discount row hidden.
                    hide(binding.gPriceDiscount)
                }
                is DiscountState.Failure -> {
                    state.cause?.printStackTrace()
                    // A null cause is still logged, with fixed fallback text; the toast falls back
                    // to the generic error string.
                    ErrorLogger.log("error_discount_type", state.cause?.localizedMessage ?: "Error by exception null")

                    val message = state.cause?.message ?: fragment.getString(R.string.something_went_wrong)
                    fragment.showFragmentToast(message)
                }
                is DiscountState.None -> {
                    hide(binding.gPriceDiscount)
                    binding.infoLayout.dismiss(false)
                }
            }
        }
    }

    private class VoucherSelectionObserver(private val binding: OrderSummaryBinding) {

        fun onSelection(value: Voucher?) {
            if (value != null) {
                binding.svVoucher.showVoucher(value.code, value.title)
            } else {
                binding.svVoucher.clearVoucher()
            }
        }
    }

    private class VoucherTotalObserver(private val binding: OrderSummaryBinding) {

        fun onTotal(value: Int?) {
            // A null total leaves the last shown total in place.
            if (value != null) {
                binding.svVoucher.setTotal(value)
            }
        }
    }

    private class FeesBinder(private val binding: OrderSummaryBinding) {

        fun bind(value: List<Pair<String, String>>?) {
            // The separator is hidden for both null and empty lists, and rows are rebuilt from
            // scratch on every call.
            binding.feeSeparator.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.llFees.removeAllViews()
            value?.forEach {
                val view = FeeRowBuilder.create(binding.llFees, it.first, it.second)
                binding.llFees.addView(view)
            }
        }
    }

    private class TotalFeeBinder(private val binding: OrderSummaryBinding) {

        fun bind(value: String?) {
            if (value == null) {
                hide(binding.lytTotalFee)
            } else {
                show(binding.lytTotalFee)
                binding.totalAmountValue.text = value
            }
        }
    }

    private class RoundingAdjustmentBinder(private val binding: OrderSummaryBinding) {

        fun bind(value: String?) {
            // A blank string hides the row just like null.
            if (value.isNullOrBlank()) {
                hide(binding.gRoundingAdjustment)
            } else {
                show(binding.gRoundingAdjustment)
                binding.roundingValue.text = value
            }
        }
    }

    private class InputChangeListener(
        private val binding: OrderSummaryBinding,
        private val fragment: CheckoutFragment
    ) {

        fun onInputChanged(char: CharSequence) {
            val value = char.toString()
            val selection = binding.emailEdit.selectionStart
            fragment.viewModel.setEmail(value)
            // The caret position is read before the view model update and put back after it, so
            // the cursor stays where the user was typing even if the update resets the field text.
            binding.emailEdit.setSelection(selection)
        }
    }

    private class VoucherCheckObserver(
        private val binding: OrderSummaryBinding,
        private val fragment: CheckoutFragment
    ) {

        fun onResult(state: NetworkState<ResponseV2<OrdersVoucherCheckResponse>>) {
            // Idle shows the loading state; every other state stops the progress indicator.
            if (state is NetworkState.Idle) {
                hide(binding.svVoucher)
                binding.voucherProgress.startLoading()
            } else {
                binding.voucherProgress.stopLoading()
            }

            if (state is NetworkState.Success) {
                if (state.value.data.valid) {
                    show(binding.svVoucher)
                } else {
                    hide(binding.svVoucher)
                }
            } else if (state is NetworkState.Failed) {
                fragment.handleFragmentState(state, ifError = { error ->
                    if (error?.code == "ShopProgramNotAllowVoucher") {
                        hide(binding.gPriceDiscount)
                        hide(binding.svVoucher)
                    } else {
                        fragment.handleFragmentState(state)
                    }
                })
            }
        }
    }
}
