/*
 * Shows the detail screen for one referral. The arguments written by buildArgs are repacked into a
 * ReferralViewModel, whose referralState and referralCount flows drive the UI. Each successful
 * referralState emission re-binds the image, name, expiry, link, description, share and navigation
 * buttons and the SMS child fragment. Loading states drive the swipe-refresh spinner and the
 * summary shimmer. The share methods log analytics events and then send the referral link as text,
 * either to one app's package or through a chooser.
 */
package com.eldarel.wallet.ui.home.detail.referral

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.carddetail.request.getCardDetailModel
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldarel.common.model.app.Referral
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentPerksReferralBinding
import app.flow.collectIn as collectFlow
import app.util.CurrencyFormatter
import app.history.mapper.JalleTro
import app.history.mapper.RequestState
import referral.ReferralDescriptionDialog
import app.referral.ReferralViewModel
import app.referral.sms.ReferralPhoneFragment
import app.util.AnalyticsTracker
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.makeInvisible
import app.util.show
import app.util.showDialogDownloadSocialMedia as showDownloadAppDialogFromFragment
import app.util.showFragmentToastRes
import app.util.toDateSimpleFormat
import app.util.lazyViewModel as viewModelLazy
import app.util.viewBinding

class ReferralDetailFragment :
    BaseFragment(R.layout.fragment_perks_referral) {

    companion object {
        /**
         * The keys written here must match the ones read in the viewModel initializer. The
         * referral is required there via !!, while the link and phone values may be null and are
         * stored as null entries.
         */
        fun buildArgs(
            referral: Referral,
            referralLink: JalleTro? = null,
            referralPhone: JalleTro? = null
        ): Bundle = bundleOf(
            "referral" to referral,
            "referral_link" to referralLink,
            "referral_sms" to referralPhone
        )
    }

    /**
     * Built lazily on first access from the fragment arguments and repacked under "arg_"-prefixed
     * keys. Its first access throws if the "referral" argument is absent.
     */
    private val viewModel: ReferralViewModel by viewModelLazy {
        ReferralViewModel(
            bundleOf(
                "arg_referral" to requireArguments().getParcelable<Parcelable>("referral")!!,
                "arg_referral_link" to requireArguments().getParcelable<Parcelable>("referral_link"),
                "arg_referral_sms" to requireArguments().getParcelable<Parcelable>("referral_sms")
            )
        )
    }

    /**
     * Built once, on first use, from viewModel.referral. Each share method copies it with
     * Bundle(analyticsBundle) before adding "channel", so the shared bundle never carries a
     * channel key.
     */
    private val analyticsBundle by lazy {
        AnalyticsTracker.EventParams.referralBundle(viewModel.referral)
    }

    private val binding by viewBinding(FragmentPerksReferralBinding::bind)

    /**
     * Runs on every start, so returning from a share app or from a navigated screen logs the view
     * again.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Referral Perks")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners and collectors below capture this local reference instead of reading the
        // delegated property on each call.
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.headerLayout) { view1, windowInsets ->
            return@setOnApplyWindowInsetsListener applyInsets(view1, windowInsets)
        }

        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.tvMore.setOnClickListener {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
        // The spinner is cleared only when the next non-Loading state arrives.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        // Collection is tied to the view lifecycle scope. A null state is skipped, leaving the
        // spinner and views as they were.
        collectFlow(viewModel.referralState, viewLifecycleOwner.lifecycleScope) { referralState ->
            if (referralState == null) return@collectFlow
            // Every non-Loading state turns the spinner off, Failure included.
            binding.swipeRefresh.isRefreshing = referralState is RequestState.Loading
            if (referralState is RequestState.Failure)
                // On Failure the previously bound content stays on screen.
                handleFragmentErrorState(referralState.error)
            else if (referralState is RequestState.Success) {
                val referral = referralState.result
                // A Success whose result is null leaves all views untouched.
                if (referral != null) {
                    val url = referral.image
                    // A null or blank image URL falls back to the bundled placeholder drawable.
                    if (!url.isNullOrBlank()) {
                        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.ivReferral)
                    } else {
                        Glide.with(this).load(R.drawable.no_image_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.ivReferral)
                    }
                    binding.tvReferralName.text = referral.rewardName
                    // A null date hides the label. Otherwise the text is the expired_on string, a
                    // space, and the formatted date.
                    val referralLastDateStr = referral.expiredDate?.toDateSimpleFormat()
                    if (referralLastDateStr == null)
                        binding.tvExpiredDate.hide()
                    else {
                        binding.tvExpiredDate.show()
                        binding.tvExpiredDate.text = String.format(
                            resources.getString(R.string.expired_on) + " " + "%s",
                            referralLastDateStr
                        )
                    }
                    val referralCode = referral.referralLink
                    // A blank link hides both the link row and the dashed divider. Otherwise the
                    // copy listener is replaced on each emission, so it always copies the latest
                    // code.
                    if (referralCode.isNullOrBlank()) {
                        binding.llReferralLink.hide()
                        binding.dashedSMS.hide()
                    } else {
                        binding.llReferralLink.show()
                        binding.dashedSMS.show()
                        binding.tvReferralCode.text = referralCode
                        binding.btnCopyCode.setOnClickListener {
                            val clipboard = ContextCompat.getSystemService(
                                requireContext(),
                                ClipboardManager::class.java
                            )
                            // The code serves as both clip label and text. The clipboard service
                            // may be null, hence the safe call.
                            val clip = ClipData.newPlainText(referralCode, referralCode)
                            clipboard?.setPrimaryClip(clip)
                            showFragmentToastRes(R.string.message_referral_copied)
                        }
                    }
                    val referralDesc = referral.description
                    // The description dialog is shown only when there is non-blank text. The
                    // "DESC" tag identifies it in the child fragment manager.
                    if (referralDesc.isNullOrBlank()) {
                        binding.btnDescription.hide()
                    } else {
                        binding.btnDescription.show()
                        binding.btnDescription.setOnClickListener {
                            ReferralDescriptionDialog.newInstance(
                                resources.getString(R.string.label_referral_description),
                                referralDesc
                            ).show(childFragmentManager, "DESC")
                        }
                    }

                    // These listeners capture this emission's referral and are replaced on every
                    // Success, so the share methods never see an older referral.
                    binding.btnWhatsapp.setOnClickListener { shareWhatsapp(referral) }
                    binding.btnFacebook.setOnClickListener { shareFacebook(referral) }
                    binding.btnLine.setOnClickListener { shareLine(referral) }
                    binding.btnMore.setOnClickListener { shareMore(referral) }
                    binding.btnHowItWorks.setOnClickListener {
                        navigate(
                            R.id.action_referralDetailFragment_to_referralOnBoardingFragment,
                            bundleOf("referral_model" to referral)
                        )
                    }
                    binding.btnHistory.setOnClickListener {
                        navigate(
                            R.id.action_referralDetailFragment_to_historyReferralFragment,
                            bundleOf("referral_model" to referral)
                        )
                    }

                    // Posting defers the check until after layout, so canScrollVertically reflects
                    // the newly bound content. If the content scrolls in neither direction, only
                    // btnHowItWorks stays visible. Otherwise both views follow scrollY: at 99 both
                    // are visible, and at 100 or more both are gone.
                    binding.scrollView.post {
                        if (!binding.scrollView.canScrollVertically(1) && !binding.scrollView.canScrollVertically(-1)) {
                            binding.btnHowItWorks.show()
                            binding.tvMore.hide()
                        } else {
                            binding.tvMore.show()
                            binding.btnHowItWorks.show()
                            binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                                binding.tvMore.visibility =
                                    if (scrollY < 100) View.VISIBLE else View.GONE
                                binding.btnHowItWorks.visibility =
                                    if (scrollY >= 100) View.GONE else View.VISIBLE
                            }
                        }
                    }

                    // The child fragment is added only if none is attached under its class-name
                    // tag. This keeps repeated Success emissions from stacking copies.
                    if (referral.sms != null) {
                        binding.llReferralSMS.show()
                        val SMS_TAG = ReferralPhoneFragment::class.qualifiedName
                        val smsFragment =
                            childFragmentManager.findFragmentByTag(SMS_TAG)
                        if (smsFragment?.isAdded != true)
                            childFragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.animator.anim_for_child, 0, 0, 0)
                                .add(
                                    binding.llReferralSMS.id,
                                    ReferralPhoneFragment.newInstance(referral),
                                    SMS_TAG
                                )
                                .commit()
                        // Keep only the first three children of the SMS container
                        while (binding.llReferralSMS.childCount > 3) {
                            // Removes from the end, so five children become three: index 4 is
                            // removed, then index 3.
                            binding.llReferralSMS.removeViewAt(binding.llReferralSMS.childCount - 1)
                        }
                    } else {
                        // With no sms data, the whole SMS container is hidden.
                        binding.llReferralSMS.hide()
                    }
                }
            }
        }

        // Success writes the three formatted counts. Loading starts the shimmer and makes the
        // numbers invisible. Any other state stops the shimmer and shows the numbers again, so
        // after a Failure the last values written stay on screen.
        collectFlow(viewModel.referralCount, viewLifecycleOwner.lifecycleScope) { state ->
            if (state is RequestState.Success) {
                val response = state.result
                binding.lytReferralSummary.ntPending.setNumber(CurrencyFormatter.formatCount(response.pending))
                binding.lytReferralSummary.ntRegistered.setNumber(CurrencyFormatter.formatCount(response.registered))
                binding.lytReferralSummary.ntPurchase.setNumber(CurrencyFormatter.formatCount(response.purchase))
            }
            if (state is RequestState.Loading) {
                binding.lytReferralSummary.summaryLoading.startShimmerAnimation()
                binding.lytReferralSummary.ntPending.tvNumber.makeInvisible()
                binding.lytReferralSummary.ntRegistered.tvNumber.makeInvisible()
                binding.lytReferralSummary.ntPurchase.tvNumber.makeInvisible()
            } else {
                binding.lytReferralSummary.summaryLoading.stopShimmerAnimation()
                binding.lytReferralSummary.ntPending.tvNumber.show()
                binding.lytReferralSummary.ntRegistered.tvNumber.show()
                binding.lytReferralSummary.ntPurchase.tvNumber.show()
            }
        }

        // Triggers the header listener registered above, so the header gets its top padding on
        // this newly created view.
        ViewCompat.requestApplyInsets(view)

        // Reads the card detail value once at view creation and logs it with the view_referral
        // event.
        AnalyticsTracker.getInstance()
            .logEvent(
                "view_referral",
                AnalyticsTracker.EventParams.cardBundle(viewModel.getCardDetailModel().getLocalCardDetail().value)
            )
    }

    /**
     * Replaces only the top padding with the system window top inset, so an inset of 63px gives a
     * paddingTop of 63 while the other sides stay as they were. Returning the consumed insets
     * keeps the header's children from applying them again.
     */
    private fun applyInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            windowInsets.systemWindowInsetTop,
            view.paddingRight,
            view.paddingBottom
        )
        return windowInsets.consumeSystemWindowInsets()
    }

    /**
     * A null referral does nothing. Otherwise two analytics events are logged, then the link is
     * sent as plain text restricted to the WhatsApp package. If no activity can handle the intent,
     * ActivityNotFoundException opens the download dialog for that package.
     */
    private fun shareWhatsapp(referral: Referral?) {
        if (referral != null) {
            AnalyticsTracker.getInstance().logEvent("refer_whatsapp", analyticsBundle)
            AnalyticsTracker.getInstance().logEvent(
                "click_referral_sharing",
                Bundle(analyticsBundle).apply { putString("channel", "whatsapp") })

            val type = "text/plain"
            val action = Intent.ACTION_SEND
            val sendIntent = Intent(action)

            sendIntent.type = type
            sendIntent.setPackage("com.whatsapp")
            sendIntent.putExtra(Intent.EXTRA_TEXT, referral.referralLink)
            try {
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                showDownloadAppDialogFromFragment("Whatsapp", "com.whatsapp")
            }
        }
    }

    /**
     * Same flow as shareWhatsapp; only the event name and target package differ.
     */
    private fun shareFacebook(referral: Referral?) {
        if (referral != null) {
            AnalyticsTracker.getInstance().logEvent("refer_facebook", analyticsBundle)
            AnalyticsTracker.getInstance().logEvent(
                "click_referral_sharing",
                Bundle(analyticsBundle).apply { putString("channel", "facebook") })

            val type = "text/plain"
            val action = Intent.ACTION_SEND
            val sendIntent = Intent()
            sendIntent.action = action
            sendIntent.putExtra(Intent.EXTRA_TEXT, referral.referralLink)
            sendIntent.type = type
            sendIntent.setPackage("com.facebook.katana")
            try {
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                showDownloadAppDialogFromFragment("Facebook", "com.facebook.katana")
            }
        }
    }

    /**
     * Same flow as shareWhatsapp, aimed at the Line package, with "line" as the logged channel.
     */
    private fun shareLine(referral: Referral?) {
        if (referral != null) {
            AnalyticsTracker.getInstance().logEvent("refer_line", analyticsBundle)
            AnalyticsTracker.getInstance().logEvent(
                "click_referral_sharing",
                Bundle(analyticsBundle).apply { putString("channel", "line") })

            val type = "text/plain"
            val action = Intent.ACTION_SEND
            val sendIntent = Intent()
            sendIntent.action = action
            sendIntent.putExtra(Intent.EXTRA_TEXT, referral.referralLink)
            sendIntent.type = type
            sendIntent.setPackage("jp.naver.line.android")
            try {
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                showDownloadAppDialogFromFragment("Line", "jp.naver.line.android")
            }
        }
    }

    /**
     * Requires a non-null link rather than just a non-null referral. The chooser lets the user
     * pick any app that accepts text/plain, with no package restriction.
     */
    private fun shareMore(referral: Referral?) {
        if (referral?.referralLink != null) {
            AnalyticsTracker.getInstance().logEvent("refer_more", analyticsBundle)
            AnalyticsTracker.getInstance().logEvent(
                "click_referral_sharing",
                Bundle(analyticsBundle).apply { putString("channel", "more") })

            val venueUrl = referral.referralLink
            val type = "text/plain"
            val action = Intent.ACTION_SEND
            val sendIntent = Intent(action)
            sendIntent.type = type
            sendIntent.putExtra(Intent.EXTRA_TEXT, venueUrl)
            // The chooser title comes from the share_referral_link string resource.
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_referral_link))
            startActivity(shareIntent)
        }
    }
}
