/*
 * Shows the progress of one referral as three steps: referral made, reward earned and commission
 * received. onViewCreated reads the parcelable detail from the arguments, and rewardName reads the
 * reward name from them on first use. If the detail is missing, it shows an error toast and
 * navigates back; otherwise each bind method fills one step. A step with a date gets full opacity,
 * and highlightStatusIcon turns its icon into a check, while a missing date dims its dot to 0.2
 * alpha. A status of Failed swaps the referred row for the failure row.
 */
package com.eldarel.wallet.ui.home.detail.referral.history

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.binding.FragmentReferralHistoryDetailBinding
import app.util.viewBinding
import app.util.DateFormatter
import app.util.TransactionMapper
import app.util.hide
import app.util.navigateBack
import app.util.show
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ReferralHistoryResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseFragment

class ReferralHistoryDetailFragment :
    BaseFragment(R.layout.fragment_referral_history_detail) {

    private val binding: FragmentReferralHistoryDetailBinding by viewBinding(
        FragmentReferralHistoryDetailBinding::bind
    )
    /**
     * Read from the application on first use and passed to TransactionMapper.pickReferralValue for
     * both the title and the reward message.
     */
    private val loginMethod by lazy {
        ((requireActivity().application) as TadaApp).getLoginMethod()
    }

    private val rewardName by lazy {
        // A missing argument yields an empty string, so the reward message still formats.
        arguments?.getString("args-reward-name") ?: ""
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.status_referral_title)

        val model = arguments?.getParcelable<ReferralHistoryResponse>("args-detail")

        // No return follows, so execution continues; only the null-safe let below keeps the binds
        // from running.
        if (model == null) {
            showFragmentToastRes(R.string.something_went_wrong)
            navigateBack()
        }

        // The referral step is bound first; bindReferredStatus runs last and only changes
        // visibility when the status is Failed.
        model?.let {
            binding.tvTitle.text =
                TransactionMapper.pickReferralValue(it, loginMethod)
            bindReferralReward(it)
            bindYeayName(it)
            bindCommission(it)
            bindReferredStatus(it)
        }
    }

    private fun bindReferredStatus(model: ReferralHistoryResponse) = with(binding) {
        // A case-insensitive match, so "failed" or "FAILED" also shows the failure row; any other
        // status keeps the inflated layout.
        if (model.status.equals("Failed", true)) {
            hide(llReferred)
            show(llReferFailed)
        }
    }

    private fun bindYeayName(model: ReferralHistoryResponse) = with(binding) {
        // Nothing is bound while the fragment is detached, because context is then null.
        context?.let {
            if (!model.rewardDate.isNullOrBlank()) {
                containerRewardDot.alpha = 1f
                imgDotReward.alpha = 1f

                // A null pick becomes an empty string, so the bold span below becomes zero-length
                // at index 0.
                val name = TransactionMapper.pickReferralValue(model, loginMethod) ?: ""
                val textFormat = String.format(
                    getString(R.string.yeay_name_is_now),
                    name,
                    rewardName,
                )

                // SPANNABLE makes the TextView keep a Spannable buffer, which the cast below
                // needs.
                tvYeayName.setText(
                    textFormat,
                    TextView.BufferType.SPANNABLE
                )

                tvYeayDate.text =
                    DateFormatter.formatDateTime(it, model.rewardDate)

                (tvYeayName.text as Spannable).run {
                    // Bounds come from indexOf, the first occurrence in the formatted text, e.g.
                    // name "Ana" found at index 10 bolds characters 10 to 13.
                    this.setSpan(
                        StyleSpan(Typeface.BOLD),
                        textFormat.indexOf(name),
                        textFormat.indexOf(name) + name.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    this.setSpan(
                        StyleSpan(Typeface.BOLD),
                        textFormat.indexOf(rewardName),
                        textFormat.indexOf(rewardName) + rewardName.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                highlightStatusIcon(YEAY_ICON)
            } else {
                // Without a reward date the step is dimmed to 20% and its icon keeps its layout
                // image.
                containerRewardDot.alpha = 0.2f
                imgDotReward.alpha = 0.2f
            }
        }

    }

    private fun bindCommission(model: ReferralHistoryResponse) = with(binding) {
        context?.let {
            // TextUtils.isEmpty treats both null and "" as no commission yet.
            if (!TextUtils.isEmpty(model.commissionDate)) {
                containerCommissionDot.alpha = 1f
                imgDotCommission.alpha = 1f

                // The message format is filled with the commission label resource.
                tvCommissionMessage.text = String.format(
                    getString(R.string.you_have_received_a_commission),
                    getString(R.string.label_commision)
                )

                tvCommissionDate.text =
                    DateFormatter.formatDateTime(it, model.commissionDate)

                highlightStatusIcon(COMMISSION_ICON)
            } else {
                containerCommissionDot.alpha = 0.2f
                imgDotCommission.alpha = 0.2f
            }
        }
    }

    private fun bindReferralReward(model: ReferralHistoryResponse) = with(binding) {
        // Unlike the other steps, the referral date is bound and its icon checked with no date
        // check.
        tvReferralDate.text =
            DateFormatter.formatDateTime(root.context, model.referralDate)
        highlightStatusIcon(REFERRAL_ICON)
    }

    // Marks the given status step as done
    private fun highlightStatusIcon(status: Int) = with(binding) {
        // Unknown codes fall to else and change nothing.
        when (status) {
            REFERRAL_ICON -> imgStatusReferralDone.setImageResource(R.drawable.ic_check_circle_24dp)
            YEAY_ICON -> imgStatusYeayDone.setImageResource(R.drawable.ic_check_circle_24dp)
            COMMISSION_ICON -> imgStatusCommissionDone.setImageResource(R.drawable.ic_check_circle_24dp)
            else -> Unit
        }

    }

    companion object {
        /**
         * Step codes accepted by highlightStatusIcon.
         */
        const val REFERRAL_ICON = 1
        const val YEAY_ICON = 2
        const val COMMISSION_ICON = 3
    }
}
