/*
 * Shows one card's detail screen driven by CardDetailViewModel: onCreate initialises the
 * card-detail Koin scope from the "card_detail" argument and refreshes, then onViewCreated
 * connects the view model's LiveData and flows to the views. Each card model emission runs
 * bindCardDetail, which fills status, banner and image, empties the child fragments and adds
 * feature fragments to llFeatures; once that transaction commits, a deep link waiting in the
 * activity intent is routed. Menu actions, banner taps, reward and in-app notification dialogs and
 * the location permission request end in view model calls or navigation, with the dialog field and
 * hasTrackedView holding state between these paths.
 */
package com.eldarel.wallet.ui.home.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.binding.FragmentCardDetailBinding
import app.core3.DeeplinkParser
import app.di.Feature
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PrireTraDetailResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BackPressInterceptor
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.services.workers.TrackLocationWorker
import com.eldarel.wallet.common.widget.CarouselBanner
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.activities.ExternalWebActivity
import com.eldarel.wallet.ui.activities.NotificationPreferenceActivity
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.common.barcode.BarcodeNumberFragment
import com.eldarel.wallet.ui.home.detail.button.CardButtonsFragment
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.referral.ReferralFragment
import com.eldarel.wallet.ui.home.detail.targetAchievement.TargetAchievementFragment
import com.eldarel.wallet.ui.home.detail.transactions.CurrentOrdersFragment
import com.eldarel.wallet.ui.home.registration.RegistrationCardActivity
import app.loading.ConfirmationDialogFragment
import app.loading.InAppNotificationDialog
import membership.PaidMembershipFragment as PrireTraFragment
import app.push.NotificationBroadcast
import app.subscription.SubscriptionDetailFragment
import app.subscription.SubscriptionFragment
import app.util.AnalyticsTracker
import app.util.DeepLinkHelper
import app.util.EventBus
import app.util.ShowcaseHelper
import app.util.UrlParser
import valdalin.ValdaLinInfoFragment as ArchivedCardFragment
import cardbalance.CardBalanceFragment as CardInfoFragment
import card.CardAction
import app.util.isExpired as isDateExpired
import app.util.viewBinding
import perk2.PerkFragment as EntriesFragment
import obvilor.ObviLorFragment
import app.flow.collectIn
import home.HomeViewModel
import org.koin.android.ext.android.getKoin
import io.reactivex.disposables.Disposable
import java.util.Locale
import kotlin.reflect.KClass
import app.level.LevelInfoFragment as LoyaltyFragment
import membership.PaidMembershipFragment
import app.carddetail.request.initCardDetailScope
import monitoring.ScreenTracker
import app.prefs.PrefKey as PreferenceKey
import priretra.PrireTraBottomSheet
import app.distribution.CardDistributionFragment as ProgramFragment
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.util.hide as gone
import app.util.setGrayscale as grayOut
import app.util.isNetworkAvailable as isOnline
import app.util.loadUrl as load
import utils.showNoConnection
import app.util.toDateSimpleFormat as toDateFormatting
import app.util.sendCampaignFromFragment as trackCampaign
import app.util.show as visible

/**
 * Also acts as the EasyPermissions rationale callback for the location request, and lets a showing
 * showcase claim the back press through interceptBackPress.
 */
class CardDetailFragment :
    BaseFragment(R.layout.fragment_card_detail),
    EasyPermissions.RationaleCallbacks,
    BackPressInterceptor {

    /* Dependency Injection */
    val viewModel: CardDetailViewModel by viewModels {
        // The factory ignores modelClass and always builds CardDetailViewModel from the fragment
        // arguments, so it only fits this property; requireArguments throws if none were set.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CardDetailViewModel(requireArguments()) as T
        }
    }
    /**
     * Bound from the fragment's view by the viewBinding helper; read it only while the view
     * exists, as onViewCreated, onResume and onPause do.
     */
    private val binding by viewBinding(FragmentCardDetailBinding::bind)
    /**
     * Activity-scoped HomeViewModel used by onTrexActivityResult to switch the home page and post
     * the success popup.
     */
    private val parent by activityViewModels<HomeViewModel>()
    /**
     * The in-app notification dialog on screen, or null; fetchInAppNotifications shows a new one
     * only while this one is not showing and clears it on dismiss, and InAppNotificationTask
     * writes it too.
     */
    internal var dialog: InAppNotificationDialog? = null


    /* Local Property */
    private var dismissListener: SubscriptionDetailFragment.DismissListener? = null


    /* Lifecycle Method */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener = null
    }

    /**
     * Runs for every activity result; only the Constants.RESULT_FINISH request code acts, always
     * selecting the HOME page and also posting the success popup when the result is RESULT_OK.
     */
    private fun onTrexActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constants.RESULT_FINISH) {
            parent.postSetSelectPage(PageConstant.Page.HOME)
            if (resultCode == Activity.RESULT_OK) {
                parent.postShowPopupSuccess()
            }
        }
    }

    /**
     * Resolved from the activity's ViewModelStore, the same store parent reads; here it only
     * drives the selected state of bNotification.
     */
    private val activityViewModel: HomeViewModel by viewModels({ requireActivity() })

    /**
     * Evaluated on first read and then fixed: a read before the card model arrives keeps a bundle
     * built from a null detail, and later card models do not change it.
     */
    internal val detailArgs by lazy {
        AnalyticsTracker.EventParams.cardBundle(viewModel.cardModel.value?.cardDetail)
    }

    /**
     * Set once the "Card Detail" view is logged, so bindCardDetail's one-time analytics block,
     * including the deep link event, runs at most once per fragment instance, and not at all if
     * onStart sets it first.
     */
    private var hasTrackedView = false

    /**
     * Receives vHeader's hit rectangle, in its parent's coordinates, during onViewCreated.
     */
    private val hitRect = Rect()

    /**
     * Created on first use by interceptBackPress, which asks it whether a showcase is showing.
     */
    private val helper by lazy { ShowcaseHelper(requireActivity()) }

    // Reloads the card whenever a broadcast other than an MGL reward arrives.
    private val disposable: Disposable = EventBus.ofType(NotificationBroadcast::class.java)
        .subscribe({ notification ->
            if (notification.type != "REWARD_MGL") {
                // Runs whenever a matching broadcast arrives, even with no view, because the
                // subscription is made at construction and lasts until onDestroy disposes it.
                viewModel.refresh()
            }
        }, { it.printStackTrace() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "card_detail" argument is required; the !! throws if it is missing.
        val detail = requireArguments().getString("card_detail")!!
        // The scope is initialised before the next line first reads viewModel, which creates it
        // through the factory above.
        getKoin().initCardDetailScope(detail)
        viewModel.refresh()
        // Collected in the fragment's lifecycleScope, not the view's. The first settled result may
        // show the expiry dialog and starts the in-app notification collection.
        viewModel.firstSuccessState.collectIn(lifecycleScope) {
            // A non-null active paid membership opens the expiry dialog, which itself returns
            // early if a dialog with its tag already exists.
            viewModel.findActivePaidMembership()?.let { info ->
                showPaidMembershipExpiryDialog(info)
            }
            // Started from the fragment's lifecycleScope, so this collection keeps running while
            // the view is destroyed and recreated.
            fetchInAppNotifications()
        }
    }

    override fun onDestroy() {
        // Disposed here rather than in onDestroyView, so broadcasts still refresh the card while
        // the fragment sits on the back stack without a view.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            setHasOptionsMenu(true)

            tvToolbarTitle.gone()
            bNotification.visible()
            bNotification.setOnClickListener { onNotificationClick(it) }
            // A null value counts as no unread notification, leaving the button unselected.
            activityViewModel.hasUnreadNotification.observe(viewLifecycleOwner) {
                bNotification.isSelected = it == true
            }
            // The popup is rebuilt on each tap from the card model current at that moment.
            bOption.setOnClickListener { showOptionsMenu(it) }

            banner.actionListener = object : CarouselBanner.BannerClickListener {
                override fun onBannerClick(banner: CardDetail.Banner) {
                    // Only clickable banners with a non-blank value do anything; each such tap
                    // logs click_banner with the card and banner parameters before routing by
                    // linkType.
                    if (banner.isClickable == true) {
                        val url = banner.value
                        if (!url.isNullOrBlank()) {
                            val bundle = Bundle()
                            bundle.putAll(detailArgs)
                            bundle.putAll(AnalyticsTracker.EventParams.bannerBundle(banner))
                            AnalyticsTracker.getInstance().logEvent("click_banner", bundle)

                            // Link types other than WEBSITE and PERK fall to the empty branch and
                            // do nothing.
                            when (banner.linkType) {
                                CardDetail.Banner.LinkType.WEBSITE -> {
                                    // A URL whose extension parses as "pdf" opens in
                                    // ExternalWebActivity; any other website link opens in
                                    // WebViewActivity with the merchant brand, which may be null.
                                    if (UrlParser.getFileExtension(url) == "pdf") {
                                        startActivity(
                                            ExternalWebActivity.createIntent(requireActivity(), url)
                                        )
                                    } else {
                                        startActivity(
                                            WebViewActivity.createIntent(
                                                requireActivity(),
                                                url,
                                                viewModel.cardModel.value?.cardDetail?.merchant?.brand
                                            )
                                        )
                                    }
                                }
                                // The value is resolved as an app link; both perk shapes open
                                // JalleTro with source "Card Banner", other destinations do
                                // nothing, and any exception is only printed.
                                CardDetail.Banner.LinkType.PERK -> try {
                                    when (val result = DeepLinkHelper.resolveAppLink(requireContext(), url)) {
                                        is DeeplinkParser.Destination.VoucherDestination.PerkVoucher -> navigateToJalleTro(
                                            result.perkId, result.cardId, "Card Banner"
                                        )
                                        is DeeplinkParser.Destination.PerkDestination -> navigateToJalleTro(
                                            source = "Card Banner",
                                            perkIdV1 = result.perkId,
                                            cardIdV1 = result.cardId
                                        )
                                        else -> { }
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                                else -> { }
                            }
                        }
                    }
                }
            }

            swipeRefresh.setOnRefreshListener { refreshCard() }
            bShowCode.setOnClickListener { onShowCodeClick(it) }
            // A tap on the card image shows the code only for an active card, while bShowCode
            // shows it whatever the status.
            cardView.setOnClickListener { onShowCodeIfActive(it) }
            bMore.setOnClickListener { onMoreClick(it) }

            vHeader.getHitRect(hitRect)

            // Every card model emission rebinds the whole screen, including removing and re-adding
            // all feature fragments.
            viewModel.cardModel.observe(viewLifecycleOwner) { bindCardDetail(binding, it) }

            // isLoading has two observers: this one treats null as not loading for the swipe
            // indicator, while ShimmerToggle ignores null and drives the shimmer layout.
            viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
                swipeRefresh.isRefreshing = isLoading == true
            }
            viewModel.isLoading.observe(viewLifecycleOwner, ShimmerToggle(binding))
            viewModel.membershipState.observe(viewLifecycleOwner, PromoRenderer(binding, this@CardDetailFragment))

            // Collected in the view's lifecycleScope, so the collection ends with the view; each
            // item stops the refresh indicator and opens the PrireTra sheet or screen.
            viewModel.prireTraDetail.collectIn(viewLifecycleOwner.lifecycleScope) { data ->
                swipeRefresh.isRefreshing = false
                showPrireTra(data)
            }

            viewModel.screenState.observe(viewLifecycleOwner) { handleEvent(it) }

            // Any error message ends the refresh indicator; only non-blank messages also show a
            // toast.
            viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
                swipeRefresh.isRefreshing = false
                if (!message.isNullOrBlank()) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }

            // Only the first pending notification is shown per emission; showRewardDialog passes
            // it back through updateNotification.
            viewModel.notifications.observe(viewLifecycleOwner) { list ->
                list.firstOrNull()?.let { data ->
                    showRewardDialog(data)
                }
            }
        }
    }

    /**
     * REGISTER starts registration with request code 30, which onActivityResult answers; STOP
     * leaves through the activity back press; other states and null do nothing.
     */
    private fun handleEvent(event: CardDetailViewModel.ScreenState?) {
        when (event) {
            CardDetailViewModel.ScreenState.REGISTER -> {
                startActivityForResult(
                    RegistrationCardActivity.createIntent(requireContext(), viewModel.repository.getCardNumber()),
                    30
                )
            }
            CardDetailViewModel.ScreenState.REQUEST_LOCATION_PERMISSION -> {
                // Once permissionRequested is true, after a grant, a denial or a declined
                // rationale, the permission is not requested again while the flag stays set.
                if (viewModel.permissionRequested.value == true) {
                    return
                }
                // Request code 112 must match the checks in onRationaleDenied and the permission
                // callbacks, which all set permissionRequested.
                val request = PermissionRequest.Builder(this, 112, "android.permission.ACCESS_FINE_LOCATION")
                    .setRationale(
                        getString(R.string.permission_title_location) + "\n" +
                            getString(R.string.permission_location_here)
                    )
                    .build()
                EasyPermissions.requestPermissions(request)
            }
            CardDetailViewModel.ScreenState.STOP -> activity?.onBackPressed()
            else -> { }
        }
    }

    /**
     * Casts the host to BaseActivity, so the fragment needs a BaseActivity host; the window focus
     * flow is passed to the view model and also read on each emission.
     */
    private fun fetchInAppNotifications() {
        val onDismiss: () -> Unit = { dialog = null }
        val baseActivity = activity as BaseActivity
        viewModel.visibleInAppNotification(baseActivity.windowFocusFlow)
            .collectIn(lifecycleScope) { notification ->
                val isEnabled = (activity as BaseActivity).windowFocusFlow.value
                if (dialog?.isShowing != true && isEnabled) {
                    // Creation waits until the fragment is resumed; the dismiss listener clears
                    // dialog so a later emission can show another.
                    lifecycleScope.launchWhenResumed {
                        dialog = InAppNotificationDialog(requireActivity(), notification, MenuResultListener(this@CardDetailFragment))
                            .also { it.setOnDismissListener { onDismiss() }; it.show() }
                    }
                }
            }
    }

    private fun refreshCard() {
        viewModel.refresh()
    }

    private fun onShowCodeClick(view: View) {
        showBarcode()
    }

    private fun onShowCodeIfActive(view: View) {
        // A missing detail or missing conditions counts as inactive, so the tap does nothing.
        val isActive = viewModel.cardModel.value?.cardDetail
            ?.let { it.conditions != null && it.conditions.isActive } ?: false
        if (isActive) showBarcode()
    }

    private fun onMoreClick(view: View) {
        viewModel.moreClicked.value = true
    }

    private fun onNotificationClick(view: View) {
        navigate(R.id.action_cardDetail_to_notificationFragment)
    }

    /**
     * RestrictedApi is suppressed because MenuBuilder and MenuPopupHelper are library-internal
     * classes, used here to force the menu icons to show.
     */
    @SuppressLint("RestrictedApi")
    private fun showOptionsMenu(view: View) {
        val detail = viewModel.cardModel.value?.cardDetail
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.inflate(R.menu.menu_card_detail)
        // Without a detail the menu keeps the visibility it was inflated with; with one, the
        // account and notification items show and the two dummy items are hidden.
        if (detail != null) {
            popupMenu.menu.findItem(R.id.card_detail_account).isVisible = true
            // The group check ignores case: "Archived" or "ARCHIVED" hides archive and leaves
            // unarchive, and any other group does the reverse.
            if (detail.card.group.equals("archived", true)) {
                popupMenu.menu.findItem(R.id.card_detail_archive).isVisible = false
            } else {
                popupMenu.menu.findItem(R.id.card_detail_unarchive).isVisible = false
            }
            popupMenu.menu.findItem(R.id.card_detail_dummy_mgl).isVisible = false
            popupMenu.menu.findItem(R.id.card_detail_dummy_mission).isVisible = false
            popupMenu.menu.findItem(R.id.card_detail_notification).isVisible = true
            val removeItem = popupMenu.menu.findItem(R.id.card_detail_remove_card)
            val unarchiveItem = popupMenu.menu.findItem(R.id.card_detail_unarchive)
            val archiveItem = popupMenu.menu.findItem(R.id.card_detail_archive)
            val walletId = arguments?.getString("wallet_id") ?: ""
            // Without a wallet id there is nothing to archive or remove, so all three items are
            // hidden, which overrides the archived-status choice made above.
            if (walletId.isBlank() && removeItem != null && unarchiveItem != null && archiveItem != null) {
                removeItem.isVisible = false
                unarchiveItem.isVisible = false
                archiveItem.isVisible = false
            }
        }
        // The listener keeps the detail read when the menu opened, not the latest card model.
        popupMenu.setOnMenuItemClickListener { onOptionSelected(detail, it) }
        // The popup is shown through MenuPopupHelper on the same menu and anchor, not through
        // popupMenu.show().
        val menuHelper = MenuPopupHelper(requireContext(), popupMenu.menu as MenuBuilder, view)
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }

    /**
     * Returns true only for android.R.id.home; every other item, handled or not, returns false.
     */
    private fun onOptionSelected(detail: CardDetail?, item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        when (item.itemId) {
            R.id.card_detail_account -> navigate(R.id.action_cardDetailFragment_to_profileFragment)
            // Archive and remove both check connectivity first, show a no-connection message when
            // offline, and call the view model only from the dialog's positive button.
            R.id.card_detail_archive -> {
                if (isOnline()) {
                    val title = resources.getString(R.string.dialog_title_hide)
                    ConfirmationDialogFragment.createWithTitle(title) {
                        positiveText = resources.getString(R.string.button_hide_card)
                        negativeText = resources.getString(R.string.button_cancel)
                        onPositiveClick { viewModel.archiveCard() }
                    }.display(childFragmentManager)
                } else {
                    showNoConnection()
                }
            }
            // Both dummy items only build a broadcast through showNotification; with a null detail
            // they do nothing.
            R.id.card_detail_dummy_mgl -> {
                if (detail != null) {
                    showNotification(detail.number, "REWARD_MGL")
                }
            }
            R.id.card_detail_dummy_mission -> {
                if (detail != null) {
                    showNotification(
                        detail.number,
                        "MISSION_APPROVED",
                        "Mission completed, you earn dummy points"
                    )
                }
            }
            R.id.card_detail_notification -> {
                // Reads the latest card model, not the detail passed in, and needs a loyalty
                // customer; a missing brand is passed as an empty string.
                viewModel.cardModel.value?.cardDetail?.let { cardDetail ->
                    cardDetail.loyalty?.customer?.let { customer ->
                        startActivity(
                            NotificationPreferenceActivity.createIntent(
                                requireActivity(),
                                cardDetail.merchant?.brand ?: "",
                                customer.id
                            )
                        )
                    }
                }
            }
            R.id.card_detail_remove_card -> {
                if (isOnline()) {
                    val title = resources.getString(R.string.dialog_title_remove)
                    ConfirmationDialogFragment.createWithTitle(title) {
                        positiveText = resources.getString(R.string.button_remove_card)
                        negativeText = resources.getString(R.string.button_cancel)
                        onPositiveClick { viewModel.removeCard() }
                    }.display(childFragmentManager)
                } else {
                    showNoConnection()
                }
            }
            // Unarchive checks connectivity here, since showUnarchiveDialog itself does not.
            R.id.card_detail_unarchive -> {
                if (isOnline()) {
                    showUnarchiveDialog()
                } else {
                    showNoConnection()
                }
            }
            else -> { }
        }
        return false
    }

    /**
     * Returns at once on a null model; otherwise it updates the views, replaces all feature
     * fragments in two transactions, routes any deep link after the second one commits, and logs
     * view_card_detail on every call.
     */
    private fun bindCardDetail(
        withBinding: FragmentCardDetailBinding,
        model: CardDetailViewModel.CardDetailModel?
    ) {
        if (model == null) return

        val detail = model.cardDetail
        val isArchived = detail.card.group.equals("archived", true)

        with(withBinding) {
            bShowCode.visible()
            bOption.visible()

            // The one-time block logs the "Card Detail" view and, for a deep link launch, the
            // matching event and campaign.
            if (!hasTrackedView) {
                val params = AnalyticsTracker.EventParams.cardBundle(detail)
                AnalyticsTracker.getInstance().logView("Card Detail", params)
                hasTrackedView = true

                if (arguments?.getBoolean("is_deep_link") == true) {
                    // A missing source defaults to "Push Notification", giving open_deep_link; any
                    // other source gives select_notification.
                    val source = arguments?.getString("source", "Push Notification") ?: "Push Notification"
                    val event = if (source == "Push Notification") "open_deep_link" else "select_notification"
                    params.putString("type", "card")

                    AnalyticsTracker.getInstance().logEvent(event, params)
                    trackCampaign(params)
                    // Removing the flag from the arguments, which persist across recreation, keeps
                    // a recreated fragment from logging the deep link again.
                    arguments?.remove("is_deep_link")
                }
            }

            tvToolbarTitle.text = detail.displayNumber

            val isActive = detail.conditions.isActive
            if (!isActive) {
                val labelId: Int
                val messageId: Int
                val status = detail.conditions
                val expiredAt = detail.expiredAt
                // Suspension wins over every other state; expiry needs both a past expiredAt and
                // card.hasExpiry true, with null treated as false. Example: a suspended card that
                // has also expired shows the suspended texts, and a deactivated card reuses the
                // expired description.
                if (status.isSuspended) {
                    labelId = R.string.message_card_suspended_title
                    messageId = R.string.message_card_suspended_desc
                } else if ((expiredAt?.isDateExpired() == true) && (detail.card.hasExpiry ?: false)) {
                    labelId = R.string.message_card_expired_title
                    messageId = R.string.message_card_expired_desc
                } else if (status.isDeactivated) {
                    labelId = R.string.message_card_is_inactive
                    messageId = R.string.message_card_expired_desc
                } else {
                    labelId = R.string.message_card_inactive
                    messageId = R.string.message_card_inactive_desc
                }
                tvCardStatusTitle.setText(labelId)
                tvCardStatusDesc.setText(messageId)
                clCardStatus.visible()
            } else {
                clCardStatus.gone()
            }

            val banners = detail.banner
            // Banners take priority over the card image: with banners the image card is hidden,
            // and with neither banners nor an image both are hidden.
            if (banners.isNullOrEmpty()) {
                banner.gone()
                val imageUrl = detail.image
                if (!imageUrl.isNullOrBlank()) {
                    ivCardImage.load(imageUrl)
                    // The image is grayed out while the card is inactive.
                    ivCardImage.grayOut(!isActive)
                    cardView.visible()
                } else {
                    cardView.gone()
                }
            } else {
                cardView.gone()
                banner.visible()
                banner.setBanners(detail.banner)
                // Auto scroll restarts on every bind; onResume restarts it too and onPause stops
                // it.
                startBannerCarousel()
            }

            // Remove the previous feature fragments, keeping open dialogs.
            val removeTransaction = childFragmentManager.beginTransaction()
            // Only the rationale dialog and the paid membership expiry dialog survive; every other
            // child, including other dialogs and sheets, is removed, so each bind starts the
            // feature list empty.
            childFragmentManager.fragments.forEach {
                if (it.tag != "RationaleDialogFragmentCompat" &&
                    it.tag != "PAID_MEMBERSHIP_EXPIRY_DIALOG_TAG"
                ) {
                    removeTransaction.remove(it)
                }
            }
            // The removal runs now, so a feature found by its tag below (the buttons) is one still
            // attached, not one about to be removed.
            removeTransaction.commitNow()

            // Features are added to llFeatures in the order of these calls, which sets the order
            // they appear in.
            val transaction = childFragmentManager.beginTransaction()
            transaction.apply {
                // The icon loads only when iconUrl is non-blank; otherwise bBack keeps its current
                // image.
                if (!detail.iconUrl.isNullOrBlank()) bBack.load(detail.iconUrl)

                // Reset child fragment count before starting new fragments.
                viewModel.featureCount = 0

                // Show PrireTra view if applicable.
                val subscription = detail.cardSubscription
                if (isActive && subscription?.membership != null && detail.cardSubscription.isEnabled) {
                    // PrireTraFragment is an import alias of PaidMembershipFragment, the class
                    // also attached below for an unexpired paid membership.
                    attachFeature(PrireTraFragment::class)
                }
                // Show loyalty if it is available.
                if (detail.loyalty?.level != null) {
                    attachFeature(LoyaltyFragment::class)
                }
                // Show paid membership expiry reminder.
                if (detail.paidMembershipInfo != null &&
                    detail.paidMembershipInfo.isPaidMembership == true &&
                    !detail.paidMembershipInfo.isExpired
                ) {
                    attachFeature(PaidMembershipFragment::class)
                }
                if (isActive) {
                    // CardInfoFragment, an alias of CardBalanceFragment, needs an active card; the
                    // archived-card feature, an alias of ValdaLinInfoFragment, depends only on the
                    // group.
                    attachFeature(CardInfoFragment::class)
                }
                if (isArchived) {
                    attachFeature(ArchivedCardFragment::class)
                }
                // The buttons and current orders features are attached for every card, whatever
                // its status.
                attachFeature(CardButtonsFragment::class, tag = "buttons")

                attachFeature(CurrentOrdersFragment::class)

                // Show targets.
                val missionCycle = detail.missionCycle
                // A null or empty missionCycle adds no target feature.
                if (missionCycle != null && missionCycle.isNotEmpty()) {
                    attachFeature(TargetAchievementFragment::class)
                }

                // Show MGLs.
                if (isActive && detail.leadGeneration != null) {
                    // One MGL feature per leadGeneration entry, each with its own "arg-mgl"
                    // bundle; attachFeatureFragment tags them all with the same feature key.
                    for (mgl in detail.leadGeneration) {
                        attachFeatureFragment(
                            Feature.MglFeature,
                            bundleOf("arg-mgl" to mgl)
                        )
                    }
                }

                // Needs an active card and a non-empty ambassador list.
                if (isActive && detail.ambassador.isNotEmpty()) {
                    attachFeatureFragment(Feature.FranchiseFeature)
                }

                // Show Referral.
                if (detail.referral != null && isActive) {
                    attachFeature(ReferralFragment::class)
                }

                // An inactive card shows subscriptions only when isVisibleWhenInactive is true; an
                // active one always shows subscriptions and ObviLor.
                if (!isActive) {
                    if (subscription?.isVisibleWhenInactive == true) attachFeature(SubscriptionFragment::class)
                } else {
                    attachFeature(SubscriptionFragment::class)
                    // The card's vouchers and its subscription's daily rewards.
                    attachFeature(ObviLorFragment::class)
                }

                // Without menus the redeem menu is assumed to be available.
                val menus = detail.menus
                // Example: menus null or empty gives true; a list with no REDEEM entry, or whose
                // REDEEM entry has show false, gives false.
                val hasMenuRedeem = menus.isNullOrEmpty() || menus.firstOrNull {
                    it.show && it.type is CardDetail.Menu.Type.InApp &&
                        it.type.key == CardDetail.Menu.Key.REDEEM
                } != null

                // The catalog feature needs an active card, all three catalog conditions and a
                // redeem menu.
                if (isActive && detail.conditions.isRedeemAllowed && detail.conditions.showCatalog &&
                    detail.conditions.hasCatalog && hasMenuRedeem
                ) {
                    attachFeatureFragment(Feature.CatalogFeature)
                }

                if (isActive && model.perks.isNotEmpty()) {
                    attachFeature(EntriesFragment::class)
                }

                // A null hidePrograms counts as not hidden; programs also need distributors and an
                // active card.
                if (detail.merchant?.hidePrograms != true && detail.program.distributors
                        .isNotEmpty() && isActive
                ) {
                    attachFeature(ProgramFragment::class)
                }
            }
            // runOnCommit defers reloadDetail until this transaction has committed, so deep links
            // are routed after the features are attached; commit itself is asynchronous.
            transaction
                .runOnCommit {
                    reloadDetail(
                        detail = detail
                    )
                }
                .commit()

            banner.isEnabled = isActive
        }
        // Logged on every bind, unlike the one-time view above.
        AnalyticsTracker().logEvent(
            "view_card_detail",
            AnalyticsTracker.EventParams.cardBundle(detail)
        )
    }

    /**
     * Runs from the feature transaction's commit callback; deep link routing is its last step.
     */
    private fun reloadDetail(detail: CardDetail) {
        handleCardDetail(detail)

        handleDeepLink(detail)
    }

    private fun handleCardDetail(detail: CardDetail) {
    }

    private fun handleDeepLink(detail: CardDetail) {
        // The deep link comes from the activity intent and is removed before routing, so it is
        // handled once even though every bind calls this.
        val deepLink = activity?.intent?.getStringExtra("deep_link")
        if (deepLink.isNullOrBlank()) return
        activity?.intent?.removeExtra("deep_link")
        val isActive = detail.conditions.isActive
        val parsed = DeepLinkHelper.resolveDeepLink(
            requireContext(),
            deepLink
        )
        when (parsed) {
            is DeeplinkParser.Destination.ScreenDestination.PrivilegesScreen -> {
                navigate(R.id.action_cardDetailFragment_to_privilegeCategoryFragment)
            }
            is DeeplinkParser.Destination.ScreenDestination.RedeemScreen -> {
                // Redeem and shop links need the matching condition and an active card; otherwise
                // they are dropped, as the extra is already removed.
                if (detail.conditions.isRedeemAllowed && isActive) {
                    Feature.CatalogFeature.start(
                        this,
                        viewModel.repository.getCardNumber(),
                        CardAction.REDEEM
                    )
                }
            }
            is DeeplinkParser.Destination.ScreenDestination.ShopScreen -> {
                if (detail.conditions.isShopAllowed && isActive) {
                    Feature.CatalogFeature.start(
                        this,
                        viewModel.repository.getCardNumber(),
                        CardAction.BUY
                    )
                }
            }
            is DeeplinkParser.Destination.VoucherDestination.PerkVoucher -> navigateToJalleTro(
                parsed.perkId, parsed.cardId
            )
            is DeeplinkParser.Destination.PerkDestination -> navigateToJalleTro(
                perkIdV1 = parsed.perkId,
                cardIdV1 = parsed.cardId
            )
            else -> { }
        }
    }

    /**
     * String ids go to the first two parameters and numeric ids to the V1 ones; a null perkId
     * becomes an empty string, and the flag passed is always true.
     */
    private fun navigateToJalleTro(
        perkId: String? = null,
        cardId: String? = null,
        source: String? = null,
        perkIdV1: Int? = null,
        cardIdV1: Int? = null
    ) {
        navigate(
            R.id.action_cardDetailFragment_to_jalleTroActivity,
            JalleTroActivity.createBundle(
                perkId ?: "",
                cardId,
                true,
                source,
                perkIdV1 = perkIdV1,
                cardIdV1 = cardIdV1
            )
        )
    }

    /**
     * Does nothing without a card detail; otherwise it navigates to the code screen and logs the
     * view and the view_qr_card event with one card bundle.
     */
    private fun showBarcode() {
        viewModel.cardModel.value?.cardDetail?.also { detail ->
            navigate(
                R.id.action_cardDetailFragment_to_cardNumberFragment,
                BarcodeNumberFragment.createArguments(
                    detail.displayNumber,
                    detail.number
                )
            )
            val bundle = AnalyticsTracker.EventParams.cardBundle(detail)
            AnalyticsTracker.getInstance().logView("Show My Code", bundle)
            AnalyticsTracker.getInstance().logEvent("view_qr_card", bundle)
        }
    }

    /**
     * Builds a NotificationBroadcast for the card and type, using a default message when none is
     * given, and hands it to addPendingNotification.
     */
    private fun showNotification(cardNumber: String?, action: String?, message: String? = null) {
        viewModel.addPendingNotification(
            NotificationBroadcast(
                title = "Title",
                message = message ?: "This would be the push notification message",
                deeplink = "tadadeeplinkstaging://cards/$cardNumber",
                type = action
            )
        )
    }

    private fun showRewardDialog(data: NotificationBroadcast) {
        val buttonRes: Int
        val action: () -> Unit
        // MISSION_APPROVED opens the broadcast's deep link through ACTION_VIEW; every other type
        // refreshes the card instead, each with its own button label.
        if (data.type == "MISSION_APPROVED") {
            action = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.deeplink))) }
            buttonRes = R.string.button_see_mission_detail
        } else {
            action = { viewModel.refresh() }
            buttonRes = R.string.button_check_my_rewards
        }

        val dialog = ConfirmationDialogFragment.create {
            val title = "${getString(R.string.label_congratulations)}!"
            // The title is uppercased with the default locale, so the result follows the device
            // language.
            this.title = title.toUpperCase(Locale.getDefault())
            defaultIcon = R.drawable.img_dialog_topup_bonus
            content = data.message
            positiveText = getString(buttonRes)
            positiveAction = action
            negativeText = getString(R.string.close)
        }
        // The dialog cannot be cancelled by back or outside taps; it closes through its buttons.
        dialog.isCancelable = false
        dialog.display(childFragmentManager)
        // Reported to the view model right after display, not when the dialog closes.
        viewModel.updateNotification(data)
    }

    /**
     * Without a non-blank subscription id the PrireTra screen opens directly; otherwise a bottom
     * sheet opens first, and its selection opens the screen for data.id, ignoring the id it
     * reports.
     */
    internal fun showPrireTra(data: PrireTraDetailResponse.Data) {
        val subscriptionId = data.subscription?.id
        val prireTra = data.subscription
        if (subscriptionId.isNullOrBlank() || prireTra == null) {
            prireTraScreen(data.id)
        } else {
            val image = data.image
            val prireTraBottomSheet =
                PrireTraBottomSheet(image, prireTra, object :
                    PrireTraBottomSheet.Listener {
                    override fun onSelected(id: String) {
                        prireTraScreen(data.id)
                    }
                })
            prireTraBottomSheet.show(childFragmentManager, "tag")
        }
    }

    private fun prireTraScreen(id: String?) {
        val prireTraIntent = Intent(activity, PrireTraActivity::class.java)
        // A null id is passed as an empty string.
        prireTraIntent.putExtras(PrireTraActivity.createDetailArgs(id.orEmpty()))
        startActivity(prireTraIntent)
    }

    /**
     * Auto scroll stops while the user touches the banner.
     */
    private fun startBannerCarousel() {
        binding.banner.apply {
            setStopScrollWhenTouch(true)
            interval = 4000L
            startAutoScroll()
        }
    }

    private fun showPaidMembershipExpiryDialog(info: CardDetail.PaidMembershipInfo) {
        // The tag check keeps one expiry dialog at a time; bindCardDetail also spares this tag
        // when it clears child fragments.
        if (childFragmentManager.findFragmentByTag("PAID_MEMBERSHIP_EXPIRY_DIALOG_TAG") != null) {
            return
        }

        val title = getString(
            R.string.paid_membership_expire_title,
            info.name
        )
        val message = getString(
            R.string.paid_membership_expire_description,
            info.name,
            info.expiredAt?.toDateFormatting()
        )

        ConfirmationDialogFragment.createWithTitle(
            title
        ) {
            content = message
            negativeText = getString(R.string.close)
        }.apply {
            show(childFragmentManager, "PAID_MEMBERSHIP_EXPIRY_DIALOG_TAG")
        }

        // Marked as shown right after showing, before the user closes it.
        viewModel.setPaidMembershipExpiryDialogShowed()
    }

    override fun onRationaleDenied(requestCode: Int) {
        // Declining the location rationale counts as an answer, so handleEvent will not request it
        // again.
        if (requestCode == 112) {
            viewModel.permissionRequested.value = true
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both result handlers run for every request code; each ignores codes other than its own.
        super.onActivityResult(requestCode, resultCode, data)
        onTrexActivityResult(requestCode, resultCode, data)
        // Request code 30 comes from REGISTER: success shows loading and refreshes, and any other
        // result calls stopDialog.
        if (requestCode == 30) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.showLoading()
                viewModel.refresh()
            } else {
                viewModel.stopDialog()
            }
        }
    }

    /**
     * Does not check connectivity; the menu path checks before calling.
     */
    fun showUnarchiveDialog() {
        val title = resources.getString(R.string.dialog_title_unarchive)

        ConfirmationDialogFragment.createWithTitle(
            title
        ) {
            defaultIcon = R.drawable.img_dialog_unhide
            content = resources.getString(R.string.dialog_content_unarchive_card)
            positiveText = resources.getString(R.string.button_unhide_card)
            negativeText = resources.getString(R.string.button_cancel)
            onPositiveClick { viewModel.unarchiveCard() }
        }.display(childFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        // Logs the view on every start once a card is loaded, using detailArgs; setting
        // hasTrackedView here also skips bindCardDetail's one-time block, its deep link event
        // included.
        if (viewModel.cardModel.value?.cardDetail != null) {
            AnalyticsTracker.getInstance().logView("Card Detail", detailArgs)
            hasTrackedView = true
        }
    }

    override fun onResume() {
        with(binding) {
            super.onResume()
            if (banner.visibility == View.VISIBLE) {
                startBannerCarousel()
            }
            // The application object must be the app's own Application subclass for this cast to
            // succeed.
            val sharedPreferences = (requireActivity().application as TadaApp).sharedPref
            val key = PreferenceKey.FORCE_REFRESH_CARD
            // The force-refresh flag is consumed once: a true value triggers a refresh and the key
            // is removed.
            if (sharedPreferences.getBoolean(key.toString(), false)) {
                viewModel.refresh()
                sharedPreferences.edit {
                    remove(key.toString())
                }
            }

            // Screen tracking starts on resume and stops in onPause, so the two calls pair up.
            ScreenTracker.start(requireContext(), setOf("card-detail"))
        }
    }

    override fun onPause() {
        super.onPause()
        ScreenTracker.stop()

        binding.run {
            // The carousel is stopped only when the banner is visible, matching the start
            // condition in onResume.
            if (banner.visibility == View.VISIBLE) {
                banner.stopAutoScroll()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // EasyPermissions maps the system result onto the inline callbacks below.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            object : EasyPermissions.PermissionCallbacks {
                override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
                    // A grant refreshes the card and enqueues one TrackLocationWorker run; grant
                    // and denial both set permissionRequested so the request is not repeated.
                    if (requestCode == 112) {
                        viewModel.refresh()
                        WorkManager.getInstance(requireContext()).enqueue(OneTimeWorkRequestBuilder<TrackLocationWorker>().build())
                        viewModel.permissionRequested.value = true
                    }
                }

                override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
                    if (requestCode == 112) {
                        viewModel.permissionRequested.value = true
                    }
                }

                // Results are handled by the two callbacks above.
                override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
                ) {
                }
            }
        )
    }

    override fun interceptBackPress(): Boolean {
        // A non-null showcase answer wins; null falls back to the interface's default handling.
        return helper.isCurrentShowcaseShown() ?: super<BackPressInterceptor>.interceptBackPress()
    }

    // Adds the feature fragment once, reusing an existing one found by tag or class name.
    @Suppress("UNCHECKED_CAST")
    /** Leaves the card screen, as its own back handling does. */
    fun close() {
        activity?.onBackPressed()
    }

    /**
     * Looks up tag, or the class's qualified name when tag is null, but adds with tag itself, so
     * an untagged feature is added with no tag; arg defaults to this fragment's own arguments.
     */
    private fun <T : BaseCardDetailFragment<*>> FragmentTransaction.attachFeature(
        feature: KClass<T>,
        arg: Bundle = requireArguments(),
        tag: String? = null
    ): T {
        var fragment =
            childFragmentManager.findFragmentByTag(tag ?: feature.qualifiedName) as? BaseCardDetailFragment<*>
        // A new instance comes from createFeature with arg as its arguments.
        if (fragment == null) fragment = feature.createFeature(arg)
        // An already added fragment is returned unchanged and not counted.
        if (fragment.isAdded) return fragment as T

        add(binding.llFeatures.id, fragment, tag)
        // featureCount counts only fragments this call adds; bindCardDetail resets it to zero
        // before attaching.
        viewModel.featureCount = viewModel.featureCount + 1
        return fragment as T
    }

    /**
     * Tags the fragment with feature.key and wraps the feature in FeatureLoadingFragment; unlike
     * attachFeature it leaves featureCount unchanged.
     */
    private fun FragmentTransaction.attachFeatureFragment(
        feature: Feature,
        args: Bundle? = null
    ) {
        val featureTag = feature.key
        val fragment = childFragmentManager.findFragmentByTag(featureTag)
            ?: FeatureLoadingFragment.newInstance(feature, args)
        if (fragment.isAdded) return
        add(binding.llFeatures.id, fragment, featureTag)
    }

    companion object {
        fun <T : BaseCardDetailFragment<*>> KClass<T>.createFeature(arg: Bundle): T {
            // Calls the first constructor with no arguments, so each feature class needs a
            // no-argument constructor first; otherwise call throws.
            val fragment = constructors.first().call()
            fragment.arguments = arg
            return fragment
        }
    }
}
