/*
 * Runs a membership sign-up form: questions are shown in a RecyclerView, validated on submit, and
 * then either submitted directly or passed to a subscription payment screen. The view model
 * belongs to the grandparent fragment, and its viewState decides whether the form is shown, an
 * error is reported, or the screen closes. A valid answer set with a subscription plan builds the
 * customer body off the main thread and starts payment with request code 1; otherwise
 * showProgressDialog submits through the view model. On success, the card number and wallet id go
 * back to the caller before the host activity finishes.
 */
package com.eldarel.wallet.ui.membership.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.ui.activities.SubscriptionPaymentActivity
import com.eldarel.wallet.ui.membership.detail.DetailViewModel.SubmitResult
import com.eldarel.wallet.ui.membership.detail.DetailViewModel.ViewState
import databinding.FragmentFormOpenMembershipBinding
import decoration.EdgePaddingDecoration
import progress.ProgressDialogFragment
import app.form.upload.FormAdapter
import app.form.upload.FormAttachmentController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.NetworkState
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.dp
import app.util.handleFragment
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.navigateBack
import app.util.show
import app.util.showConfirmDialog
import app.util.showFragmentSnackbar as showErrorMessage
import app.util.showFragmentSnackbarRes as showErrorMessageRes
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.showSnackbar
import util.toSubscriptionProgram
import app.util.viewBinding

/**
 * Expects to sit two fragment levels deep, because the view model is looked up on the parent's
 * parent.
 */
class DetailFormFragment :
    BaseFragment(R.layout.fragment_form_open_membership) {

    /**
     * The grandparent owns this view model, so the form answers and results outlive this fragment
     * and are shared with its siblings. requireParentFragment throws if either level is missing.
     */
    val viewModel: DetailViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    /**
     * One controller handles both the adapter's attachment fields and the submit-time validation,
     * so both use the same upload origin.
     */
    private val validator =
        FormAttachmentController(this, FormAttachmentController.UploadOrigin.OPEN_MEMBERSHIP)
    private val binding by viewBinding(FragmentFormOpenMembershipBinding::bind)

    /**
     * Also starts the submission, not only the dialog. If a dialog already holds the tag it is
     * reused, so repeated calls do not stack dialogs. It is made non-cancelable so the user cannot
     * dismiss it while the request is running.
     */
    private fun showProgressDialog() {
        val tag = getString(R.string.label_your_card_is_being_prepared)
        val dialog = childFragmentManager.findFragmentByTag(tag)
            ?: ProgressDialogFragment.newInstance(tag)
        (dialog as ProgressDialogFragment).isCancelable = false
        // Loading shows the dialog, and both Success and Failure dismiss it before reacting, so it
        // never outlives the request.
        viewModel.submitForm { result ->
            when (result) {
                is RequestState.Loading -> {
                    dialog.show(childFragmentManager, tag)
                }

                is RequestState.Success -> {
                    dialog.dismiss()
                    // SubmitSuccess returns to the caller at once. SubmitCompleted instead shows a
                    // confirmation, and the activity only finishes when the user taps close.
                    when (result.result) {
                        is SubmitResult.SubmitSuccess -> {
                            // Checked first because requireActivity throws once the fragment is
                            // detached.
                            if (activity != null) {
                                val returnIntent = Intent()
                                returnIntent.putExtras(
                                    BaseCardDetailFragment.createArguments(
                                        result.result.cardNo,
                                        result.result.walletId
                                    )
                                )
                                requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                            }
                            activity?.finish()
                        }

                        is SubmitResult.SubmitCompleted -> {
                            // The program name is inserted into the title template, so the
                            // confirmation names the membership that was locked.
                            val title = String.format(
                                getString(R.string.title_success_locked_membership),
                                result.result.programName
                            )
                            val message =
                                getString(R.string.content_success_locked_membership)
                            val okFollow = getString(R.string.close)
                            showConfirmDialog(
                                title = title,
                                message = message,
                                imageConfirm = R.drawable.ic_dialog_show_card,
                                textPositive = okFollow,
                                onClickedPositive = { activity?.finish() }
                            )
                        }
                    }
                }

                is RequestState.Failure -> {
                    dialog.dismiss()
                    handleFragmentError(result.error)
                }
            }
        }
    }

    /**
     * Shows the error text, or a generic message when there is none, and then leaves this screen.
     */
    private fun showError(error: NetworkState<*>) {
        handleFragment(error) {
            activity?.showSnackbar(it.errorMessage() ?: getString(R.string.something_went_wrong))
            navigateBack()
        }
    }

    /**
     * Receives the payment screen started from the subscription path of the submit button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dismissed for every result, so a loader is not left showing when the user backs out of
        // payment.
        loader?.dismiss()
        // Request code 1 is the subscription payment screen
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so a keyboard left open when returning from payment is closed.
        hideKeyboardFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets the transfer library's network-loss handler instance before the form, and its
        // attachment uploads, is set up.
        TransferNetworkLossHandler.getInstance(requireContext())
        with(binding) {
            // Every answer change from the adapter is pushed into the view model, so the submit
            // handler reads the latest answers from there.
            val adapterForm = FormAdapter(validator) {
                viewModel.setAnswers(it)
            }

            customerForm.run {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterForm
                addItemDecoration(
                    EdgePaddingDecoration(true, 16.dp)
                )
            }

            // Tied to the view lifecycle, so updates stop when the view is destroyed and resume
            // with the latest state when it is recreated.
            viewModel.viewState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is ViewState.ErrorState -> {
                        showError(state.error)
                    }
                    is ViewState.SuccessState -> {
                        activity?.let {
                            val returnIntent = Intent()
                            returnIntent.putExtras(
                                BaseCardDetailFragment.createArguments(
                                    state.cardNo, state.walletId
                                )
                            )
                            it.setResult(Activity.RESULT_OK, returnIntent)
                        }
                        activity?.finish()
                    }
                    is ViewState.ContentState -> {
                        val detail = state.responseDetail
                        val formResponse = state.responseForm.data
                        // Only a subscription that has a plan counts. This flag chooses the button
                        // label and whether a valid submit goes to payment.
                        val withSubscribe = detail.subscription?.plan != null
                        val merchantName = detail.merchantName
                        // Built on first use and then reused by the view log and the apply event.
                        // The subscription flag checks only whether a subscription exists. For
                        // example, a subscription with no plan logs 1 while withSubscribe is
                        // false.
                        val basicBundle by lazy {
                            Bundle().apply {
                                putString("program_name", detail.programName)
                                putString("merchant", detail.merchantName)
                                putInt("subscription", if (detail.subscription != null) 1 else 0)
                            }
                        }

                        AnalyticsTracker.getInstance().logView(
                            "Membership Form",
                            basicBundle
                        )

                        // The stored answers are passed in, so a re-emitted ContentState keeps
                        // what the user already entered.
                        adapterForm.updateForms(
                            state.listForm,
                            viewModel.answers,
                            formResponse.formConfig
                        )

                        btSubmit.run {
                            // Approval takes priority over subscription: needApproval true shows
                            // the request label even when a plan exists. A null needApproval is
                            // treated like false.
                            text = when {
                                (formResponse.needApproval == true) -> {
                                    getString(R.string.button_request_join_membership)
                                }

                                withSubscribe -> {
                                    getString(R.string.button_subscribe_now)
                                }

                                else -> {
                                    getString(R.string.activate_now)
                                }
                            }
                            show()
                            // Replaced on each ContentState, so it always uses the latest detail
                            // and form response. If the form fields have not loaded successfully,
                            // a click does nothing.
                            setOnClickListener {
                                val fields = (viewModel.formResult.value as? RequestState.Success)
                                    ?.result?.form ?: return@setOnClickListener
                                // Every failure branch marks the fields in the adapter and shows a
                                // message, and only Valid goes on to submission.
                                when (val result = validator.validateAnswers(fields, viewModel.answers)) {
                                    is FormAttachmentController.ValidationResult.ValidationError -> {
                                        showFragmentToast(
                                            getString(R.string.something_went_wrong) + "\n" +
                                                result.exception?.message
                                        )
                                        return@setOnClickListener
                                    }
                                    is FormAttachmentController.ValidationResult.MissingFields -> {
                                        // Each empty field gets its own message built from its
                                        // question. The adapter shows these inline, and a general
                                        // toast follows.
                                        adapterForm.showErrors(
                                            result.errorForms.associateWith { field ->
                                                String.format(
                                                    getString(R.string.error_fill_field),
                                                    field.question
                                                )
                                            }
                                        )
                                        showErrorMessageRes(R.string.error_empty_form)
                                    }
                                    is FormAttachmentController.ValidationResult.InvalidEmails -> {
                                        adapterForm.showErrors(
                                            result.errorForms.associateWith {
                                                getString(R.string.message_email_invalid)
                                            }
                                        )
                                        showErrorMessageRes(R.string.message_email_invalid)
                                    }
                                    is FormAttachmentController.ValidationResult.InvalidNumbers -> {
                                        // Number errors bring their own messages per field. The
                                        // first one is shown as the summary, with a generic
                                        // fallback when the map is empty.
                                        adapterForm.showErrors(result.errorMsg)
                                        val message = result.errorMsg.values.firstOrNull()
                                            ?: getString(R.string.something_went_wrong)
                                        showErrorMessage(message)
                                    }
                                    is FormAttachmentController.ValidationResult.InvalidUrls -> {
                                        adapterForm.showErrors(result.errorMsg)
                                        showErrorMessageRes(R.string.message_url_invalid)
                                    }
                                    FormAttachmentController.ValidationResult.Valid -> {
                                        AnalyticsTracker.getInstance()
                                            .logEvent("open_membership_apply", basicBundle)
                                        // The subscription path needs a program converted from the
                                        // subscription. If conversion gives null, the click has no
                                        // visible effect.
                                        if (withSubscribe) {
                                            detail.subscription?.toSubscriptionProgram()?.let { program ->
                                                lifecycleScope.launch(Dispatchers.IO) {
                                                    // Built on the IO dispatcher so that generating the
                                                    // customer body does not block the UI thread.
                                                    val body = viewModel.generateCustomer(true)
                                                    formResponse.planId?.let {
                                                        val intent =
                                                            SubscriptionPaymentActivity.createIntent(
                                                                requireActivity(),
                                                                program,
                                                                it,
                                                                formResponse.planName,
                                                                "subscriptionNew",
                                                                "open_membership",
                                                                body,
                                                                null,
                                                                formResponse.formConfig,
                                                                merchantName
                                                            )
                                                        // Switches back to the main thread to start the
                                                        // activity. Request code 1 is the one
                                                        // onActivityResult checks.
                                                        launch(Dispatchers.Main) {
                                                            this@DetailFormFragment.startActivityForResult(intent, 1)
                                                        }
                                                    } ?: run {
                                                        launch(Dispatchers.Main) {
                                                            showFragmentToastRes(R.string.something_went_wrong)
                                                        }
                                                    }
                                                }
                                            }
                                            // Skips showProgressDialog, so no direct submission
                                            // happens when the flow continues on the payment
                                            // screen.
                                            return@setOnClickListener
                                        }
                                        // Without a subscription, the form is submitted straight
                                        // away through the view model.
                                        showProgressDialog()
                                    }
                                }
                            }
                        }
                    }
                    else -> btSubmit.hide()
                }
            }

            // The view model supplies an observer bound to the terms text view, and the policy
            // link is rendered through it.
            viewModel.policyLink.observe(
                viewLifecycleOwner,
                viewModel.policyStateObserver(tvTermsAndPrivacy)
            )
        }
    }

    companion object
}
