/*
 * Shows a confirmation screen for a completed subscription payment, built from a PaymentData
 * parcel that createArguments stores in the fragment arguments under "data-payment". The lazy
 * paymentData property unpacks that parcel on first use, and bindData, analyticsBundle and
 * copyTransactionId all read from it. onCreateView inflates the binding, registers the close
 * icon's inset listener, defers bottom spacing until after layout, wires the close and copy
 * buttons, then fills the views. Closing sets RESULT_OK on the host activity and finishes it, and
 * every onStart logs a "Payment Success" view event.
 */
package com.eldarel.wallet.ui.payment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.binding.SubscriptionPaymentSuccessBinding
import app.util.AnalyticsTracker
import app.util.DateFormatter
import app.util.NumberFormatter
import app.util.copyToClipboard
import app.util.dp as dpToPx
import app.util.hide
import app.util.show
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment

class SubscriptionPaymentSuccessFragment :
    BaseFragment(R.layout.fragment_subscription_payment_success) {

    companion object {
        /**
         * The key "data-payment" must match the one read by paymentData. If the key differs, that
         * read returns null and the !! throws.
         */
        fun createArguments(
            data: PaymentData,
        ): Bundle {
            return bundleOf(
                "data-payment" to data,
            )
        }
    }

    /**
     * Data class for payment information
     */
    data class PaymentData(
        val programName: String?,
        val merchantName: String?,
        val paymentDate: String?,
        val nextBill: String?,
        val amount: Double,
        val paymentMethod: String?,
        val transactionId: String?,
    ) : android.os.Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The write order must match the read order in createFromParcel exactly: four strings, the
         * double, then two strings. Reordering either side shifts every later field.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(programName)
            dest.writeString(merchantName)
            dest.writeString(paymentDate)
            dest.writeString(nextBill)
            dest.writeDouble(amount)
            dest.writeString(paymentMethod)
            dest.writeString(transactionId)
        }

        /**
         * The companion object is named CREATOR because Android looks up a Parcelable's creator by
         * that static field name.
         */
        companion object CREATOR : android.os.Parcelable.Creator<PaymentData> {
            override fun createFromParcel(parcel: android.os.Parcel): PaymentData {
                return PaymentData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Each slot starts as null.
             */
            override fun newArray(size: Int): Array<PaymentData?> = arrayOfNulls(size)
        }
    }

    /**
     * Retrieves payment data from arguments lazily
     */
    private val paymentData by lazy {
        // This needs createArguments to have been used before the first access. A missing key
        // makes the !! throw.
        requireArguments().getParcelable<PaymentData>("data-payment")!!
    }

    /**
     * Builds analytics bundle lazily
     */
    private val analyticsBundle by lazy {
        Bundle().apply {
            // program_name is left out when the name is null, empty or whitespace, but
            // payment_amount is always set. For example, programName " " with amount 50000.0
            // yields a bundle holding only payment_amount=50000.0.
            if (!paymentData.programName.isNullOrBlank()) {
                putString("program_name", paymentData.programName)
            }
            putDouble("payment_amount", paymentData.amount)
        }
    }

    /**
     * Binds payment data to views
     */
    private fun bindData(binding: SubscriptionPaymentSuccessBinding) {
        binding.apply {
            tvProgramName.text = paymentData.programName
            tvNextBilling.text = paymentData.nextBill
            // The raw paymentDate string goes to DateFormatter with the context, while nextBill is
            // shown exactly as received.
            tvDateSubmit.text = DateFormatter.formatDateTime(
                requireContext(),
                paymentData.paymentDate
            )
            tvTotalPayment.text = NumberFormatter.formatGrouped(paymentData.amount)
            tvTransactionId.text = paymentData.transactionId
            tvPaymentMethod.text = paymentData.paymentMethod

            val merchantName = paymentData.merchantName
            // The label and the value are shown or hidden together, so a missing merchant name
            // leaves no label standing alone.
            if (!merchantName.isNullOrBlank()) {
                tvMerchantName.show()
                tvLabelMerchantName.show()
                tvMerchantName.text = merchantName
            } else {
                tvMerchantName.hide()
                tvLabelMerchantName.hide()
            }
        }
    }

    /**
     * Applies window insets to view
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // This pushes the close icon below the status bar. For example, a top inset of 24 px
            // gives a topMargin of 24.
            topMargin = insets.systemWindowInsetTop
        }
        // Returning the consumed insets marks the system window insets as already handled.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Adjusts bottom spacing
     */
    private fun adjustBottomSpacing(binding: SubscriptionPaymentSuccessBinding) {
        // A view's bottom is only meaningful after layout, which is why this runs from
        // scrollView.post. For example, if bottom is 600 and 16.dpToPx() returns 32, the height
        // becomes 632.
        val spaceHeight = binding.tvLabelProcessPayment.bottom + 16.dpToPx()
        binding.vSpace.layoutParams.height = spaceHeight
        // Changing layoutParams.height in place does not schedule a layout pass by itself, so
        // requestLayout is called.
        binding.vSpace.requestLayout()
    }

    /**
     * Closes with success result
     */
    private fun closeWithSuccess(view: View) {
        // The result is set before finish so that the caller receives RESULT_OK. Both calls do
        // nothing when the fragment has no activity.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Copies transaction ID to clipboard
     */
    private fun copyTransactionId(view: View) {
        // When there is no transaction ID, nothing is copied and no toast appears.
        val transactionId = paymentData.transactionId ?: return
        transactionId.copyToClipboard(view.context)
        showFragmentToastRes(R.string.message_copy_success)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding = SubscriptionPaymentSuccessBinding.inflate(inflater, container, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.ivClose) { view, insets ->
            applyWindowInsets(view, insets)
        }

        // Posting waits until the scroll view has been laid out, so adjustBottomSpacing reads real
        // view positions.
        binding.scrollView.post {
            adjustBottomSpacing(binding)
        }

        binding.ivClose.setOnClickListener { closeWithSuccess(it) }
        binding.bCopy.setOnClickListener { copyTransactionId(it) }

        bindData(binding)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to the screen logs another view.
        // analyticsBundle is built once and then reused.
        AnalyticsTracker.getInstance().logView(
            viewName = "Payment Success",
            data = analyticsBundle
        )
    }
}
