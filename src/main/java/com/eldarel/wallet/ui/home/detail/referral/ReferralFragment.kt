/*
 * Shows a referral banner on a card detail screen. The nested view model maps the base view
 * model's card detail to its referral. The fragment observes that value to set the banner message,
 * and it makes both the banner and the card open the referral detail screen with the referral as
 * arguments. A null referral leaves the text and click listeners unchanged.
 */
package com.eldarel.wallet.ui.home.detail.referral

import android.os.Bundle
import android.view.View
import androidx.lifecycle.map
import app.binding.LayoutReferralBinding
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.Referral
import com.eldarel.wallet.base.BaseCardDetailFragment
import app.util.obtainViewModel

class ReferralFragment :
    BaseCardDetailFragment<ReferralFragment.ReferralViewModel>(R.layout.layout_referral) {

    /**
     * Lazy, so the view model is obtained on first use in onViewCreated rather than when the
     * fragment is constructed.
     */
    override val vm: ReferralViewModel by lazy {
        obtainViewModel(ReferralViewModel())
    }
    private val binding: LayoutReferralBinding by viewBinding(LayoutReferralBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops with the view; each emission resets
        // both click listeners to capture the latest referral.
        vm.referral.observe(viewLifecycleOwner) { referral ->
            if (referral != null) {
                imgBanner.setOnClickListener {
                    navigateToReferralDetail(referral)
                }
                containerCard.setOnClickListener {
                    navigateToReferralDetail(referral)
                }
                // Null or blank captions fall back to the default label, e.g. a caption of "  "
                // shows label_refer_banner.
                tvMessage.text =
                    if (referral.referralCaption.isNullOrBlank()) resources.getString(R.string.label_refer_banner) else referral.referralCaption
            }
        }
    }

    class ReferralViewModel : BaseViewModel() {
        /**
         * Emits null when cardDetail is null or has no referral, and the observer skips that
         * value.
         */
        val referral = cardDetail.map {
            it?.referral
        }
    }

    private fun navigateToReferralDetail(model: Referral) {
        navigate(
            R.id.action_cardDetailFragment_to_referralDetailFragment,
            ReferralDetailFragment.buildArgs(model)
        )
    }
}
