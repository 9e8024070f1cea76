/*
 * Shows one mission task and lets the user answer and submit its form. onViewCreated asks
 * TaskDetailViewModel for the detail, builds one FormAdapter, and collects three view model flows:
 * the request state switches between spinner and content, the task detail feeds render, and the
 * form fields feed setForm. Answers typed into the adapter are written to viewModel.answers, which
 * setForm passes back to the adapter and onSubmitClicked checks with the same
 * FormAttachmentController. A valid form is submitted only after a confirmation dialog, and the
 * thank-you dialog navigates up when dismissed.
 */
package com.eldarel.wallet.ui.home.detail.missionActivities.task.detail

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.parseAsHtml
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.TaskDetailResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentTaskDetailBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesViewModel
import app.util.isExpired
import decoration.EdgePaddingDecoration
import app.loading.ConfirmationDialogFragment
import app.util.DateFormatter
import app.util.dp
import app.util.handleFragmentError
import app.util.hide
import app.util.loadUrlOrElse
import app.util.makeInvisible
import app.util.navigateBack
import app.util.show
import extensions.showAlert
import extensions.showAlertRes
import app.util.showFragmentToast
import app.util.toHtmlSpanned
import app.flow.collectIn
import app.form.upload.FormAdapter
import app.form.upload.FormAttachmentController
import app.form.FormField
import app.missionactivity.RewardsTextFormatter
import app.history.mapper.RequestState
import task.detail.TaskDetailViewModel
import app.util.viewBinding

class TaskDetailFragment : BaseFragment(R.layout.fragment_task_detail) {

    /**
     * The FormAdapter and onSubmitClicked both use this one instance, so attachments and
     * validation go through the same controller; it is built at construction because it takes the
     * fragment itself.
     */
    private val validator =
        FormAttachmentController(this, FormAttachmentController.UploadOrigin.MISSION)
    /**
     * The factory takes the card id and merchant country from the activity-scoped
     * MissionActivitiesViewModel, so this fragment must be hosted by that activity. Both ids must
     * be in the arguments, put there by createArgs, or the !! throws on first access.
     */
    private val viewModel: TaskDetailViewModel by viewModels {
        val activityVM =
            ViewModelProvider(requireActivity())[MissionActivitiesViewModel::class.java]
        val bundle = requireArguments()
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TaskDetailViewModel(
                    activityVM.cardId,
                    activityVM.merchantCountry,
                    bundle.getString(ARG_MISSION_ID)!!,
                    bundle.getString(ARG_TASK_ID)!!,
                ) as T
            }
        }
    }
    private val binding: FragmentTaskDetailBinding by viewBinding(FragmentTaskDetailBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts only on first creation; when the view is rebuilt from saved state it is
        // not started again here.
        if (savedInstanceState == null) {
            viewModel.loadTaskDetail()
        }
        with(binding) {
            // The adapter is built once per view and handed to render and setForm, so the form and
            // the submit button share it.
            val adapter = initView()
            // All three collectors run in the view lifecycle scope, so they stop when the view is
            // destroyed.
            viewModel.uiState.collectIn(viewLifecycleOwner.lifecycleScope) {
                handle(it)
            }
            viewModel.taskDetailFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
                render(it, adapter)
            }
            viewModel.formData.collectIn(viewLifecycleOwner.lifecycleScope) {
                setForm(adapter, it)
            }
        }
    }

    private fun FragmentTaskDetailBinding.initView(): FormAdapter {
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        swipeRefresh.setOnRefreshListener {
            // The refresh spinner is turned off in handle once the state leaves Loading.
            viewModel.reload()
        }
        recyclerView.addItemDecoration(EdgePaddingDecoration(true, dp(16)))
        val adapter = FormAdapter(validator) {
            // The adapter's whole answer value is stored in the view model, so setForm and
            // validation read the latest answers from there rather than from the view.
            viewModel.answers = it
        }
        recyclerView.adapter = adapter
        return adapter
    }

    private fun FragmentTaskDetailBinding.handle(it: RequestState<TaskDetailResponse>) {
        when (it) {
            is RequestState.Loading -> {
                // The title and reward rows are cleared so data from a previous load isn't shown
                // while the progress bar is up.
                tvTitle.text = ""
                llRewards.removeAllViews()
                progressBar.show()
                lytContent.makeInvisible()
            }
            else -> {
                progressBar.hide()
                lytContent.show()
                // Any state other than Loading ends a pull-to-refresh, and a Failure reports the
                // error and then leaves the screen.
                swipeRefresh.isRefreshing = false
                if (it is RequestState.Failure) {
                    handleFragmentError(it.error)
                    navigateBack()
                }
            }
        }
    }

    private fun FragmentTaskDetailBinding.render(data: TaskDetailResponse?, adapter: FormAdapter) {
        // A null detail, such as before the first load, leaves the views untouched.
        if (data == null) return
        val task = data.task

        val endDate = data.endDate
        // A missing end date counts as not expired.
        val expired = if (endDate != null) endDate.isExpired() else false
        lytStatusHeader.visibility = if (expired) View.GONE else View.VISIBLE
        // Expiry takes precedence, so the task status is not checked once the end date has passed.
        if (expired) {
            slStatus.show()
            slStatus.setTheme(0)
            slStatus.setIcon(R.drawable.ic_16_cancel_red)
            slStatus.setTitle(getString(R.string.status_transaction_expired).uppercase())
            slStatus.setDescription(getString(R.string.sublabel_mission_expired))
        } else {
            // Statuses are matched as exact strings; any other value, or a null task, hides the
            // status strip and leaves the submit button as it is.
            when (task?.status) {
                "approved" -> {
                    slStatus.show()
                    slStatus.setTheme(3)
                    slStatus.setIcon(R.drawable.ic_16_check_green_circle)
                    slStatus.setTitle(R.string.label_success)
                    slStatus.setDescription(R.string.label_challenge_success_subtitle)
                    // The cast fixes which setSubDescription overload receives the null.
                    slStatus.setSubDescription(null as String?)
                    // An approved or pending task hides the submit button, while a rejected one
                    // keeps it so the user can answer again.
                    bSubmit.hide()
                }
                "rejected" -> {
                    slStatus.show()
                    slStatus.setTheme(0)
                    slStatus.setIcon(R.drawable.ic_16_cancel_red)
                    slStatus.setTitle(R.string.label_failed)
                    // The formatted end date fills the placeholder in the retry text before that
                    // text is parsed as HTML.
                    val date = DateFormatter.formatDateOrDash(data.endDate)
                    slStatus.setDescription(
                        slStatus.context.getString(R.string.label_challenge_failed_retry_subtitle)
                            .format(date)
                            .parseAsHtml()
                    )
                    // The sub-description puts the rejection label on its own line, followed by
                    // the reason.
                    slStatus.setSubDescription(
                        buildSpannedString {
                            appendLine(slStatus.context.getString(R.string.label_reason_for_rejection))
                            append(task?.rejectionReason)
                        }
                    )
                }
                "pending" -> {
                    slStatus.show()
                    slStatus.setTheme(2)
                    slStatus.setIcon(R.drawable.ic_waiting)
                    slStatus.setTitle(R.string.label_under_review)
                    slStatus.setDescription(R.string.label_challenge_pending_subtitle)
                    slStatus.setSubDescription(null as String?)
                    bSubmit.hide()
                }
                else -> slStatus.hide()
            }
        }
        tvTitle.text = data.title

        // Missing fields get defaults: a reward with a null amount and the name "Points" becomes
        // the pair 0.0 to "Points", and a null rewards list becomes an empty list that hides the
        // row.
        val rewards = data.rewards
            ?.map { (it.amount ?: 0.0) to (it.name ?: "") }
            ?: emptyList()
        if (rewards.isNotEmpty()) {
            llRewards.show()
            RewardsTextFormatter.showRewardValues(llRewards, rewards)
        } else {
            llRewards.hide()
        }
        // The lambda hides the image view; it is the fallback passed to loadUrlOrElse.
        imageView.loadUrlOrElse(data.imageUrl) { imageView.hide() }
        data.description.let {
            if (it.isNullOrBlank()) {
                tvDescription.hide()
            } else {
                tvDescription.show()
                tvDescription.text = it.toHtmlSpanned()
                // LinkMovementMethod makes the links in the HTML description respond to taps.
                tvDescription.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // The listener is set again on each render so it captures the latest detail, which the
        // submit dialog uses to check for rewards.
        bSubmit.setOnClickListener {
            onSubmitClicked(adapter, data)
        }
    }

    private fun FragmentTaskDetailBinding.setForm(
        adapter: FormAdapter,
        data: Pair<List<FormField>, CardDetail?>
    ) {
        // Answers come from the view model, so a form that is emitted again keeps what the user
        // had already entered.
        val answers = viewModel.answers
        adapter.updateForms(
            data.first,
            answers,
            data.second?.merchant?.id,
        )
        // The required label shows when at least one field is required.
        if (data.first.firstOrNull { it.isRequired } != null) {
            tvRequiredLabel.show()
        } else {
            tvRequiredLabel.hide()
        }
    }

    private fun onSubmitClicked(
        adapter: FormAdapter,
        taskDetail: TaskDetailResponse
    ) {
        // The adapter's current fields are checked against the answers held in the view model.
        val fields = adapter.forms
        when (val result = validator.validateAnswers(fields, viewModel.answers)) {
            is FormAttachmentController.ValidationResult.ValidationError -> {
                showFragmentToast(getString(R.string.something_went_wrong) + "\n" + result.exception?.message)
            }
            is FormAttachmentController.ValidationResult.MissingFields -> {
                // Each missing field gets a message built from its own question, and the alert
                // summarises the problem.
                adapter.showErrors(
                    result.errorForms.associateWith {
                        getString(R.string.error_fill_field).format(it.question)
                    }
                )
                showAlertRes(R.string.error_empty_form)
            }
            is FormAttachmentController.ValidationResult.InvalidEmails -> {
                adapter.showErrors(
                    result.errorForms.associateWith {
                        getString(R.string.message_email_invalid)
                    }
                )
                showAlertRes(R.string.message_email_invalid)
            }
            is FormAttachmentController.ValidationResult.InvalidNumbers -> {
                adapter.showErrors(result.errorMsg)
                // The alert shows the first per-field message, or the generic error when the map
                // is empty.
                showAlert(result.errorMsg.values.firstOrNull() ?: getString(R.string.something_went_wrong))
            }
            is FormAttachmentController.ValidationResult.InvalidUrls -> {
                adapter.showErrors(result.errorMsg)
                showAlertRes(R.string.message_url_invalid)
            }
            // Valid carries no data; the task is submitted only from the dialog's positive button.
            FormAttachmentController.ValidationResult.Valid -> {
                ConfirmationDialogFragment.create {
                    title = getString(R.string.confirmation)
                    content = getString(R.string.dialog_are_you_sure_to_submit_answer)
                    positiveText = getString(R.string.label_text_yes)
                    onPositiveClick {
                        submitTask(taskDetail)
                    }
                    negativeText = getString(R.string.cancel)
                }.show(childFragmentManager, "confirm submit")
            }
        }
    }

    private fun submitTask(taskDetail: TaskDetailResponse) {
        // The callback receives every request state, so the loader shows for Loading and hides for
        // every other state.
        viewModel.submitTask {
            when {
                it is RequestState.Loading -> loader?.show()
                else -> loader?.hide()
            }
            when (it) {
                is RequestState.Success -> {
                    val data = it.result
                    // Only a success flag that is exactly true counts as success; false or null
                    // shows a toast with the server message.
                    if (data.success == true) {
                        ConfirmationDialogFragment.create {
                            title = getString(R.string.label_thank_you)
                            // A detail with one or more rewards appends the rewards sentence to
                            // the thank-you text, while a null or empty list leaves only the base
                            // sentence.
                            val hasReward = !taskDetail.rewards.isNullOrEmpty()
                            content =
                                getString(R.string.dialog_your_answer_has_been_submitted) + if (hasReward) {
                                    " " + getString(R.string.dialog_and_get_your_rewards)
                                } else ""
                            icon = R.drawable.img_dialog_pending_approval
                            negativeText = getString(R.string.button_back)
                            // Dismissing the thank-you dialog navigates up and leaves the task
                            // screen.
                            dismissAction = {
                                findNavController().navigateUp()
                            }
                        }.show(childFragmentManager, "submitted")
                    } else {
                        showFragmentToast(getString(R.string.something_went_wrong) + "\n" + data.message)
                    }
                }
                is RequestState.Failure -> handleFragmentError(it.error)
                else -> {}
            }
        }
    }

    companion object {
        /**
         * These keys are shared by createArgs and the view model factory, so both must use
         * the same names.
         */
        private const val ARG_MISSION_ID = "arg_mission_id"
        private const val ARG_TASK_ID = "arg_task_id"

        /**
         * This bundle is the one the view model factory reads, so callers must navigate here with
         * it.
         */
        fun createArgs(missionId: String, taskId: String) = bundleOf(
            ARG_MISSION_ID to missionId,
            ARG_TASK_ID to taskId,
        )
    }
}
