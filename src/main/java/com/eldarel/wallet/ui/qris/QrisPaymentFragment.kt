/*
 * Shows a QRIS payment screen with the merchant name and id from the scanned inquiry, the total,
 * and a list of payment options loaded through the view model. The view model is built from the
 * amount passed via createArguments and from the inquiry and card the activity-scoped scan view
 * model holds at creation time. Tapping the total opens a summary sheet, and picking a payment
 * option navigates to confirmation. Payment items arrive through a flow collected in the view
 * lifecycle, while each fetch result drives the refresh spinner and error handling.
 */
package com.eldarel.wallet.ui.qris

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentQrisPaymentBinding
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.ui.common.TransactionSummaryBottomSheet
import app.flow.collectIn
import app.payment.ui.PaymentAdapter
import app.payment.ui.QrisPaymentViewModel2
import app.payment.ui.ScanQrisViewModel
import app.history.mapper.RequestState
import app.util.CurrencyFormatter
import app.util.handleFragmentState
import app.util.viewBinding

class QrisPaymentFragment : BaseFragment(R.layout.fragment_qris_payment) {
    companion object {
        /**
         * The key must match the one read in the view model factory, otherwise the amount there
         * falls back to 0.0.
         */
        fun createArguments(amount: Double) = bundleOf(
            "ARG_AMOUNT" to amount
        )
    }

    private val binding by viewBinding(FragmentQrisPaymentBinding::bind)

    // Built from the amount argument and the inquiry and card held by the activity-scoped scan view model
    private val viewModel: QrisPaymentViewModel2 by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // activityViewModels resolves against the host activity, so this is the same scan
                // view model instance shared across screens; it is read only when the factory
                // first builds the payment view model.
                val scanQrisViewModel = activityViewModels<ScanQrisViewModel>().value
                return QrisPaymentViewModel2(
                    amount = arguments?.getDouble("ARG_AMOUNT") ?: 0.0,
                    qrisInquiry = scanQrisViewModel.lastInquiry,
                    cardDetail = scanQrisViewModel.currentCardDetail,
                ) as T
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.label_payment, false)

        binding.textPrice.text = CurrencyFormatter.formatRupiah(viewModel.total)
        binding.textUserName.text = viewModel.qrisInquiry?.dokuData?.name ?: "-"
        val dokuId = viewModel.qrisInquiry?.dokuData?.id ?: "-"
        binding.textUserId.text = getString(R.string.label_doku_id, dokuId)
        // Balance text is set to a fixed 0.0 here and nothing else in this file updates it.
        binding.textUserBalance.text = CurrencyFormatter.formatRupiah(0.0)

        binding.layoutTotal.setOnClickListener {
            // listOfNotNull drops the fee row when the fee is zero or negative, so a fee of 0
            // yields two rows: the subtotal and a bold, larger total.
            val summaryRows = listOfNotNull(
                TransactionSummaryBottomSheet.RowModel(
                    label = getString(R.string.label_qr_payment_pending_title),
                    value = CurrencyFormatter.formatRupiah(viewModel.subtotal),
                ),
                if (viewModel.fee > 0) {
                    TransactionSummaryBottomSheet.RowModel(
                        label = getString(R.string.label_admin_fee),
                        value = CurrencyFormatter.formatRupiah(viewModel.fee),
                    )
                } else {
                    null
                },
                TransactionSummaryBottomSheet.RowModel(
                    label = getString(R.string.total_amount),
                    value = CurrencyFormatter.formatRupiah(viewModel.total),
                    textSize = 16f,
                    textStyle = Typeface.BOLD
                ),
            )

            navigate(
                action = R.id.action_qrisPaymentFragment_to_transactionSummaryBottomSheet,
                args = TransactionSummaryBottomSheet.createArgs(summaryRows)
            )
        }

        // Items other than balance payments give a null walletId, and confirmation receives the
        // subtotal rather than the total including any fee.
        val paymentAdapter = PaymentAdapter { paymentItem ->
            val paymentId = (paymentItem as? PaymentItem.PaymentItemWithAmount.BalancePayment)?.paymentId
            navigate(
                R.id.action_qrisPaymentFragment_to_qrisPaymentConfirmationFragment,
                args = QrisPaymentConfirmationFragment.createArguments(
                    amount = viewModel.subtotal,
                    walletId = paymentId,
                )
            )
        }
        binding.recyclerPayment.adapter = paymentAdapter

        binding.swipeRefresh.setOnRefreshListener { fetchPaymentList() }
        // Null or empty emissions are skipped, so the adapter keeps its previous list instead of
        // being cleared; the merchant's decimal digit count may be null.
        viewModel.paymentItems.collectIn(viewLifecycleOwner.lifecycleScope) { paymentItems ->
            if (paymentItems.isNullOrEmpty()) return@collectIn

            val decimalPlaces = viewModel.cardDetail?.merchant?.decimalDigit
            paymentAdapter.submitPayments(paymentItems, decimalPlaces)
        }
        // Initial load runs on every view creation, and the swipe-refresh listener repeats it.
        fetchPaymentList()
    }

    private fun fetchPaymentList() {
        viewModel.fetchPaymentList { result: RequestState<Unit> ->
            lifecycleScope.launchWhenStarted {
                // The spinner shows only while the state is Loading, so any later state hides it;
                // only Failure is passed on to handleFragmentState.
                binding.swipeRefresh.isRefreshing = result is RequestState.Loading

                when (result) {
                    is RequestState.Failure -> handleFragmentState(result.error)
                    else -> {}
                }
            }
        }
    }
}
