/*
 * Shows a survey form for the perk held in an activity-scoped view model, then validates the
 * answers and submits them. The adapter writes edited answers back into viewModel.answers, while
 * answerItems supplies the questions. On submit, FormAttachmentController.validateAnswers checks
 * both: it either marks errors in the adapter, or the answers are flattened into
 * SubmitPerkRequest.SurveyAnswers and sent through submitPrivilege. The submit callback drives the
 * loader, logs analytics and navigates to a thank-you or confirmation screen depending on the
 * perk's recurrence. View analytics are collected between onStart and onStop, and the toolbar
 * title follows privilegeFlow.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.survey

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentSurveyBinding
import decoration.EdgePaddingDecoration
import app.flow.collectIn as collectWhenStarted
import kotlinx.coroutines.Job
import app.form.FormField
import app.history.mapper.JalleTro
import app.history.mapper.RequestState
import jalletro.JalleTroViewModel
import app.form.upload.FormAdapter
import app.form.upload.FormAttachmentController
import app.form.upload.FormAttachmentController.ValidationResult
import app.util.AnalyticsTracker
import app.util.AnalyticsTracker.EventParams
import app.util.dp
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.showFragmentSnackbar
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.viewBinding

class SurveyFragment : BaseFragment(R.layout.fragment_survey) {

    /**
     * Created at construction, bound to this fragment and the survey upload origin; it is also the
     * object that validates answers on submit.
     */
    private val formAttachmentController =
        FormAttachmentController(this, FormAttachmentController.UploadOrigin.PERK_SURVEY)

    /**
     * Scoped to the activity, so answers stored on it outlive this fragment's view and are
     * restored into a recreated adapter.
     */
    private val viewModel: JalleTroViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Evaluated once, on first use after a successful submit; if privilegeState is not Success at
     * that moment, a null detail is baked into the bundle for the fragment's lifetime.
     */
    private val analyticsParams by lazy {
        val detail = (viewModel.privilegeState.value as? RequestState.Success)?.result
        EventParams.perkBundle(detail)
    }

    private val binding by viewBinding(FragmentSurveyBinding::bind)

    // Cancelled in onStop, so each start logs the view events once.
    private var viewEventsJob: Job? = null

    override fun onStart() {
        super.onStart()
        // The returned job is kept so onStop can cancel it, giving one set of view events per
        // start.
        viewEventsJob = collectWhenStarted(viewModel.privilegeFlow, lifecycleScope) { data ->
            val params = EventParams.perkBundle(data)
            AnalyticsTracker.getInstance().logView("Survey", params)
            AnalyticsTracker.getInstance().logEvent("view_privileges_submission", params)
        }
    }

    override fun onStop() {
        super.onStop()
        viewEventsJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Each change replaces viewModel.answers with the adapter's current list, which is what
        // onSubmit reads and validates.
        val adapter = FormAdapter(formAttachmentController) { items ->
            viewModel.answers = items
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            EdgePaddingDecoration(
                createPadding = true,
                spacing = 16.dp
            )
        )
        viewModel.answerItems.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The stored answers are passed along so earlier input reappears after the view is
            // rebuilt.
            adapter.updateForms(it, viewModel.answers)
            // The progress bar is hidden only for a non-empty list; an empty list leaves it
            // showing.
            if (it.isNotEmpty()) {
                progressBar.hide()
            }
        }
        // Collected on the view's lifecycle scope so it stops with the view; a null detail gives
        // an empty title.
        collectWhenStarted(viewModel.privilegeFlow, viewLifecycleOwner.lifecycleScope) { detail ->
            val title = detail?.title ?: ""
            view.initToolbar(title)
        }
        buttonSubmit.setOnClickListener {
            onSubmit(adapter)
        }
    }

    private fun onSubmit(adapter: FormAdapter) {
        // Submit does nothing until the questions have loaded.
        val items = viewModel.answerItems.value ?: return
        val formItems = viewModel.answers

        val validationResult = formAttachmentController.validateAnswers(items, formItems)

        when (validationResult) {
            is ValidationResult.ValidationError -> {
                showFragmentToast(
                    getString(R.string.something_went_wrong) + "\n" + validationResult.exception?.message
                )
            }
            is ValidationResult.MissingFields -> {
                adapter.showErrors(validationResult.errorMsg)
                showFragmentToastRes(R.string.error_empty_form)
            }
            is ValidationResult.InvalidEmails -> {
                adapter.showErrors(validationResult.errorMsg)
                // Shows the first message in the map, or the generic text when the map is empty.
                val errorMsg = validationResult.errorMsg.values.firstOrNull()
                    ?: getString(R.string.something_went_wrong)
                showFragmentSnackbar(errorMsg)
            }
            is ValidationResult.InvalidNumbers -> {
                adapter.showErrors(validationResult.errorMsg)
                showFragmentToast(validationResult.errorMsg.values.firstOrNull() ?: getString(R.string.something_went_wrong))
            }
            is ValidationResult.InvalidUrls -> {
                adapter.showErrors(validationResult.errorMsg)
                showFragmentToastRes(R.string.message_url_invalid)
            }
            ValidationResult.Valid -> {
                hideKeyboardFragment()
                // Each answer becomes a list: a Checkbox or MultipleImage value "A;B" gives ["A",
                // "B"], a text "hello" gives ["hello"], and a null or blank value gives [].
                val answers = viewModel.answers.map { (item, answer) ->
                    val value = answer?.value
                    val values = if (value.isNullOrBlank()) {
                        emptyList()
                    } else {
                        when (item.type) {
                            FormField.FieldType.Checkbox -> {
                                value.split(";")
                            }
                            FormField.FieldType.MultipleImage -> {
                                value.split(";")
                            }
                            else -> listOf(value)
                        }
                    }
                    SubmitPerkRequest.SurveyAnswers(
                        itemId = item.id,
                        answer = values,
                        question = item.question
                    )
                }
                // The callback runs once per state change; the loader is shown only while Loading
                // and dismissed for any other state.
                viewModel.submitPrivilege(answers) { state ->
                    if (state is RequestState.Loading) {
                        loader?.show()
                    } else {
                        loader?.dismiss()
                    }
                    when (state) {
                        is RequestState.Success -> {
                            val params = Bundle()
                            // The perk parameters go in first, so on a key clash the survey
                            // bundle's value wins.
                            params.putAll(analyticsParams)
                            params.putAll(EventParams.surveyBundle(answers))
                            AnalyticsTracker.getInstance().logEvent(
                                "submit_privileges_submission",
                                params
                            )
                            val perk = viewModel.privilegeState.value
                                .let { (it as? RequestState.Success)?.result }

                            // Only a redeemable perk with unlimited recurrence goes to the
                            // thank-you screen; any other perk, or a null one, goes to
                            // confirmation.
                            if (
                                perk?.perkRecurrence is JalleTro.PerkRecurrence.UnlimitedRecurrence
                                && perk.isRedeemable
                            ) {
                                navigate(
                                    R.id.action_surveyFragment_to_thankYouFragment,
                                    bundleOf(
                                        "surveyAnswer" to state.result,
                                        "arg_is-form-template" to perk.isSurvey
                                    )
                                )
                            } else {
                                navigate(
                                    R.id.action_surveyFragment_to_confirmationFragment,
                                    bundleOf("ARG_POST_PERK_RESPONSE" to state.result)
                                )
                            }
                        }
                        is RequestState.Failure -> {
                            // On failure the user stays on the form; the loader has already been
                            // dismissed above.
                            handleFragmentError(state.error)
                        }
                        else -> Unit
                    }

                }
            }
        }
    }
}
