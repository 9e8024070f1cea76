/*
 * Shows the wallet home screen: a toolbar with the profile photo and badges, a card pager, a
 * general banner, and a selection mode in which chosen card groups can be removed or hidden.
 * onCreateView binds the layout, then wires the toolbar, the click handlers and the LiveData
 * observers of the activity-scoped WalletListViewModel, which supplies wallet, inbox, banner,
 * voucher, notification, selection and refresh state. A pulse animation runs while that model
 * reports refreshing and is cancelled on pause. Deep links come from fragment arguments or from
 * the positive button of a congratulations dialog; handleDeepLink resolves them into navigation to
 * card, transaction, voucher, perk, mission or web screens. App preferences hold a force-refresh
 * flag, which an event-bus subscription and onViewCreated act on, and counters that drive the
 * rating dialog and the Instabug welcome message on each resume.
 */
package com.eldarel.wallet.ui.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.instabug.library.Instabug
import com.eldarel.common.model.network.response.UnreadNotificationResponse
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BackPressInterceptor
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.common.widget.BannerView
import com.eldarel.wallet.ui.activities.MainActivity
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesActivity
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import binding.HomeWalletBinding
import app.card.ui2.CardPagerAdapter
import app.card.ui2.WalletCardListFragment
import config.RatingThresholds
import app.core3.DeeplinkParser
import app.loading.ConfirmationDialogFragment
import dialog.InfoDialog
import com.instabug.library.ui.onboarding.WelcomeMessage
import app.network.NetworkState
import app.push.NotificationBroadcast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.prefs.PrefKey
import rating.RatingAppFragment
import app.history.mapper.RequestState
import pritedex.BubbleText
import store.HomeCardStore
import app.util.AnalyticsTracker
import app.util.DeepLinkHelper
import app.util.EventBus
import app.util.ShowcaseHelper
import app.util.handleFragmentError
import app.util.hide
import app.util.makeInvisible
import app.util.show as makeVisible
import app.util.openAppInPlayStore
import app.home.WalletListViewModel
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import com.bakmiandroid.app.R

class HomeWalletFragment : BaseFragment(R.layout.fragment_home_wallet), BackPressInterceptor {
    /**
     * Scoped to the hosting activity through ownerProducer, so other fragments in the same
     * activity that ask for this class get the same instance and its selection and refresh state.
     * The factory builds it with no arguments.
     */
    private val viewModel: WalletListViewModel by viewModels(ownerProducer = { requireActivity() }) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = WalletListViewModel() as T
        }
    }
    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the activity rather than to this
     * fragment. onResume uses it only to consume a pending reveal.
     */
    private val homeEntrance: HomeCardStore by sharedViewModel()
    /**
     * Created lazily by showShowcase on its first call and reused on later calls.
     */
    private var showcaseHelper: ShowcaseHelper? = null

    /**
     * Subscribes when the fragment object is constructed, before any view exists, and stays active
     * until onDestroy disposes it. Each NotificationBroadcast event posts a forced refresh onto
     * the main thread through lifecycleScope.
     */
    private val disposables: Disposable = EventBus.ofType(NotificationBroadcast::class.java).subscribe {
        lifecycleScope.launch(Dispatchers.Main) {
            refreshFromForceFlag()
        }
    }

    /**
     * Clears the stored force-refresh flag before it asks the view model to reload everything.
     * handleForceRefresh therefore runs the refresh once per flag set, not on every view creation.
     */
    fun refreshFromForceFlag() {
        val prefs = (activity?.application as TadaApp).pinPrefs
        prefs.edit {
            putBoolean(PrefKey.FORCE_REFRESH.toString(), false)
        }
        viewModel.refreshAll()
    }

    /**
     * Opens transaction detail by the numeric legacy id. The extra tells the detail screen whether
     * the request came through a deep link.
     */
    private fun openTransactionDetail(id: Long, isDeepLink: Boolean) {
        activity?.let { activity ->
            startActivity(TrxDetailActivity.createIntentForLegacyTransactionId(activity, id, false).apply {
                putExtra(EXTRA_IS_DEEP_LINK, isDeepLink)
            })
        }
    }

    /**
     * Only a rating of 5 or more opens the app's store listing; lower ratings close the dialog and
     * nothing else happens here. The dialog is shown with an empty tag.
     */
    private fun showRatingDialog() {
        RatingAppFragment.create { stars ->
            if (stars >= 5.0f) {
                openAppInPlayStore()
            }
        }.show(childFragmentManager, "")
    }

    /**
     * Holds the running pulse set. Null means no pulse is active: resetPulse clears it, and
     * onResume relies on that to decide whether to restart the animation.
     */
    private var pulseAnimator: Animator? = null

    /**
     * Clears pulseAnimator before the visibility check, so even a hidden fragment is marked as
     * having no running pulse. View properties are reset only while the fragment is visible: the
     * pulse returns to full scale, and both ripples shrink to 0.75 with alpha 0 so they are hidden
     * between steps.
     */
    private fun resetPulse(binding: HomeWalletBinding) {
        pulseAnimator = null

        if (!isVisible) return

        binding.viewPulse.scaleX = 1f
        binding.viewPulse.scaleY = 1f

        binding.viewRippleInner.scaleX = 0.75f
        binding.viewRippleInner.scaleY = 0.75f
        binding.viewRippleInner.alpha = 0f

        binding.viewRippleOuter.scaleX = 0.75f
        binding.viewRippleOuter.scaleY = 0.75f
        binding.viewRippleOuter.alpha = 0f
    }

    // Plays the pulse once and repeats it up to the third step while the view exists.
    private fun animateStep(binding: HomeWalletBinding, step: Int) {
        // Cancelling the previous set runs its listener's onAnimationCancel and then
        // onAnimationEnd. The cancelled flag stops that old set from chaining a further step.
        pulseAnimator?.cancel()
        resetPulse(binding)

        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewPulse,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.75f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f)
        ).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
        }

        val scaleUp = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewPulse,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.75f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.75f, 1f)
        ).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
        }

        // The inner ripple has no alpha channel in innerGrow, so its starting opacity of 0.5 is
        // set directly here and then held until innerExpand fades it.
        binding.viewRippleInner.alpha = 0.5f
        val innerGrow = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewRippleInner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f),
        ).apply {
            duration = 600L
            interpolator = LinearInterpolator()
        }

        val innerExpand = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewRippleInner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.75f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.75f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0.2f)
        ).apply {
            duration = 600L
            interpolator = LinearInterpolator()
        }

        // outerGrow animates alpha from this same 0.5, so the value set here matches the start of
        // that animation.
        binding.viewRippleOuter.alpha = 0.5f
        val outerGrow = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewRippleOuter,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0.2f)
        ).apply {
            duration = 600L
            interpolator = LinearInterpolator()
        }

        val innerFade = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewRippleInner,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 0f),
        ).apply {
            duration = 200L
            interpolator = LinearInterpolator()
        }

        val outerFade = ObjectAnimator.ofPropertyValuesHolder(
            binding.viewRippleOuter,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 0f),
        ).apply {
            duration = 200L
            interpolator = LinearInterpolator()
        }

        // One step lasts 1800 ms: scale down 200, scale up 200, inner growth 600, the joint inner
        // expand and outer growth 600, then both fades together 200. With steps 1 to 3, an
        // uninterrupted pulse runs about 5.4 seconds.
        val set = AnimatorSet().apply {
            playSequentially(
                scaleDown, scaleUp,
                innerGrow,
                AnimatorSet().apply { playTogether(innerExpand, outerGrow) },
                AnimatorSet().apply { playTogether(innerFade, outerFade) }
            )
            addListener(object : Animator.AnimatorListener {
                private var cancelled = false
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // Android calls onAnimationEnd after onAnimationCancel as well, so the cancelled
                // flag is the only thing that keeps a cancelled step from starting the next one.
                // The view null check stops the chain once the fragment's view is destroyed.
                override fun onAnimationEnd(animation: Animator) {
                    resetPulse(binding)
                    if (!cancelled && step < 3 && view != null) {
                        animateStep(binding, step + 1)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    resetPulse(binding)
                }
            })
        }

        // pulseAnimator is assigned after start. A later cancel from onPause, the refreshing
        // observer or the next animateStep therefore reaches this set.
        set.start()
        pulseAnimator = set
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout comes from the resource passed to BaseFragment. The non-null assertion throws
        // if the superclass returns no view. Setup has to happen here because the observers need
        // the binding and viewLifecycleOwner.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val binding = HomeWalletBinding.bind(view)
        setupToolbar(binding)
        setupListeners(binding)
        observeViewModels(binding)
        return binding.root
    }

    private fun observeViewModels(binding: HomeWalletBinding) {
        // Counts above 99 are capped for display: 150 becomes "99+" and 7 stays "7". A response
        // with no data counts as 0.
        val updateInboxBadge: (UnreadNotificationResponse) -> Unit = { response ->
            val count = response.data?.count ?: 0
            binding.tvCountNotification.isVisible = false
            binding.tvCountNotification.text = if (count > 99) "99+" else count.toString()
        }
        // Null emissions are ignored. A failure goes to the shared fragment error handler, and any
        // other state, such as loading, makes the badge invisible while keeping its space in the
        // layout.
        viewModel.unreadInboxCount.observe(viewLifecycleOwner) { response ->
            response ?: return@observe
            when (response) {
                is NetworkState.Success -> updateInboxBadge(response.value)
                is NetworkState.Failed -> handleFragmentError(response)
                else -> binding.tvCountNotification.makeInvisible()
            }
        }
        // Each emitted wallet state updates the analytics user. The photo is loaded into the
        // profile button with a circle crop and full disk caching. A null photo skips the load, so
        // the button keeps whatever image it already shows.
        viewModel.walletState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            state.let { thisUser ->
                AnalyticsTracker.getInstance().setUser(thisUser)
                thisUser.photo?.let { profileUrl ->
                    val options = RequestOptions.circleCropTransform()
                    Glide.with(requireContext()).load(profileUrl)
                        .placeholder(R.drawable.no_image_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).apply(options)
                        .into(binding.btProfile)
                }
            }
        }
        // Each emitted list is passed on whole; showCongratsDialog picks at most one notification
        // from it.
        viewModel.notifications.observe(viewLifecycleOwner) { notifications ->
            showCongratsDialog(notifications)
        }
        // A missing content is bound as an empty string; the label is the action text. Confirm
        // and close both record the banner view and stop the shimmer. A null banner only stops
        // the shimmer.
        viewModel.getBannerByTag(Banner.Tag.General).observe(viewLifecycleOwner) { banner ->
            if (banner != null) {
                binding.bannerView.show(banner.content ?: "", banner.label, banner.image)
                // The listener is replaced on every non-null emission, so its callbacks always act
                // on the banner most recently shown.
                binding.bannerView.onActionListener = object : BannerView.OnActionListener {
                    override fun onDetails() {
                        // The details dialog shows the banner's title and content, and its
                        // positive button uses the same label as the banner's action.
                        InfoDialog.Builder()
                            .setTitle(banner.title)
                            .setMessage(banner.content)
                            .setPositiveText(banner.label)
                            .build(binding.bannerView.context)
                            .show()
                    }

                    override fun onConfirm() {
                        viewModel.setBannerRead(banner)
                        binding.lytBanner.stopShimmerAnimation()
                    }

                    override fun onClose() {
                        viewModel.setBannerRead(banner)
                        binding.lytBanner.stopShimmerAnimation()
                    }
                }
                binding.lytBanner.startShimmerAnimation()
            } else {
                binding.lytBanner.stopShimmerAnimation()
            }
        }
        // The voucher badge uses the same 99+ cap as the inbox badge. Zero or a negative count
        // hides the badge instead of showing 0.
        viewModel.voucherCount.observe(viewLifecycleOwner) { count ->
            if (count > 0) {
                binding.tvVoucherCount.text = if (count > 99) "99+" else count.toString()
                binding.tvVoucherCount.makeVisible()
            } else {
                binding.tvVoucherCount.hide()
            }
        }
    }

    private fun setupToolbar(binding: HomeWalletBinding) {
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
    }

    private fun setupListeners(binding: HomeWalletBinding) {
        binding.btScanQr.setOnClickListener {
            // Scan QR goes through navigation with add-card arguments. The add-card button below
            // starts the same activity directly so that its result comes back to onActivityResult.
            navigate(R.id.action_homeWalletFragment_to_activityPrireTra, PrireTraActivity.createAddCardArgs())
        }
        binding.btAddCard.setOnClickListener {
            // OPEN_MEMBERSHIP is matched in onActivityResult, which navigates to card detail only
            // when the result is RESULT_OK.
            startActivityForResult(Intent(activity, PrireTraActivity::class.java), OPEN_MEMBERSHIP)
            AnalyticsTracker.getInstance().logEvent("view_open_membership", Bundle().apply {
                putString("source", "Card & eGift List")
            })
        }
        binding.btMyVoucher.setOnClickListener {
            navigate(R.id.action_homeWalletFragment_to_walletVoucherListFragment)
        }
        binding.btVoucherList.setOnClickListener {
            navigate(R.id.action_homeWalletFragment_to_walletVoucherListFragment)
        }
        // Captured once, before selection mode can recolour the status bar, so the original colour
        // can be restored when the selection empties. It falls back to 0 when there is no activity
        // or window.
        val defaultStatusBarColor = activity?.window?.statusBarColor ?: 0

        // The pager holds a single page, the card list fragment.
        val listFragment = WalletCardListFragment()
        val adapter = CardPagerAdapter(this, listOf(listFragment))

        // A non-empty list of selected groups switches the screen into selection mode: the toolbar
        // is replaced by the selection bar, the status bar takes the accent colour, and the label
        // shows the number of selected groups. An empty list restores the toolbar and the saved
        // status bar colour. interceptBackPress checks this same lytSelection visibility.
        viewModel.getGroups().observe(viewLifecycleOwner) { wallets ->
            wallets ?: return@observe
            if (wallets.isNotEmpty()) {
                val count = wallets.size
                binding.toolbar.makeInvisible()
                binding.lytSelection.makeVisible()
                activity?.window?.statusBarColor =
                    ResourcesCompat.getColor(resources, R.color.colorAccent, null)
                binding.tvSelectedCount.text =
                    String.format(getString(R.string.label_item_selected, count.toString()))
                updateActions(binding, false)
            } else {
                binding.toolbar.makeVisible()
                binding.lytSelection.makeInvisible()
                activity?.window?.statusBarColor = defaultStatusBarColor
                updateActions(binding, true)
            }
        }
        binding.viewPager.adapter = adapter
        binding.llSearch.hide()
        binding.btNotification.hide()
        updateActions(binding, true)
        binding.btProfile.setOnClickListener {
            navigate(R.id.action_homeFragment_to_profileFragment)
        }
        binding.btCloseSelection.setOnClickListener {
            viewModel.clearSelection()
        }
        binding.btRemove.setOnClickListener {
            // The positive action collects every wallet id from all selected groups. If the groups
            // LiveData has no value yet, the id list is null: it is logged as null and an empty
            // list is passed to deleteWallets.
            ConfirmationDialogFragment.createWithTitle(resources.getString(R.string.dialog_title_remove)) {
                defaultIcon = R.drawable.img_dialog_delete
                content = getString(R.string.dialog_content_remove_wallet)
                positiveText = getString(R.string.button_remove_card)
                negativeText = getString(R.string.button_cancel)
                onPositiveClick {
                    loader?.show()
                    val walletIds = viewModel.getGroups().value?.flatMapTo(arrayListOf()) { it.walletIds }

                    AnalyticsTracker.getInstance().logEvent("remove_card_request", bundleOf(
                        EXTRA_WALLET_IDS to walletIds))

                    // The callback can run several times. A Loading state shows the loader, and
                    // any other state dismisses it. Success and failure each log their own
                    // analytics event with the same ids, and failure also goes to the fragment
                    // error handler.
                    viewModel.deleteWallets(walletIds.orEmpty()) { res ->
                        if (res is RequestState.Loading) {
                            loader?.show()
                        } else {
                            loader?.dismiss()
                        }
                        if (res is RequestState.Success<*>) {
                            AnalyticsTracker.getInstance().logEvent("remove_card_success", bundleOf(
                                EXTRA_WALLET_IDS to walletIds))
                        } else if (res is RequestState.Failure) {
                            AnalyticsTracker.getInstance().logEvent("remove_card_failed", bundleOf(
                                EXTRA_WALLET_IDS to walletIds))
                            handleFragmentError(res.error)
                        }
                    }
                }
            }.display(childFragmentManager)
        }
        binding.btHide.setOnClickListener {
            // Mirrors the remove flow with hideGroups. On failure, the error is handled before the
            // failure event is logged.
            ConfirmationDialogFragment.create {
                title = resources.getString(R.string.dialog_title_hide)
                defaultIcon = R.drawable.img_dialog_unhide
                content = getString(R.string.dialog_content_hide_wallet)
                positiveText = getString(R.string.button_hide_card)
                negativeText = getString(R.string.button_cancel)
                onPositiveClick {
                    val walletIds = viewModel.getGroups().value?.flatMapTo(arrayListOf()) { it.walletIds }
                    AnalyticsTracker.getInstance().logEvent("hide_card_request", bundleOf(
                        EXTRA_WALLET_IDS to walletIds))
                    viewModel.hideGroups(walletIds.orEmpty()) { res ->
                        when (res) {
                            is RequestState.Loading -> loader?.show()
                            else -> {
                                loader?.dismiss()
                                if (res is RequestState.Success<*>) {
                                    AnalyticsTracker.getInstance().logEvent("hide_card_success", bundleOf(
                                        EXTRA_WALLET_IDS to walletIds))
                                } else if (res is RequestState.Failure) {
                                    handleFragmentError(res.error)
                                    AnalyticsTracker.getInstance().logEvent("hide_card_failed", bundleOf(
                                        EXTRA_WALLET_IDS to walletIds))
                                }
                            }
                        }
                    }
                }
            }.display(childFragmentManager)
        }

        // Starts the pulse at step 1 whenever refreshing turns true and cancels it when refreshing
        // turns false. onResume restarts the pulse if a refresh is still running after onPause
        // cancelled it.
        viewModel.refreshing.observe(viewLifecycleOwner) { refresing ->
            refresing ?: return@observe
            if (refresing) {
                animateStep(binding, 1)
            } else {
                pulseAnimator?.cancel()
            }
        }

        // The welcome showcase is offered only while the preference saying the user already has
        // cards is false or missing. showShowcase still checks its own shown tag, so it does not
        // repeat.
        val app = activity?.application as TadaApp

        if (app.pinPrefs.getBoolean(PrefKey.IsAlreadyHasCards.toString(), false).not()) {
            showShowcase(binding)
        }
    }

    private fun updateActions(binding: HomeWalletBinding, isVisible: Boolean) {
        binding.lytActions.hide()
    }

    /**
     * Runs from onViewCreated. It refreshes only when the force-refresh flag is set, and
     * refreshFromForceFlag clears the flag.
     */
    private fun handleForceRefresh() {
        val prefs = (requireActivity().application as TadaApp).pinPrefs
        if (prefs.getBoolean(PrefKey.FORCE_REFRESH.toString(), false)) {
            refreshFromForceFlag()
        }
    }

    /**
     * Acts only when the stored count is exactly 3: it shows the Instabug welcome message and
     * writes 4. Any other value leaves the preference untouched, so the message appears at most
     * once for each time the count reaches 3.
     */
    private fun incrementInstabugCount() {
        val prefs = (requireActivity().application as TadaApp).pinPrefs
        val prefKey = PrefKey.InstabugCount.toString()
        if (prefs.getInt(prefKey, 0) == 3) {
            Instabug.showWelcomeMessage(WelcomeMessage.State.LIVE)
            prefs.edit {
                putInt(prefKey, 4)
            }
        }
    }

    /**
     * Called on each resume. It adds one to the stored counter and shows the rating dialog when
     * the new value is one of the thresholds. The last threshold is the cap: with thresholds 3 and
     * 10, the dialog appears on the 3rd and 10th resumes, and after the counter stores 10 it is
     * never written again. thresholds() must not return an empty list, because last() throws on
     * one.
     */
    private fun handleRateApp() {
        val prefs = (activity?.application as TadaApp).pinPrefs
        val prefKey = PrefKey.RATE_APP.toString()
        val value = prefs.getInt(prefKey, 0) + 1
        val thresholds = RatingThresholds.thresholds()
        if (value <= thresholds.last()) {
            if (value in thresholds) {
                showRatingDialog()
            }
            prefs.edit {
                putInt(prefKey, value)
            }
        }
    }


    /**
     * Shows at most one dialog per emission: the unread notification with the smallest id. With
     * unread ids 12 and 9, notification 9 is shown. An empty list, or one with nothing unread,
     * returns without a dialog, and types outside the listed set are ignored.
     */
    private fun showCongratsDialog(notifications: List<NotificationBroadcast>) {
        val notification = notifications
            .filter { !it.isRead }
            .minByOrNull { it.id }
            ?: return

        val type = notification.type

        if (type == "REWARD_MULTIPLE_SIGN_UP" ||
            type == "REGISTERED_REFERRAL" || type == "REWARD_SINGLE_BIRTHDAY_REWARD" ||
            type == "FRANCHISE" || type == "REWARD_MULTIPLE_BIRTHDAY_REWARD" ||
            type == "REWARD_SINGLE_SIGN_UP" || type == "REWARD_SINGLE_REDEMPTION_WALLET" ||
            type == "REWARD_MULTIPLE_TOP_UP_BONUS_WALLET" ||
            type == "REWARD_SINGLE_TOP_UP_BONUS_WALLET" || type == "COMMISSION_REFERRAL" ||
            type == "REWARD_MULTIPLE_REDEMPTION_WALLET" ) {
            ConfirmationDialogFragment.create {
                title = (
                    "${getString(R.string.label_congratulations)}!"
                        .uppercase(Locale.getDefault())
                )
                // REGISTERED_REFERRAL is the only accepted type not named in this when, so it
                // falls through to the referral image.
                val resIdBitmap: Int = when (type) {
                    "REWARD_MULTIPLE_SIGN_UP", "FRANCHISE",
                    "REWARD_SINGLE_TOP_UP_BONUS_WALLET",
                    "REWARD_SINGLE_SIGN_UP", "REWARD_MULTIPLE_TOP_UP_BONUS_WALLET" -> R.drawable.img_dialog_topup_bonus

                    "REWARD_SINGLE_BIRTHDAY_REWARD", "REWARD_MULTIPLE_BIRTHDAY_REWARD" -> R.drawable.img_dialog_rewards_birthday

                    "REWARD_SINGLE_REDEMPTION_WALLET", "REWARD_MULTIPLE_REDEMPTION_WALLET" -> R.drawable.img_dialog_wallet_redemption

                    "COMMISSION_REFERRAL" -> R.drawable.congrats_01

                    else -> {
                        R.drawable.img_dialog_referral
                    }
                }
                defaultIcon = resIdBitmap
                content = notification.message
                // Only the two referral types get the refer-more-friends button. Every other
                // accepted type gets the see-your-reward button.
                positiveText = (
                    if ((type ?: "") == "REGISTERED_REFERRAL" || type == "COMMISSION_REFERRAL") getString(R.string.button_refer_more_friend)
                    else getString(R.string.button_see_your_reward)
                )
                // The notification's deep link is handled as not in-app, which sets the deep-link
                // flag false on the screens it opens.
                onPositiveClick {
                    handleDeepLink(notification.deeplink, false)
                }
                negativeText = getString(R.string.close)
                // Whenever the dialog is dismissed, the notification is passed back to the view
                // model.
                dismissAction = {
                    viewModel.updateNotification(notification)
                }
            }.apply {
                // The dialog cannot be cancelled with back or an outside tap, so it closes only
                // through one of its buttons.
                setCancelable(false)
            }.display(childFragmentManager)
        }
    }

    /**
     * Returns true only when it actually starts the welcome tour. The tour starts only if its tag
     * has not been shown and no other showcase is on screen. Otherwise the method returns false
     * and changes nothing.
     */
    private fun showShowcase(binding: HomeWalletBinding): Boolean {
        if (showcaseHelper == null) {
            showcaseHelper = ShowcaseHelper(requireActivity())
        }
        showcaseHelper?.run {
            if (!isTagShown(ShowcaseHelper.ShowcaseTag.SHOWCASE_WELCOME) && !isShowing()) {
                // The five earlier steps share these next and skip views. The last step, on the
                // profile button, offers only finish.
                val skipActionView = ShowcaseHelper.createTextButton(
                    requireContext(),
                    getString(R.string.button_skip)
                )
                val nextActionView = ShowcaseHelper.createPrimaryButton(
                    requireContext(),
                    getString(R.string.next)
                )
                val finishActionView = ShowcaseHelper.createPrimaryButton(
                    requireContext(),
                    getString(R.string.button_finish)
                )
                val showcases = listOf(
                    ShowcaseHelper.Showcase(
                        binding.btAddCard, description = BubbleText(
                            getString(
                                R.string.showcase_desc_home_add_card
                            )
                        ),
                        closeAction = nextActionView,
                        skipAction = skipActionView,
                    ),
                    ShowcaseHelper.Showcase(
                        binding.btScanQr, description = BubbleText(
                            getString(
                                R.string.showcase_desc_home_scan_qr
                            )
                        ),
                        closeAction = nextActionView,
                        skipAction = skipActionView,
                    ),
                    ShowcaseHelper.Showcase(
                        binding.btMyVoucher, description = BubbleText(
                            getString(
                                R.string.showcase_desc_home_e_voucher
                            )
                        ),
                        closeAction = nextActionView,
                        skipAction = skipActionView,
                    ),
                    ShowcaseHelper.Showcase(
                        binding.llSearch, description = BubbleText(
                            getString(
                                R.string.showcase_desc_home_search
                            )
                        ),
                        closeAction = nextActionView,
                        skipAction = skipActionView,
                    ),
                    ShowcaseHelper.Showcase(
                        binding.btNotification, description = BubbleText(
                            getString(
                                R.string.showcase_desc_home_inbox
                            )
                        ),
                        closeAction = nextActionView,
                        skipAction = skipActionView,
                    ),
                    ShowcaseHelper.Showcase(
                        binding.btProfile,
                        description = BubbleText(getString(R.string.showcase_desc_home_profile)),
                        closeAction = finishActionView
                    ),
                )
                // The tour is started under the welcome tag with a 1000 delay, and 12f is passed
                // as a further numeric argument.
                showShowcases(
                    requireActivity(),
                    ShowcaseHelper.ShowcaseTag.SHOWCASE_WELCOME,
                    showcases,
                    12f,
                    delay = 1000
                )
                return true
            }
        }
        return false
    }

    /**
     * The stored deep link is removed from the arguments before anything else, so recreating the
     * view does not replay it. A null link stops there. Any exception while resolving or
     * navigating is caught and printed, which leaves the screen unchanged.
     */
    private fun handleDeepLink(deepLink: String?, isInApp: Boolean) {
        arguments?.remove(DEEP_LINK)
        deepLink ?: return
        try {
            val parseResult =
                DeepLinkHelper.resolveDeepLink(
                    requireContext(),
                    deepLink
                )
            // Branches are tested in order and the first match wins. A subtype of
            // WalletCardDestination is handled by the mission branch only while that branch stays
            // above the general card branch.
            when (parseResult) {
                is DeeplinkParser.Destination.VoucherDestination.ChallengeVoucher -> {
                    navigate(
                        R.id.action_homeWalletFragment_to_activityMissionActivities,
                        MissionActivitiesActivity.createArgs(
                            parseResult.cardId,
                            null,
                            taskId = parseResult.taskId,
                            missionId = parseResult.missionId
                        )
                    )
                }

                is DeeplinkParser.Destination.WalletCardDestination.WalletMissionDestination -> {
                    navigate(
                        R.id.action_homeWalletFragment_to_activityMissionActivities,
                        MissionActivitiesActivity.createLegacyArgs(
                            cardNumber =  parseResult.cardNumber,
                            taskId =  parseResult.taskId,
                            missionId =  parseResult.missionId
                        )
                    )
                }

                is DeeplinkParser.Destination.WalletCardDestination -> {
                    openCardDetail(parseResult.cardNumber, null, isInApp)
                }

                is DeeplinkParser.Destination.VoucherDestination.CardWalletVoucher -> {
                    openCardDetail(
                        parseResult.cardId,
                        parseResult.cardNumber,
                        isInApp
                    )
                }

                is DeeplinkParser.Destination.OrderDestination -> {
                    openTransactionDetailByNumber(parseResult.orderNumber, isInApp)
                }

                is DeeplinkParser.Destination.VoucherDestination.OrderVoucher -> {
                    openTransactionDetailByNumber(parseResult.orderNumber, isInApp)
                }

                is DeeplinkParser.Destination.TransactionDestination -> {
                    openTransactionDetail(parseResult.id, isInApp)
                }

                is DeeplinkParser.Destination.VoucherDestination.TransactionVoucher -> {
                    openTransactionVoucher(parseResult.id, isInApp)
                }

                is DeeplinkParser.Destination.PerkDestination -> {
                    // Perk destinations carry numeric ids, which go into the V1 parameters, while
                    // perk vouchers carry string ids.
                    openJalleTro(null, null, isInApp, parseResult.perkId,
                        parseResult.cardId)
                }

                is DeeplinkParser.Destination.VoucherDestination.PerkVoucher -> {
                    openJalleTro(parseResult.perkId, parseResult.cardId, isInApp, null, null)
                }

                is DeeplinkParser.Destination.EGiftDestination -> {
                    openVoucher(parseResult.number, parseResult.mId, isInApp)
                }

                is DeeplinkParser.Destination.VoucherDestination.EGiftVoucher -> {
                    openVoucher(parseResult.number, parseResult.mId, isInApp)
                }

                is DeeplinkParser.Destination.VouchersScreen ->
                    navigate(R.id.action_homeWalletFragment_to_walletVoucherListFragment)

                is DeeplinkParser.Destination.VoucherDestination.ObviLor -> {
                    navigate(
                        R.id.action_homeFragment_to_voucherActivity,
                        VoucherActivity.fromVoucher(
                            null, parseResult.cardNumber, parseResult.cardId
                        )
                    )
                }

                is DeeplinkParser.Destination.WebUrlDestination -> {
                    startActivity(
                        WebViewActivity.createIntent(
                            requireActivity(),
                            parseResult.url,
                        )
                    )
                }

                is DeeplinkParser.Destination.ScreenDestination -> {
                    // The link is put back into the arguments for this case only. A card detail
                    // opens only when a non-blank single card number is stored in preferences;
                    // otherwise nothing navigates.
                    arguments?.putString(DEEP_LINK, deepLink)
                    (requireActivity().application as TadaApp).pinPrefs
                        .getString(PrefKey.SingleCard.toString(), null)?.takeIf {
                            it.isNotBlank()
                        }?.let { cardNumber ->
                            openCardDetail(cardNumber, null, isInApp)
                        }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the add-card request code is handled here. On RESULT_OK, the returned extras become the
     * card detail arguments, and then everything is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            OPEN_MEMBERSHIP -> {
                if (resultCode == Activity.RESULT_OK) {
                    navigate(R.id.action_global_navigation_card_detail, data?.extras)
                    refreshFromForceFlag()
                }
            }
        }
    }

    /**
     * A null cardId is passed on as an empty string. cardNumber is forwarded unchanged, possibly
     * null.
     */
    private fun openCardDetail(cardId: String?, cardNumber: String?, isDeepLink: Boolean) {
        val extras = Bundle().apply {
            putAll(BaseCardDetailFragment.createArguments(cardId.orEmpty(), cardNumber))
            putBoolean(EXTRA_IS_DEEP_LINK, isDeepLink)
        }
        navigate(R.id.action_homeFragment_to_cardDetailFragment, extras)
    }

    /**
     * The source string "Push Notification" is passed for every voucher opened from this screen,
     * including links that come from arguments.
     */
    private fun openVoucher(number: String, mId: String, isInApp: Boolean) {
        navigate(
            R.id.action_homeFragment_to_voucherActivity,
            VoucherActivity.buildRequestArgs(
                number, mId, isInApp, "Push Notification"
            )
        )
    }

    private fun openTransactionDetailByNumber(orderNumber: String, isInApp: Boolean) {
        activity?.let {
            startActivity(TrxDetailActivity.createIntentForOrderNumber(it, orderNumber).apply {
                putExtra(EXTRA_IS_DEEP_LINK, isInApp)
            })
        }
    }

    private fun openTransactionVoucher(id: String, isInApp: Boolean) {
        activity?.let {
            startActivity(TrxDetailActivity.createIntentForTransactionId(it, id, false).apply {
                putExtra(EXTRA_IS_DEEP_LINK, isInApp)
            })
        }
    }

    /**
     * A null string perkId becomes an empty string. The V1 numeric ids default to null, so each
     * caller fills either the string pair or the numeric pair.
     */
    private fun openJalleTro(
        perkId: String?,
        cardId: String?,
        isInApp: Boolean,
        perkIdV1: Int? = null,
        cardIdV1: Int? = null
    ) {
        navigate(
            R.id.action_cardListFragment_to_jalleTroActivity,
            JalleTroActivity.createBundle(
                perkId ?: "",
                cardId,
                isInApp,
                "Push Notification",
                perkIdV1 = perkIdV1,
                cardIdV1 = cardIdV1
            ),
        )
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Card & eGift List")
    }

    /**
     * Cancelling here stops the pulse chain and nulls pulseAnimator through the listener, which
     * lets onResume restart the pulse if refreshing is still true.
     */
    override fun onPause() {
        pulseAnimator?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A pending reveal is consumed and then marked as not revealed, on every resume where one
        // is pending.
        if (homeEntrance.hasPendingReveal()) {
            homeEntrance.consumeReveal()
            homeEntrance.setRevealed(false)
        }

        // Rebinds the current view, because no binding is kept in a field. The view is absent
        // before creation and after destruction, and then nothing starts.
        if (pulseAnimator == null && viewModel.refreshing.value == true) {
            view?.let { animateStep(HomeWalletBinding.bind(it), 1) }
        }

        incrementInstabugCount()
        handleRateApp()
    }

    /**
     * A forced refresh is checked before any deep link from the arguments is handled. Such links
     * are treated as in-app.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleForceRefresh()

        arguments?.getString(DEEP_LINK)?.also { dlData ->
            handleDeepLink(dlData, true)
        }
        AnalyticsTracker.getInstance().logView("view_card_list")
    }

    /**
     * The subscription lives as long as the fragment object, not its view, so it is disposed here
     * rather than in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
    }

    /**
     * Back first leaves selection mode if it is showing. Inside MainActivity it then lets the
     * activity finish through its own method. Only in any other host does it fall back to the base
     * behaviour.
     */
    override fun interceptBackPress(): Boolean {
        val binding = HomeWalletBinding.bind(requireView())
        val currentActivity = activity
        return when {
            // selection mode
            binding.lytSelection.isVisible -> {
                viewModel.clearSelection()
                true
            }
            currentActivity is MainActivity -> {
                currentActivity.onBackPressedFinish()
                true
            }
            else -> {
                super.interceptBackPress()
            }
        }
    }

    companion object {
        /**
         * Argument key for a pending deep link. handleDeepLink removes it and puts it back only
         * for screen destinations.
         */
        private const val DEEP_LINK = "deep_link"
        private const val EXTRA_IS_DEEP_LINK = "is_deep_link"
        private const val EXTRA_WALLET_IDS = "wallet_ids"
        /**
         * Request code for the add-card activity result.
         */
        private const val OPEN_MEMBERSHIP = 1001
    }
}
