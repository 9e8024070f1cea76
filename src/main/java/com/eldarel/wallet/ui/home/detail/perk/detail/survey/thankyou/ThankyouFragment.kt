/*
 * Shows the thank-you screen after a perk survey. It reads the posted response from the fragment
 * arguments and shows its answer as a formatted date, or hides the submitted block when there is
 * no answer.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.survey.thankyou

import android.os.Bundle
import android.view.View
import databinding.FragmentThankYouBinding
import app.util.DateFormatter
import app.util.hide
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding

class ThankyouFragment : BaseFragment(R.layout.fragment_thank_you) {
    private val binding by viewBinding(FragmentThankYouBinding::bind)

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.initToolbar(R.string.perks, false)

        // requireArguments throws if no arguments were set, but a missing "surveyAnswer" entry
        // only gives null.
        val surveyAnswer = requireArguments().getParcelable<PostPerkResponse>("surveyAnswer")
        val data = surveyAnswer?.surveyAnswer?.answer

        // A null, empty or blank answer hides the block.
        if (data.isNullOrBlank()) {
            binding.lytSubmitted.hide()
        } else {
            binding.tvDate.text = DateFormatter.formatDateOrDash(data)
        }
    }
}
