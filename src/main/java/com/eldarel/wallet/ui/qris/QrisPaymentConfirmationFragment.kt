/*
 * Shows a QRIS payment confirmation screen with the amount and the merchant details from the last
 * inquiry, then runs confirmation in three steps: the view model validates the payment, the PIN
 * flow is launched with the returned contact details and request, and a successful PIN result
 * leads to the transaction result screen. Its view model combines this fragment's arguments with
 * state read from the activity-scoped ScanQrisViewModel. createArguments writes the same keys that
 * the factory reads.
 */
package com.eldarel.wallet.ui.qris

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.QrisPaymentResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentQrisPaymentConfirmationBinding
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.payment.TransactionResultFragment
import com.eldarel.wallet.ui.pin.PinContract
import app.history.mapper.RequestState
import app.payment2.TransactionData
import app.util.CurrencyFormatter
import app.util.handleFragmentError
import app.util.viewBinding
import app.payment.ui.QrisPaymentConfirmationViewModel
import app.payment.ui.ScanQrisViewModel

class QrisPaymentConfirmationFragment :
    BaseFragment(R.layout.fragment_qris_payment_confirmation) {

    private val binding by viewBinding(FragmentQrisPaymentConfirmationBinding::bind)

    // Built from the screen arguments and the activity-scoped scan state.
    private val viewModel: QrisPaymentConfirmationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Resolved inside create, so the shared scan view model is read only when this
                // view model is first built; lastInquiry and currentCardDetail are taken as they
                // are at that moment.
                val parent = activityViewModels<ScanQrisViewModel>().value
                // Missing arguments give an amount of 0.0 and a null wallet ID.
                return QrisPaymentConfirmationViewModel(
                    arguments?.getDouble("ARG_AMOUNT") ?: 0.0,
                    arguments?.getString("ARG_WALLET_ID"),
                    parent.lastInquiry,
                    parent.currentCardDetail
                ) as T
            }
        }
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val pinLauncher = registerForActivityResult(PinContract()) { onPinResult(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.label_qris_payment_confirmation)

        binding.tvAmount.text = CurrencyFormatter.formatRupiah(viewModel.amount)

        // Falls back to "-" when the inquiry or its dokuData is null; the same applies to the ID
        // below.
        val merchantName = viewModel.inquiryResponse?.dokuData?.name ?: "-"
        binding.tvMerchantName.text = merchantName

        val dokuId = viewModel.inquiryResponse?.dokuData?.id ?: "-"
        binding.tvDokuId.text = getString(R.string.label_doku_id, dokuId)

        // The total repeats the formatted amount text, so no fee is added on this screen.
        binding.tvTotal.text = binding.tvAmount.text

        viewModel.renderQrisPolicy(binding.tvTermsAndPrivacy)

        binding.btnConfirm.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Only Success and Failure are handled; any other state is ignored.
        viewModel.validatePayment {
            when (it) {
                is RequestState.Success -> {
                    // The request from validation is passed unchanged into the PIN input.
                    val (body, request) = it.result
                    val email = body.email
                    // A null phone stays null rather than being parsed.
                    val phoneRs = body.phone?.let { number -> PhoneNumber.parse(number) }
                    pinLauncher.launch(PinContract.PinInput(email, phoneRs, request))
                }
                is RequestState.Failure -> handleFragmentError(it.error)
                else -> Unit
            }
        }
    }

    private fun onPinResult(result: PinContract.PinResult) {
        // Non-success results, or a response that is not a QrisPaymentResponse, leave the user on
        // this screen.
        if (result is PinContract.PinResult.Success) {
            (result.response as? QrisPaymentResponse)?.let { response ->
                val transactionId = response.transactionId
                val referenceNumber = response.referenceNumber
                val transactionDate = response.transactionDate
                // Taken from merchant, not the dokuData shown above, and may be null.
                val merchantName = viewModel.inquiryResponse?.merchant?.name
                val amount = response.amount
                navigate(
                    R.id.action_qrisPaymentConfirmationFragment_to_transactionResultFragment,
                    TransactionResultFragment.createArguments(
                        TransactionData(isSuccess = true, transactionId, referenceNumber, transactionDate, merchantName, amount)
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Keys must match those read in the view model factory.
         */
        fun createArguments(amount: Double, walletId: String?): Bundle {
            return bundleOf(
                "ARG_AMOUNT" to amount,
                "ARG_WALLET_ID" to walletId
            )
        }
    }
}
