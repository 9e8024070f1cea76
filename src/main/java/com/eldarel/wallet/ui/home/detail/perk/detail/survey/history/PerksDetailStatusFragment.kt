/*
 * Shows the review status and submitted answers of one survey perk submission. The
 * DetailStatusViewModel built from the fragment arguments exposes a flow of request states.
 * onViewCreated collects that flow for the view's lifetime: it toggles the loader, fills the date,
 * status badge and description, and hands the answers to a SurveyAnswerAdapter. Taps come back
 * through the adapter's listener. Video rows can open a YouTube watch page in WebViewActivity, and
 * image rows launch ImageZoomActivity with a shared-element transition from the tapped view.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.survey.history

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.SurveyAnswerDetailResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.common.ImageZoomActivity
import databinding.ActivityPerksDetailStatusBinding
import app.util.viewBinding
import app.flow.collectIn
import app.survey.SurveyQuestionType
import app.history.mapper.RequestState
import app.survey.DetailStatusViewModel
import app.util.DateFormatter
import app.util.UrlParser
import app.util.capitalizeWords
import app.util.handleFragmentError
import app.util.obtainViewModel

class PerksDetailStatusFragment : BaseFragment(R.layout.activity_perks_detail_status) {
    companion object {
        /**
         * Packs the card, perk and answer IDs (each may be null) and the form-template flag into a
         * Bundle under fixed string keys, so anything reading it must use these exact spellings,
         * including the hyphenated form-template key.
         */
        fun createArguments(
            cardId: String?, perkId: String?, answerId: String?, isFormTemplate: Boolean
        ): Bundle {
            return bundleOf(
                "ARG_CARD_ID" to cardId,
                "ARG_PERK_ID" to perkId,
                "ARG_ANSWER_ID" to answerId,
                "arg_is-form-template" to isFormTemplate
            )
        }
    }

    /**
     * Created lazily on first use in onViewCreated; requireArguments throws if the fragment was
     * given no arguments.
     */
    private val args: DetailStatusViewModel by lazy {
        obtainViewModel(DetailStatusViewModel(requireArguments()))
    }

    private val binding: ActivityPerksDetailStatusBinding by viewBinding(ActivityPerksDetailStatusBinding::bind)

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires; the returned result is ignored.
     */
    private val imageZoomLauncher =
        registerForActivityResult(ImageZoomActivity.Contract()) {
        }

    private fun openYoutube(videoId: String) {
        // A plain watch URL is built from the extracted ID and shown inside the app's
        // WebViewActivity under the perks title.
        val link = "http://www.youtube.com/watch?v=${videoId}"
        startActivity(
            WebViewActivity.createIntent(
                requireActivity(), link, getString(R.string.perks)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.initToolbar(R.string.perks)


        val adapter = SurveyAnswerAdapter(object : SurveyAnswerAdapter.OnAnswerActionListener {
            override fun onDetailClick(model: SurveyAnswerDetailResponse.SurveyAnswer) {
                // Rows without a type are ignored, and only the Video type (case-insensitive) is
                // handled; it opens only when an ID comes back from the URL and the answer list is
                // non-empty.
                val answerType = model.type ?: return
                when {
                    answerType.equals(SurveyQuestionType.Video.value, ignoreCase = true) -> {
                        val videoId = UrlParser.extractYoutubeId(model.url.orEmpty())

                        if (model.answers.isNotEmpty() && videoId != null) {
                            openYoutube(videoId)
                        }
                    }
                }
            }

            override fun onImageClick(
                view: View, imageUrls: List<String>, position: Int
            ) {
                // The adapter sets each image's transitionName to its URL, and that name lets
                // ImageZoomActivity animate from the tapped thumbnail; single-image rows pass
                // position -1 through the listener's default.
                val options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(),
                        androidx.core.util.Pair(view, view.transitionName)
                    )
                imageZoomLauncher.launch(
                    ImageZoomActivity.Contract.Argument(
                        imageUrls.mapNotNull { Uri.parse(it) }, position
                    ), options
                )
            }
        })

        binding.rvSurveyAnswers.adapter = adapter

        args.surveyAnswerDetail().collectIn(viewLifecycleOwner.lifecycleScope) { rs ->
            if (rs is RequestState.Loading) {
                // Only Loading shows the loader; every other state, success or failure, dismisses
                // it.
                loader?.show()
            } else {
                loader?.dismiss()
            }
            if (rs is RequestState.Success) {
                binding.tvDate.text = DateFormatter.formatDateOrDash(rs.result.createdAt)
                // Approved matches case-insensitively and gets a green badge. The rejected check
                // is a case-sensitive substring match: "rejected_by_admin" matches, but "Rejected"
                // falls through to the under-review branch, as does a null status.
                if (rs.result.status.equals("approved", ignoreCase = true)) {
                    binding.tvDescription.text = rs.result.description
                    binding.tvStatus.text =
                        rs.result.status?.capitalizeWords()
                    binding.tvStatus.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.lighterGreenAppColor
                        )
                    )
                } else if (rs.result.status?.contains("rejected") == true) {
                    binding.tvDescription.text = rs.result.description
                    binding.tvStatus.text =
                        rs.result.status?.capitalizeWords()
                    binding.tvStatus.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.red
                        )
                    )
                } else {
                    // In this branch the server description is replaced by a fixed reviewing
                    // message, and the badge gets an accent background with black text.
                    binding.tvDescription.text = getString(R.string.reviewing_perks)
                    binding.tvStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                    binding.tvStatus.text = getString(R.string.label_under_review)
                    binding.tvStatus.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent
                        )
                    )
                }
                // Answers reach the adapter only after a successful load, and they replace its
                // whole list.
                adapter.setAnswers(rs.result.answers)
            } else if (rs is RequestState.Failure) {
                handleFragmentError(rs.error)
            }
        }
    }
}
