/*
 * Shows the QRIS amount screen: the merchant details, then either a fixed amount or a free amount
 * field, then the totals. Its view model is built from the last inquiry held by the
 * activity-scoped scan view model. Fixed amounts hide the input and check min amount plus admin
 * fee against the 1,000 to 2,000,000 range. Typed amounts are checked on every change and written
 * to amountState. Continue passes the fixed or typed amount to the payment screen, while two total
 * streams update labels for as long as the view lives.
 */
package com.eldarel.wallet.ui.qris

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import databinding.FragmentQrisInputAmountBinding
import app.flow.collectIn
import app.payment.ui.QrisInputAmountViewModel
import app.payment.ui.ScanQrisViewModel
import app.util.CurrencyFormatter
import app.util.KeyboardManager
import app.util.NumberFormatter
import app.util.addDefaultClearButton
import app.util.attachNumberFormatter
import app.util.dp
import app.util.hide
import app.util.setVisibleIf
import app.util.show
import app.util.stripCurrencyFormatting
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding

class QrisInputAmountFragment : BaseFragment(R.layout.fragment_qris_input_amount) {

    private val binding by viewBinding(FragmentQrisInputAmountBinding::bind)
    private val viewModel: QrisInputAmountViewModel by viewModels { ViewModelFactory(this) }

    /**
     * A custom factory is needed because the view model takes the inquiry as a constructor
     * argument, which the default factory cannot supply.
     */
    private class ViewModelFactory(
        private val fragment: QrisInputAmountFragment
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The delegate resolves when create runs, which happens on the first read of viewModel
            // in onViewCreated, so the activity is available by then.
            val activityVm: ScanQrisViewModel by fragment.activityViewModels()
            // The cast holds because this factory is only handed to the viewModels delegate for
            // QrisInputAmountViewModel.
            return QrisInputAmountViewModel(activityVm.lastInquiry) as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.label_qr_payment_pending_title, gravity = Gravity.START)

        // A null response or merchant shows "-" rather than an empty label.
        tvMerchantName.text = viewModel.response?.merchant?.name ?: "-"
        tvMerchantCity.text = viewModel.response?.merchant?.city ?: "-"

        if (viewModel.fixed) {
            lytInputAmount.hide()
            lytTransactionAmountTop.show()

            // The range applies to the sum, not to minAmount alone: 999 plus a fee of 2 gives
            // 1,001 and enables the button, while 1,999,999 plus 2 disables it.
            btnContinue.isEnabled = 1_000.0 <= viewModel.minAmount + viewModel.adminFee &&
                (viewModel.minAmount + viewModel.adminFee) <= 2_000_000.0
        } else {
            lytTransactionAmountTop.hide()
            lytInputAmount.show()

            etCustomAmount.hint = getString(R.string.label_hint_eg, "100.000")

            etCustomAmount.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) KeyboardManager.showKeyboard(etCustomAmount)
                // Runs on both gaining and losing focus, so the outline follows focus; passing
                // false also replaces an error outline until the text changes again.
                updateInputBackground(false)
            }

            etCustomAmount.attachNumberFormatter()
            // Runs on each text change. Blank text resets amountState to 0 and disables continue.
            // Text that parses to 1500 is in range: the subtitle is hidden and continue is
            // enabled. Text that parses to 500 shows the range subtitle with a red outline and
            // disables continue.
            etCustomAmount.addDefaultClearButton { s ->
                val amountStr = s.toString()
                if (amountStr.isBlank()) {
                    updateInputBackground(false)
                    btnContinue.isEnabled = false
                    etCustomAmountSubtitleText.hide()
                    viewModel.amountState.value = 0.0
                } else {
                    val value = amountStr.stripCurrencyFormatting()
                    // Text that cannot be parsed becomes 0.0, which is below 1,000, so continue
                    // stays disabled.
                    val amount = value.toDoubleOrNull() ?: 0.0
                    val isOutOfRange = !(1_000.0 <= amount && amount <= 2_000_000.0)
                    etCustomAmountSubtitleText.setVisibleIf { isOutOfRange }
                    updateInputBackground(isOutOfRange)
                    btnContinue.isEnabled = !isOutOfRange
                    viewModel.amountState.value = amount
                }
            }
            etCustomAmount.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardManager.hideKeyboard(activity)
                }
                // Returning false leaves the default editor action handling in place after the
                // keyboard is hidden.
                false
            }

            etCustomAmountSubtitleText.text = getString(
                R.string.label_input_amount_between,
                NumberFormatter.formatGrouped(1_000.0),
                NumberFormatter.formatGrouped(2_000_000.0)
            )
        }

        // The summary is shown only when maxAmount is at least 1. Otherwise it is hidden, and the
        // top amount layout gets 16dp vertical padding instead.
        if (viewModel.maxAmount >= 1.0) {
            tvMaxAmount.text = CurrencyFormatter.formatRupiah(viewModel.maxAmount)
            lytTransactionSummary.show()
        } else {
            lytTransactionAmountTop.setPadding(
                lytTransactionAmountTop.paddingLeft,
                16.dp,
                lytTransactionAmountTop.paddingRight,
                16.dp
            )
            lytTransactionSummary.hide()
        }

        btnContinue.setOnClickListener {
            KeyboardManager.hideKeyboard(activity)

            // Fixed inquiries send minAmount without the admin fee; the typed case sends the last
            // value written to amountState.
            val amount = if (viewModel.fixed) {
                viewModel.minAmount
            } else {
                viewModel.amountState.value
            }
            navigate(
                action = R.id.action_qrisInputAmountFragment_to_qrisPaymentFragment,
                args = QrisPaymentFragment.createArguments(
                    amount = amount
                )
            )
        }

        // Both collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed. totalState fills both the bottom and top total labels.
        viewModel.totalState.collectIn(viewLifecycleOwner.lifecycleScope) { value ->
            val total = CurrencyFormatter.formatRupiah(value)
            tvTotal.text = total
            tvTotalTop.text = total
        }

        viewModel.totalFlow.collectIn(viewLifecycleOwner.lifecycleScope) { value ->
            tvTotalSummary.text = CurrencyFormatter.formatRupiah(value)
        }
    }

    /**
     * An error outline takes priority. Otherwise focus decides the outline, and only the grey idle
     * state applies a tint list; the other states clear it so the drawable's own colour shows.
     */
    private fun FragmentQrisInputAmountBinding.updateInputBackground(isError: Boolean) {
        when {
            isError -> {
                lytCustomAmount.setBackgroundResource(R.drawable.outline_rounded_dark_red)
                lytCustomAmount.backgroundTintList = null
            }
            else -> if (etCustomAmount.hasFocus()) {
                lytCustomAmount.setBackgroundResource(R.drawable.outline_rounded_rectangle_color_secondary)
                lytCustomAmount.backgroundTintList = null
            } else {
                lytCustomAmount.setBackgroundResource(R.drawable.outline_rounded_grey)
                lytCustomAmount.backgroundTintList = requireContext().getColorStateList(
                    R.color.state_color_background_input
                )
            }
        }
    }

    companion object
}
