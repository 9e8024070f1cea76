/*
 * Shows the fee breakdown for the chosen subscription payment and starts the payment. All data
 * comes from a SubscriptionViewModel shared with the hosting activity: the selected payment, the
 * fee rows, the total and the policy text. Tapping pay calls pay on that view model. A success
 * with a redirect URL opens WebViewActivity for a result, and returning from it sets RESULT_OK and
 * finishes the activity. A success with no URL finishes right away, and a failure shows a toast.
 */
package com.eldarel.wallet.ui.payment.fee

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.FeeItemBinding
import binding.FragmentSubsFeeBinding
import app.history.mapper.RequestState
import app.util.handleFragmentError
import app.util.showFragmentToast
import com.bakmiandroid.app.R
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.payment.SubscriptionViewModel

class SubscriptionFeeFragment : BaseFragment(R.layout.fragment_subs_fee) {
    companion object {
        private const val REQUEST_CODE_WEB_VIEW = 1
    }

    /**
     * Scoped to requireActivity(), so this fragment reads the same instance and selection as other
     * fragments of the activity.
     */
    private val viewModel: SubscriptionViewModel by viewModels({ requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSubsFeeBinding.inflate(inflater, container, false)
        val root = binding.root

        root.initToolbar(viewModel.programName)

        viewModel.policy.observe(viewLifecycleOwner,
            viewModel.policyStateObserver(binding.tvTermsAndPrivacy))

        // The pay listener is replaced on each emission, so a tap always pays with the latest
        // selection, and a null selection leaves the screen.
        viewModel.selectedPayment.observe(viewLifecycleOwner) { selectedPayment ->
            if (selectedPayment != null) {
                binding.tvPaymentName.text = selectedPayment.label

                binding.ivPaymentIcon.setImageResource(
                    PaymentItem.iconResource(selectedPayment.key, selectedPayment.code)
                )

                binding.btnPay.setOnClickListener { subscribe(selectedPayment) }
            } else {
                findNavController().navigateUp()
            }
        }

        // llPrices is never cleared here, so each non-null emission appends its rows after any
        // existing ones. Each pair gives the row title first and its value second.
        viewModel.feeItems.observe(viewLifecycleOwner) { feeItems ->
            if (feeItems == null) return@observe

            feeItems.forEach { feeItem ->
                val priceItemLayout = FeeItemBinding.inflate(
                    layoutInflater, binding.llPrices, false
                )

                priceItemLayout.txtTitle.text = feeItem.first
                priceItemLayout.txtValue.text = feeItem.second
                binding.llPrices.addView(priceItemLayout.root)
            }
        }

        viewModel.totalAmount.observe(viewLifecycleOwner) {
            // A null total clears the label instead of keeping the old text.
            binding.tvTotalAmount.text = it ?: ""
        }

        return root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is not checked, so leaving the web page by back or cancel still finishes
        // the flow as RESULT_OK.
        if (requestCode == REQUEST_CODE_WEB_VIEW) {
            // User is back from WebPage
            finishFlow()
        }
    }

    /**
     * Both calls do nothing if the fragment is no longer attached to an activity.
     */
    private fun finishFlow() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun openWebPage(webPageUrl: String) {
        val context = requireActivity()

        startActivityForResult(
            WebViewActivity.createIntent(context, webPageUrl, getString(R.string.label_payment)),
            REQUEST_CODE_WEB_VIEW
        )
    }

    /**
     * Loading shows the loader, and every other state dismisses it before Success or Failure is
     * handled.
     */
    private fun subscribe(payment: PaymentSubscription.Payment) {
        viewModel.pay(
            payment = payment
        ) { state ->
            when (state) {
                is RequestState.Loading -> {
                    loader?.show()
                }
                else -> {
                    loader?.dismiss()
                    when (state) {
                        is RequestState.Success -> {
                            // If the response has no payment or no redirectUrl, the flow finishes
                            // without opening a page.
                            state.result.data.payment?.redirectUrl?.let { url ->
                                // A non-blank payment code is appended as the URL fragment
                                payment.code?.let { code ->
                                    if (code.isNotBlank()) {
                                        // For example, url U with code "AB" opens "U#AB", while a
                                        // null or blank code opens U unchanged.
                                        val urlWithCode = "$url#$code"
                                        openWebPage(urlWithCode)
                                    } else {
                                        openWebPage(url)
                                    }
                                } ?: openWebPage(url)
                            } ?: finishFlow()
                        }
                        is RequestState.Failure -> {
                            // A null error message falls back to the generic something_went_wrong
                            // text.
                            handleFragmentError(state.error) { error: ErrorResponse ->
                                showFragmentToast(error.message ?: getString(R.string.something_went_wrong))
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
