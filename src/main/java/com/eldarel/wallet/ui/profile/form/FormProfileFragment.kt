/*
 * Shows the profile form as a list, validates the answers on save and submits them through the
 * view model. The adapter writes each edit back to viewModel.forms through its callback. On save,
 * the shared validator checks the view model's form list against those answers, and each kind of
 * failure becomes per-field error text in the adapter plus a snackbar or toast. The
 * customerRequest state switches between the progress bar, content and empty state, while
 * formListData refills the adapter. Only a Valid result reaches submitForms.
 */
package com.eldarel.wallet.ui.profile.form

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentFormProfileBinding
import decoration.EdgePaddingDecoration
import app.flow.collectIn
import app.form.upload.FormAdapter
import app.form.upload.FormAttachmentController
import app.form.upload.FormAttachmentController.ValidationResult
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.DimensionUtils
import app.util.handleFragment
import app.util.handleFragmentError
import app.util.makeInvisible
import app.util.show as makeVisible
import app.util.showFragmentSnackbar
import app.util.showFragmentSnackbarRes
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.viewBinding
import app.profile.form.FormProfileViewModel

class FormProfileFragment : BaseFragment(R.layout.fragment_form_profile) {

    private val binding by viewBinding(FragmentFormProfileBinding::bind)
    private val viewModel by viewModels<FormProfileViewModel>()

    /**
     * Created with the fragment, so the same instance is handed to the adapter and used again on
     * save.
     */
    private val validator = FormAttachmentController(this, FormAttachmentController.UploadOrigin.CUSTOMER)

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onRetryClicked(view: View) {
        viewModel.customerRequest.retry()
    }

    private fun onSaveClicked(adapter: FormAdapter, view: View) {
        // With no form list loaded there is nothing to check, so the save click does nothing.
        val formList = viewModel.formList.value ?: return
        val formAnswers = viewModel.forms

        when (val validation = validator.validateAnswers(formList, formAnswers)) {
            is ValidationResult.Valid -> {
                submitForms()
            }

            is ValidationResult.MissingFields -> {
                // Each field left empty maps to the error_fill_field text, formatted with that
                // field's question.
                val errors = validation.errorForms.associateWith {
                    getString(R.string.error_fill_field).format(it.question)
                }
                adapter.showErrors(errors)
                showFragmentSnackbarRes(R.string.error_empty_form)
            }

            is ValidationResult.InvalidEmails -> {
                val errors = validation.errorMsg
                adapter.showErrors(errors)
                // The snackbar repeats the first error message and falls back to the generic text
                // when the map is empty.
                showFragmentSnackbar(
                    errors.values.firstOrNull()
                        ?: getString(R.string.something_went_wrong)
                )
            }

            is ValidationResult.InvalidNumbers -> {
                val errors = validation.errorMsg
                adapter.showErrors(errors)
                showFragmentSnackbar(
                    errors.values.firstOrNull()
                        ?: getString(R.string.something_went_wrong)
                )
            }

            is ValidationResult.InvalidUrls -> {
                // The controller's messages are discarded; every field it flagged gets the same
                // invalid-URL text.
                val errors = validation.errorMsg.keys.associateWith {
                    getString(R.string.message_url_invalid)
                }
                adapter.showErrors(errors)
                showFragmentSnackbarRes(R.string.message_url_invalid)
            }

            is ValidationResult.ValidationError -> {
                // The exception may be null, so the second line of the toast depends on what the
                // controller supplied.
                showFragmentToast(
                    getString(R.string.something_went_wrong) + "\n" +
                            validation.exception?.message
                )
            }

            else -> {
                // Ignored.
            }
        }
    }

    private fun submitForms() {
        // Idle counts as in progress and shows the loader; any other state hides it. Every state,
        // including Success, is also passed to handleFragment.
        viewModel.submit { state ->
            if (state is NetworkState.Idle) {
                loader?.show()
            } else {
                loader?.dismiss()
            }

            if (state is NetworkState.Success) {
                showFragmentToastRes(R.string.message_profile_updated)
                // On success the screen closes, so the toast is the only confirmation.
                activity?.onBackPressed()
            }

            handleFragment(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener { onBackClicked(it) }
        binding.btnRetry.setOnClickListener { onRetryClicked(it) }

        // Storing each edit in viewModel.forms lets save validate the latest answers and lets
        // later list updates restore them.
        val adapter = FormAdapter(validator) { viewModel.forms = it }
        binding.recyclerView.addItemDecoration(
            EdgePaddingDecoration(
                createPadding = true,
                spacing = DimensionUtils.dpToPx(16)
            )
        )
        binding.recyclerView.adapter = adapter
        binding.btnSave.setOnClickListener { onSaveClicked(adapter, it) }

        viewModel.customerRequest.observe(viewLifecycleOwner) {
            // Null states are skipped and leave the views as they were.
            it ?: return@observe

            // Idle hides both the content and the empty state, so neither stays on screen from a
            // previous request.
            if (it is NetworkState.Idle) {
                binding.progressBar.makeVisible()
                binding.lytEmptyState.makeInvisible()
                binding.lytContent.makeInvisible()
            } else {
                binding.progressBar.makeInvisible()
            }

            if (it is NetworkState.Success) {
                binding.lytContent.makeVisible()
            } else if (it is NetworkState.Failed) {
                // The empty state holds the retry button, which calls customerRequest.retry.
                binding.lytEmptyState.makeVisible()

                handleFragmentError(it)
            }
        }
        viewModel.formListData
            .collectIn(viewLifecycleOwner.lifecycleScope) { (formList, merchantInfo) ->
                if (formList.isEmpty()) return@collectIn
                // Passing the current answers keeps user input when the list is refreshed; the
                // country code is null when there is no merchant info.
                adapter.updateForms(
                    forms = formList,
                    lastAnswer = viewModel.forms,
                    defaultCountryCode = merchantInfo?.countryCode
                )
            }
        // Logged each time the view is created, not once per fragment.
        AnalyticsTracker.getInstance().logView("view_edit_profile")
    }
}
