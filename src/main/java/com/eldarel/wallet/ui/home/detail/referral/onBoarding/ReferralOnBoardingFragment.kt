/*
 * Shows a three-page referral onboarding pager built from the Referral passed in the arguments,
 * with an indicator bound to the pager. The inner adapter inflates one page per position and fills
 * its image, title and description by matching the position to an enum ordinal; the second page
 * formats the referral's brand into its description. The action button either goes back or opens a
 * share sheet, depending on perkType, and the done button always goes back. The referral is read
 * lazily, so it must be in the arguments before the view is created.
 */
package com.eldarel.wallet.ui.home.detail.referral.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.Referral
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentReferralOnboardingBinding
import com.eldarel.wallet.databinding.ItemReferralOnboardingBinding
import com.eldarel.wallet.ui.home.detail.referral.history.ShareSheetFragment
import app.util.DimensionUtils
import app.util.navigateBack
import app.util.viewBinding

class ReferralOnBoardingFragment : BaseFragment(R.layout.fragment_referral_onboarding) {
    /**
     * The ordinals 0 to 2 are the pager positions, and the value count is the page count, so any
     * new value needs its own branch in instantiateItem or it reaches error().
     */
    enum class OnboardingPage {
        REFER_1,
        REFER_2,
        REFER_3
    }

    /**
     * Read on first access, which is the perkType check in onViewCreated; the !! throws if the
     * arguments hold no Referral under this key.
     */
    val referral: Referral by lazy { requireArguments().getParcelable<Referral>("referral_model")!! }
    private val binding by viewBinding(FragmentReferralOnboardingBinding::bind)

    inner class OnboardingPagerAdapter(
        private val click: (View) -> Unit
    ) : androidx.viewpager.widget.PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page's root view as its key, so the key is compared by
            // identity with the view.
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pairs with the addView in instantiateItem; a page the pager drops is removed and is
            // inflated again when it comes back.
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return OnboardingPage.values().size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Not attached on inflation; it is added to the container by hand below, once its
            // content is set.
            val layoutItem = ItemReferralOnboardingBinding.inflate(LayoutInflater.from(context), container, false)
            if (position == OnboardingPage.REFER_1.ordinal) {
                layoutItem.image.setImageResource(R.drawable.ic_img_onboard_referral_1)
                layoutItem.title.setText(R.string.onboard_referral_title_1)
                layoutItem.description.setText(R.string.onboard_referral_desc_1)
            } else if (position == OnboardingPage.REFER_2.ordinal) {
                layoutItem.image.setImageResource(R.drawable.ic_img_onboard_referral_2)
                layoutItem.title.setText(R.string.onboard_referral_title_2)
                val template = layoutItem.root.context.getString(R.string.onboard_referral_desc_2)
                // A null brand falls back to the literal "merchant" as the template's
                // format argument.
                val merchant = referral.brand ?: "merchant"
                layoutItem.description.text = template.format(merchant)
            } else if (position == OnboardingPage.REFER_3.ordinal) {
                layoutItem.image.setImageResource(R.drawable.ic_img_onboard_referral_3)
                layoutItem.title.setText(R.string.onboard_referral_title_3)
                layoutItem.description.setText(R.string.onboard_referral_desc_3)
            } else {
                // Unreachable while getCount equals the enum size.
                error("undefined page")
            }

            // Every page gets the same click lambda, which reads the pager's current item when
            // tapped.
            layoutItem.root.setOnClickListener(click)
            container.addView(layoutItem.root)
            return layoutItem.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            indicator.setupWithViewPager(viewPager, true)
            viewPager.pageMargin = DimensionUtils.dp(12)
            // Tapping a page advances to the next one until the last page is reached
            viewPager.adapter = OnboardingPagerAdapter {
                val currentItem = viewPager.currentItem
                // On position 2 (REFER_3) a tap does nothing.
                if (currentItem < OnboardingPage.REFER_3.ordinal) {
                    viewPager.setCurrentItem(currentItem + 1, true)
                }
            }

            // The match is exact and case-sensitive; any other value, including null, takes the
            // share branch.
            if (referral.perkType == "Normal") {
                actionButton.setOnClickListener { onBackButtonClick() }
            } else {
                // One sheet instance is created per view creation and reused across clicks.
                val shareSheetFragment = ShareSheetFragment.newInstance(referral)
                actionButton.setOnClickListener { onShareClick(shareSheetFragment) }
            }

            doneButton.setOnClickListener { onDoneClick() }
        }
    }

    private fun onBackButtonClick() {
        navigateBack()
    }

    private fun onShareClick(shareSheetFragment: ShareSheetFragment) {
        // showNow commits at once, so a second tap while the sheet is showing sees isAdded as true
        // and is ignored.
        if (!shareSheetFragment.isAdded) shareSheetFragment.showNow(childFragmentManager, "SHARE")
    }

    private fun onDoneClick() {
        navigateBack()
    }

    companion object
}
