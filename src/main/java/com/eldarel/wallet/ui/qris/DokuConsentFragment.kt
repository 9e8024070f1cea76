/*
 * Runs the screen where the user agrees to link their account before QRIS scanning. The card
 * number comes in through createArguments, and ViewModelFactory hands it to the view model, which
 * supplies the name and number shown. The link button opens a blocking dialog and starts
 * linkAccount. On success the dialog turns into a message, and closing it moves on to the scan
 * screen. On failure the dialog closes and the error goes to the shared handler.
 */
package com.eldarel.wallet.ui.qris

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import flows.collectLatestIn
import app.history.mapper.RequestState
import app.loading.LoadingDialog
import app.payment.ui.DokuConsentViewModel
import app.util.handleFragmentErrorState
import app.util.navigateBack
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DokuConsentFragment : BaseFragment(R.layout.fragment_doku_consent) {

    private val binding by viewBinding(ViewBindingFunction)

    /**
     * The view model is built from this fragment's arguments, so the fragment must be opened with
     * createArguments for the card number to reach it.
     */
    private val viewModel by viewModels<DokuConsentViewModel> {
        ViewModelFactory(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener { navigateBack() }

        viewModel.renderQrisPolicy(
            textView = binding.tvTermsAndPrivacy,
            policyText = R.string.description_terms_and_privacy_simple,
            useDokuTermsAndConditionLink = true,
        )

        // The first value of the pair fills the name and the second fills the card number.
        viewModel.cardInfoFlow.collectLatestIn(lifecycleScope) { details ->
            binding.tvName.text = details.first
            binding.tvCardNumber.text = details.second
        }

        binding.btnLink.setOnClickListener {
            // Each tap makes a new dialog. It can't be cancelled, so the user can't leave it while
            // the request runs.
            val loadingDialog = LoadingDialog(requireContext())
            loadingDialog.setCancelable(false)
            loadingDialog.show()

            viewModel.linkAccount { state ->
                when (state) {
                    is RequestState.Success -> {
                        loadingDialog.setMessage(getString(R.string.label_your_account_linked_to_doku_wallet))
                        // Navigation is tied to dismissal, so it happens whether the user closes
                        // the now-cancellable dialog or the timed close below does.
                        loadingDialog.setOnDismissListener {
                            navigate(R.id.action_dokuConsentFragment_to_scanQrisFragment)
                        }
                        loadingDialog.setCancelable(true)
                        loadingDialog.setLoading(false)

                        // Close the success dialog after a short pause, only while the screen is in front
                        lifecycleScope.launch {
                            delay(1000)
                            // If the screen isn't resumed, the dialog stays open and navigation
                            // waits until it's dismissed.
                            if (this@DokuConsentFragment.isResumed) {
                                loadingDialog.dismiss()
                            }
                        }
                    }

                    is RequestState.Failure -> {
                        // No dismiss listener is set on this path, so closing here doesn't
                        // navigate.
                        loadingDialog.dismiss()
                        handleFragmentErrorState(state.error)
                    }

                    else -> {}
                }
            }
        }

        // Sets the activity result to OK each time the view is created, apart from how linking
        // turns out.
        requireActivity().setResult(Activity.RESULT_OK)
    }

    companion object {
        /**
         * This key must match the one ViewModelFactory reads.
         */
        fun createArguments(cardNumber: String): Bundle {
            return bundleOf("ARG_CARD_NUMBER" to cardNumber)
        }
    }
}
