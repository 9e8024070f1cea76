/*
 * Shows the result of a transaction from a TransactionData parcel passed under "ARG_DATA". It
 * switches between a success layout, with a copyable invoice number and a detail button, and a
 * failure layout with a retry button. onCreateView sets a transparent status bar style on the
 * activity window before the view exists, and onDestroyView reapplies the opposite flags with the
 * status_bar color. onViewCreated offsets the close button and scroll view by the status bar
 * height, then fills the date, merchant name and amount. Every exit either finishes the host
 * activity or pops the navigation back stack to qrisInputAmountFragment.
 */
package com.eldarel.wallet.ui.payment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.binding.FragmentTransactionResultBinding
import app.payment2.TransactionData
import app.util.CurrencyFormatter
import app.util.DateFormatter
import app.util.StatusBarHelper
import app.util.copyToClipboard
import app.util.getColorCompat
import app.util.hide
import app.util.show
import app.util.showFragmentToast
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.DynamicHorizontalTextView
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import app.util.viewBinding
import app.date.DateParser

class TransactionResultFragment : BaseFragment(R.layout.fragment_transaction_result) {

    /**
     * bind attaches to a view that is already inflated, here the one super.onCreateView returns,
     * rather than inflating a new one.
     */
    private val binding: FragmentTransactionResultBinding by viewBinding(FragmentTransactionResultBinding::bind)

    companion object {
        fun createArguments(data: TransactionData): Bundle {
            // This key must match the getParcelable call in onViewCreated.
            return bundleOf("ARG_DATA" to data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // These calls change the activity's window, so the style persists after this fragment
        // unless onDestroyView reverts it.
        StatusBarHelper.setLightStatusBar(requireActivity().window, false)
        StatusBarHelper.applyStatusBarStyle(
            light = true,
            window = requireActivity().window,
            color = Color.TRANSPARENT
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        StatusBarHelper.setLightStatusBar(requireActivity().window, true)
        // This runs before super.onDestroyView, while requireActivity and requireContext still
        // return the host.
        StatusBarHelper.applyStatusBarStyle(
            light = false,
            window = requireActivity().window,
            color = requireContext().getColorCompat(R.color.status_bar)
        )
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        // The same height is used as the top margin for both views, so content clears the
        // transparent status bar.
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(requireContext())
        val toolbarLayoutParam =
            (binding.closeBtnWrapper.layoutParams as ConstraintLayout.LayoutParams)
        toolbarLayoutParam.topMargin = statusBarHeight
        // The params object is assigned back so the view lays out again with the new margin.
        binding.closeBtnWrapper.layoutParams = toolbarLayoutParam

        val scrollLayoutParam =
            (binding.scrollView.layoutParams as ConstraintLayout.LayoutParams)
        scrollLayoutParam.topMargin = statusBarHeight
        binding.scrollView.layoutParams = scrollLayoutParam

        // With no arguments, only the close handler is set and every view keeps its layout
        // defaults.
        val args = arguments?.getParcelable<TransactionData>("ARG_DATA")
        if (args != null) {
            // The comparison is with true, so a null isSuccess is treated as failure.
            if (args.isSuccess == true) {
                binding.mainMessageText.setText(R.string.label_transaction_was_successful)
                binding.mainBgView.setBackgroundResource(R.drawable.bg_round_bottom_gradient_green)
                binding.mainImage.setImageResource(R.drawable.ic_success)
                binding.transactionNumberText.apply {
                    // A missing invoice number is displayed as "-".
                    setData(
                        getString(R.string.label_qris_invoice_number),
                        args.invoiceNumber ?: "-",
                        requireContext().getDrawable(R.drawable.ic_copy_16)
                    )
                    // Inside apply, this refers to transactionNumberText, so the handler copies
                    // its displayed content.
                    content.setOnClickListener {
                        copyInvoiceNumber(this)
                    }
                }
                binding.lytTransactionNumber.show()
                binding.btTrxDetail.show()
                binding.btTrxDetail.setOnClickListener {
                    openTransactionDetail(args)
                }
            } else {
                binding.mainMessageText.setText(R.string.message_title_transaction_failed)
                binding.mainBgView.setBackgroundResource(R.drawable.bg_round_bottom_gradient_red_dark)
                binding.mainImage.setImageResource(R.drawable.ic_failed)
                binding.lytTransactionNumber.hide()
                binding.btTryAgain.show()
                binding.btTryAgain.setOnClickListener { navigateToInputAmount() }
            }

            // Date
            val date = if (!args.date.isNullOrBlank()) {
                // A blank date shows "-". A non-blank date that DateParser cannot parse makes the
                // chain yield null, which leaves the text empty.
                DateParser.parse(args.date)
                    ?.unixMillis
                    ?.let { DateFormatter.formatTimestampByClock(binding.root.context, it, true) }
            } else {
                "-"
            }
            binding.dateText.text = date

            // Merchant Name
            binding.nameText.text = getString(
                R.string.label_qris_payment_merchant_name,
                args.merchantName ?: "-"
            )

            // Total Payment
            val totalPayment = args.amount ?: 0.0
            // A missing amount is formatted as 0.0.
            binding.totalPaymentText.text = CurrencyFormatter.formatRupiah(totalPayment)
        }
        binding.closeImage.setOnClickListener { closeScreen() }
    }

    private fun copyInvoiceNumber(dynamicText: DynamicHorizontalTextView) {
        // This copies the displayed text, not args.invoiceNumber, so it copies "-" when there is
        // no invoice number.
        val copyValue = dynamicText.content.text.toString()
        copyValue.copyToClipboard(requireContext())
        showFragmentToast(getString(R.string.message_copy_success))
    }

    private fun openTransactionDetail(args: TransactionData) {
        // The detail screen opens only when a transaction ID exists, but the activity finishes in
        // either case.
        args.transactionId?.let { transactionId ->
            startActivity(
                TrxDetailActivity.createIntentForTransactionId(
                    requireContext(),
                    transactionId
                )
            )
        }
        activity?.finish()
    }

    private fun navigateToInputAmount() {
        // inclusive = false keeps qrisInputAmountFragment and removes everything above it.
        findNavController().popBackStack(R.id.qrisInputAmountFragment, false)
    }

    private fun closeScreen() {
        // The activity finishes without setting a result.
        activity?.finish()
    }
}
