/*
 * Previews a survey question's shared content in a dialog, lets the user edit the caption and, on
 * btnShare, runs an OAuth round trip through OAuth2Activity before submitting the share and then a
 * survey answer. The question comes from the ARG_QUESTION argument into LinkedinShareViewModel,
 * whose survey flow drives the preview in onCreateView. The code returned to onActivityResult
 * feeds requestShare, and a successful share value becomes the single answer passed to
 * sendAnswers. The activity-scoped JalleTroViewModel supplies the privilege used for analytics and
 * error logging and performs the final submit, after which the dialog moves to the confirmation
 * screen.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.main.share

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.wallet.base.navigateIfDifferent
import databinding.ShareLinkedinBinding
import app.flow.collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import linkedin.share.LinkedinShareViewModel
import app.network.NetworkState
import org.jsoup.Jsoup
import jalletro.JalleTroViewModel
import app.history.mapper.JalleTro
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.ErrorLogger
import app.util.obtainViewModel as createViewModel
import app.util.handleFragmentError
import app.util.hide
import app.util.navigateBack
import app.util.show
import app.util.showFragmentToast
import app.util.showFragmentToastRes

class ShareLinkedinDialog : DialogFragment() {
    companion object {
        /**
         * Key written by createArguments and read back when questionHolder is built.
         */
        private const val ARG_QUESTION = "arg-question"
        /**
         * Key under which the confirmation destination receives the submit result.
         */
        private const val ARG_POST_PERK_RESPONSE = "ARG_POST_PERK_RESPONSE"
        /**
         * OAUTH_TYPE and LINKEDIN_OAUTH form the extra sent to OAuth2Activity, and
         * LINKEDIN_OAUTH_CODE names the extra read from its result.
         */
        private const val OAUTH_TYPE = "OAUTH_TYPE"
        private const val LINKEDIN_OAUTH = "OAUTH_LINKEDIN"
        private const val LINKEDIN_OAUTH_CODE = "LINKEDIN_CODE"
        /**
         * Matched in onActivityResult so that only results of the btnShare launch are handled.
         */
        private const val LINKEDIN_REQUEST_CODE = 1
        /**
         * Event logged once a share succeeds, before the answer is submitted.
         */
        private const val SUBMIT_PERK_LINKEDIN_EVENT = "submit_privileges_share_linkedin"

        fun createArguments(question: JalleTroResponse.SurveyQuestion): Bundle =
            bundleOf(ARG_QUESTION to question)
    }

    /**
     * Owned by the activity, so this dialog shares one instance and its privilege state with other
     * fragments of the same activity.
     */
    private val viewModel: JalleTroViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Evaluated on first access, which is the Success branch of onActivityResult, so it captures
     * privilegeState at that moment; if the state is not a Success, perkBundle receives null.
     */
    private val questionBundle by lazy {
        val currentState = viewModel.privilegeState.value
        val privilege = (currentState as? RequestState.Success<JalleTro>)?.result

        AnalyticsTracker.EventParams.perkBundle(privilege)
    }

    /**
     * Built lazily from the ARG_QUESTION argument; the question is null when arguments or that key
     * are absent.
     */
    private val questionHolder: LinkedinShareViewModel by lazy {
        val surveyQuestion = arguments?.getParcelable<JalleTroResponse.SurveyQuestion>(ARG_QUESTION)
        createViewModel(
            LinkedinShareViewModel(surveyQuestion)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ShareLinkedinBinding.inflate(inflater, container, false)
        with(binding) {

            // The activity's result comes back through onActivityResult tagged with
            // LINKEDIN_REQUEST_CODE.
            btnShare.setOnClickListener {
                val activityIntent = Intent(it.context, OAuth2Activity::class.java)
                activityIntent.putExtra(OAUTH_TYPE, LINKEDIN_OAUTH)
                startActivityForResult(activityIntent, LINKEDIN_REQUEST_CODE)
            }

            // Collected in the fragment's lifecycleScope; each emission resets the caption text
            // and starts the preview again.
            questionHolder.survey.collectIn(lifecycleScope) {
                // Without a survey there is nothing to share, so the user is told and the dialog
                // leaves.
                if (it == null) {
                    showFragmentToastRes(R.string.share_content_not_found)
                    navigateBack()
                    return@collectIn
                }

                val imageUrl = it.additional?.url

                // The loading layout stays visible until one of the branches below hides it.
                layoutLoading.show()
                etShareText.setText(it.question)

                // String?.equals treats a null receiver as unequal, so a missing additional or
                // type takes the false branch, while "IMAGE" or "Image" take the true branch.
                when (it.additional?.type.equals("image", ignoreCase = true)) {
                    true -> {
                        // The URL itself is loaded as an image into ivImage.
                        Glide.with(this@ShareLinkedinDialog)
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(
                                object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide go on with its default
                                        // failure handling for ivImage.
                                        e?.printStackTrace()
                                        layoutLoading.hide()
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable?,
                                        model: Any?,
                                        target: Target<Drawable>?,
                                        dataSource: com.bumptech.glide.load.DataSource?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide still put the drawable into
                                        // ivImage.
                                        layoutLoading.hide()
                                        btnShare.isEnabled = true
                                        return false
                                    }
                                })
                            .into(ivImage)
                    }

                    // Here the URL is treated as a web page, whose title and first image build a
                    // link preview.
                    false -> {
                        // With no URL to preview, this hides layoutLoading, enables btnShare and
                        // returns.
                        if (imageUrl.isNullOrBlank()) {
                            layoutLoading.hide()
                            btnShare.isEnabled = true
                            return@collectIn
                        }

                        // The page fetch runs off the main thread, and each view change below goes
                        // through a child launch on Dispatchers.Main because views may only be
                        // touched on the main thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // A fetch failure ends the preview, hiding the loading layout and
                            // enabling btnShare.
                            val doc = try {
                                Jsoup.connect(imageUrl).get()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                launch(Dispatchers.Main) {
                                    layoutLoading.hide()
                                    btnShare.isEnabled = true
                                }
                                null
                            } ?: return@launch

                            // Jsoup gives the text of the page's title element.
                            val title = doc.title()
                            // Takes the raw src attribute of the first img element, or null when
                            // the page has none.
                            val thumbnail = doc.select("img").firstOrNull()?.attr("src")

                            // When there is no image, the caption view is hidden and ivImage is
                            // left as it was.
                            if (thumbnail.isNullOrBlank()) {
                                launch(Dispatchers.Main) {
                                    layoutLoading.hide()
                                    btnShare.isEnabled = true
                                    tvContentImage.hide()
                                }
                            } else {
                                launch(Dispatchers.Main) {
                                    Glide.with(this@ShareLinkedinDialog)
                                        .load(thumbnail)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .listener(object : RequestListener<Drawable> {
                                            override fun onLoadFailed(
                                                e: GlideException?,
                                                model: Any?,
                                                target: Target<Drawable>?,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                layoutLoading.hide()
                                                btnShare.isEnabled = true
                                                return false
                                            }

                                            override fun onResourceReady(
                                                resource: Drawable?,
                                                model: Any?,
                                                target: Target<Drawable>?,
                                                dataSource: DataSource?,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                layoutLoading.hide()
                                                btnShare.isEnabled = true
                                                // Padding of 5 px on every side frames the
                                                // thumbnail.
                                                ivImage.setPadding(5, 5, 5, 5)

                                                // True when title is null or has non-space
                                                // characters, so a title of "" or "  " shows no
                                                // caption; with title "News" and url "u" the caption
                                                // reads a black "News - " followed by a grey "u".
                                                if (title?.isBlank() != true) {
                                                    tvContentImage.show()
                                                    tvContentImage.text = Html.fromHtml(
                                                        String.format(
                                                            "%s%s%s%s%s",
                                                            "<font color='black'>",
                                                            title,
                                                            " - </font><font color='grey'>",
                                                            it.additional?.url,
                                                            "</font>"
                                                        )
                                                    )
                                                }
                                                return false
                                            }
                                        })
                                        .into(ivImage)
                                }
                            }
                        }
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * Receives the outcome of OAuth2Activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The binding is rebuilt from the current view; if the view is gone, the result is
        // dropped.
        val binding = view?.let { ShareLinkedinBinding.bind(it) } ?: return
        with(binding) {
            // Any other request code, or a cancelled OAuth, is ignored.
            if (requestCode == LINKEDIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                data?.let {
                    val code = it.getStringExtra(LINKEDIN_OAUTH_CODE)
                    code?.let {
                        // requestShare may return null, and then nothing is observed; the observer
                        // is tied to viewLifecycleOwner, so it stops when the view is destroyed.
                        questionHolder.requestShare(
                            code = code,
                            caption = etShareText.text.toString()
                        )?.observe(viewLifecycleOwner) {
                            // Idle is the only state that shows the loading layout, and every
                            // other state hides it.
                            when (it) {
                                is NetworkState.Idle -> { // Loading
                                    layoutLoading.show()
                                }

                                else -> layoutLoading.hide()
                            }

                            if (it is NetworkState.Failed) {
                                handleFragmentError(it)
                                // Logs the current privilege id once, then stops collecting
                                lifecycleScope.launch {
                                    // A null privilege or id logs nothing but still ends the
                                    // collection.
                                    viewModel.privilegeFlow.distinctUntilChanged().collect { privilege ->
                                        privilege?.id?.let { id ->
                                            ErrorLogger.logError("Unknown Error", id)
                                        }
                                        cancel()
                                    }
                                }
                                // The dialog is dismissed right after the error is handled,
                                // without waiting for the logging coroutine.
                                dismiss()
                            }

                            // A rejection shows its reason and keeps the dialog open, so the user
                            // can share again.
                            if (it is NetworkState.Rejected) {
                                showFragmentToast(it.reason)

                            }

                            if (it is NetworkState.Success) {
                                // The share value must be a String and the survey must still be
                                // present; if either is missing, error() throws
                                // IllegalStateException with the given message.
                                val result =
                                    it.value as? String ?: error("result is null, WAJIB ADA")
                                val survey =
                                    questionHolder.survey.value ?: error("harus ada juga")

                                // This is the first read of questionBundle, so the analytics
                                // parameters reflect the privilege state at this point.
                                AnalyticsTracker.getInstance()
                                    .logEvent(SUBMIT_PERK_LINKEDIN_EVENT, questionBundle)

                                // A single entry for the survey item whose only answer is the
                                // share result string.
                                val answers = listOf(
                                    SubmitPerkRequest.SurveyAnswers(
                                        itemId = survey.id,
                                        answer = listOf(result)
                                    )
                                )

                                sendAnswers(answers)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Submits through the activity-scoped viewModel, whose callback reports each request state.
     */
    private fun sendAnswers(result: List<SubmitPerkRequest.SurveyAnswers>) {
        // Uses the same rebinding as onActivityResult, so nothing is submitted once the view is
        // gone.
        val binding = view?.let { ShareLinkedinBinding.bind(it) } ?: return
        with(binding) {
            viewModel.submitPrivilege(result) { state ->
                when (state) {
                    is RequestState.Loading -> layoutLoading.show()
                    else -> layoutLoading.hide()
                }

                when (state) {
                    is RequestState.Success -> {
                        // Hands the submit result to the confirmation destination under
                        // ARG_POST_PERK_RESPONSE.
                        findNavController().navigateIfDifferent(
                            R.id.action_shareLinkedinDialog_to_confirmationFragment,
                            bundleOf(ARG_POST_PERK_RESPONSE to state.result)

                        )
                    }

                    is RequestState.Failure -> handleFragmentError(state.error)
                    else -> Unit
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Tapping outside the dialog cancels it.
            setCanceledOnTouchOutside(true)
        }
    }
}
