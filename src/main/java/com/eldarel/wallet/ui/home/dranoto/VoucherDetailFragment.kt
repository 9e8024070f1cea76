/*
 * Shows one voucher's details from a VoucherDetailViewModel built from the "arg_request" argument,
 * and drives its redeem, hide and remove actions. observeData watches the view model's voucher
 * state: Loading shows a shimmer, Success renders through renderVoucher and then loads nearby
 * stores, and Failure reports the error and navigates back. The redeem button branches on the
 * voucher's redeem method into a wallet sheet, a delivery-or-in-store choice, or an in-store sheet
 * that collects a cashier code and sometimes an amount before calling redeemVoucher. An event bus
 * subscription reloads the voucher when a notification deeplink resolves to one. analyticBundle is
 * assigned on the first Success and read by the later action logging, so those paths assume a
 * voucher has already loaded.
 */
package com.eldarel.wallet.ui.home.dranoto

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.text.parseAsHtml
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeliverySheetBinding
import app.binding.FragmentVoucherDetailBinding
import app.binding.RedeemSheetBinding
import app.push.NotificationBroadcast
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.DateFormatter
import app.util.DeepLinkHelper
import app.util.DiscountCalculator.DiscountResult
import app.util.EventBus
import app.util.dp
import app.util.encodeBarcode
import app.util.hide as gone
import app.util.handleFragmentError
import app.util.loadHtml
import app.util.loadUrl
import app.util.navigateBack
import app.util.sendCampaignFromFragment
import app.util.setGrayscale
import app.util.showCardActionDialog
import app.util.showConfirmDialog
import app.util.showFragmentToast
import app.util.showToastRes
import app.util.toDateSimpleOrNull
import app.util.toHtmlSpanned
import app.util.show as visible
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity.VoucherRequest
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.openStoreInMaps
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher
import com.eldarel.wallet.ui.activities.ExternalWebActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.common.voucher.WebContentBottomSheet
import app.util.viewBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.max
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.card.CardActionType
import app.loading.DranotoHideDialog
import ui.store.StoreListAdapter
import com.eldarel.wallet.ui.common.store.StoreListBottomSheetFragment
import app.core3.DeeplinkParser.Destination
import app.history.mapper.RequestState
import app.history.mapper.Voucher2
import app.history.mapper.Voucher2.DeliveryOption
import app.history.mapper.Voucher2.InStoreOption
import app.history.mapper.Voucher2.RedeemInfo
import app.history.mapper.Voucher2.RedeemMethod.CodeMethod
import app.history.mapper.Voucher2.RedeemMethod.CombinedMethod
import app.history.mapper.Voucher2.RedeemMethod.LinkMethod
import app.history.mapper.Voucher2.VoucherSource
import app.history.mapper.Voucher2.VoucherStatus

/**
 * Implements the EasyPermissions callbacks so the location request raised in observeData reports
 * back to onPermissionsGranted and onPermissionsDenied here.
 */
class VoucherDetailFragment : BaseFragment(R.layout.fragment_voucher_detail), EasyPermissions.PermissionCallbacks {
    /**
     * Scoped to the hosting activity, so cardNumber, isArchive and updateVisibility are shared
     * with the activity's other fragments rather than owned by this screen.
     */
    private val sharedViewModel by viewModels<VoucherViewModel>({ requireActivity() })
    /**
     * Requires the "arg_request" parcelable set by the argument builders below. The assertion
     * throws if it is missing.
     */
    private val viewModel by viewModels<VoucherDetailViewModel> {
        val request = requireArguments().getParcelable<VoucherRequest>("arg_request")!!
        // The factory ignores the requested class and always builds VoucherDetailViewModel, which
        // is why the result needs an unchecked cast.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The card number and archive flag are read from the shared view model at the
                // moment the detail view model is first created.
                return VoucherDetailViewModel(request, sharedViewModel.cardNumber, sharedViewModel.isArchive) as T
            }
        }
    }
    private val binding by viewBinding(FragmentVoucherDetailBinding::bind)
    /**
     * Built lazily on first access. renderVoucher checks isShowing before anything else, so the
     * dialog is created during the first render, when binding and viewModel.request are both
     * available.
     */
    private val redeemSheet by lazy {
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            // On show, the peek height is set to the full screen height taken from system display
            // metrics, so the sheet opens at full height instead of partly collapsed.
            setOnShowListener {
                val sheetDialog = it as BottomSheetDialog
                val parentLayout =
                    sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                parentLayout?.let { view ->
                    BottomSheetBehavior.from(view).peekHeight = Resources.getSystem().displayMetrics.heightPixels
                }
            }
            // Inflated against the coordinator only for layout parameters and not attached there;
            // setContentView below puts it in the dialog. showRedeemSheet later finds llContent
            // and binds it again, so that id must be on this root.
            val sheetBinding = RedeemSheetBinding.inflate(layoutInflater, binding.coordinator, false)
            val code = viewModel.request.number
            // The QR code encodes the request number once, when the sheet is created, at 450 by
            // 450. If encodeBarcode returns null, the image view is left empty.
            encodeBarcode(
                code,
                BarcodeFormat.QR_CODE,
                450,
                450
            )?.let { bitmap -> sheetBinding.qrImage.setImageBitmap(bitmap) }
            sheetBinding.tvCode.text = code
            sheetBinding.etAmount.addTextChangedListener(AmountTextWatcher(sheetBinding.etAmount))
            sheetBinding.btnClose.setOnClickListener { dismiss() }
            // The same dialog is reused on every redeem, so dismissing clears all three inputs and
            // focus. Each later showing then starts blank.
            setOnDismissListener {
                sheetBinding.etCashierCode.text?.clear()
                sheetBinding.etReceiptNumber.text?.clear()
                sheetBinding.etAmount.text?.clear()
                sheetBinding.root.clearFocus()
            }
            setContentView(sheetBinding.root)
        }
    }
    /**
     * The listeners set here only dismiss. showDeliverySheet replaces them on each call with
     * listeners that carry the current delivery and in-store options.
     */
    private val deliverySheet by lazy {
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setOnShowListener {
                val sheetDialog = it as BottomSheetDialog
                val parentLayout =
                    sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                parentLayout?.let { view ->
                    BottomSheetBehavior.from(view).peekHeight = Resources.getSystem().displayMetrics.heightPixels
                }
            }
            val sheetBinding = DeliverySheetBinding.inflate(layoutInflater, binding.coordinator, false)
            sheetBinding.btnInStore.setOnClickListener { dismiss() }
            sheetBinding.btnDelivery.setOnClickListener { dismiss() }
            setContentView(sheetBinding.root)
        }
    }
    /**
     * Assigned in trackVoucherView on the first Success. The redeem, hide and remove logging reads
     * it, and the options menu that leads to hide and remove only opens after a Success.
     */
    lateinit var analyticBundle: Bundle
    /**
     * Lives on the fragment instance, not the view, so returning to this screen with a recreated
     * view does not log the detail view again.
     */
    private var analyticsSent = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        view.initToolbar(R.string.label_dranoto)
        // setupViews must run before observeData. setCodes casts rvCodes.adapter to
        // DranoToCodeAdapter, and that adapter is only installed here.
        setupViews()
        observeData()
    }

    private fun setupViews() = with(binding) {
        // This is only the initial state. renderVoucher sets the button again from the voucher
        // status on every Success.
        if (viewModel.isArchived) {
            btRedeem.gone()
        } else {
            btRedeem.visible()
        }
        rvCodes.adapter = DranoToCodeAdapter()
        rvCodes.layoutManager = LinearLayoutManager(rvCodes.context)

        btBack.setOnClickListener(::onBackClick)
        btOptions.setOnClickListener(::onOptionsClick)
        btCodes.setOnClickListener(::onCodesClick)
        bLoadingRefresh.setOnClickListener(::onRetryClick)
        btRedeem.setOnClickListener(::onRedeemClick)
    }

    /**
     * Subscribes when the fragment instance is constructed, independent of the view lifecycle, and
     * stays active until onDestroy disposes it. Both voucher destination types pass their mId and
     * number, and the view model decides whether a reload is needed.
     */
    private val disposables = EventBus.ofType(NotificationBroadcast::class.java)
        .subscribe {
            val result = DeepLinkHelper.resolveDeepLink(requireContext(), it.deeplink)
            when (result) {
                is Destination.EGiftDestination -> {
                    viewModel.reloadIfChanged(result.mId, result.number)
                }
                is Destination.VoucherDestination.EGiftVoucher -> {
                    viewModel.reloadIfChanged(result.mId, result.number)
                }
                else -> {}
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        if (disposables.isDisposed.not()) disposables.dispose()
    }

    private fun observeData() = with(binding) {
        // A denied location asks for fine location with request code 1. onPermissionsGranted
        // matches that code and reloads the nearby stores.
        viewModel.locationDenied.observe(viewLifecycleOwner) { isDenied ->
            if (isDenied == true) {
                val request =
                    PermissionRequest.Builder(this@VoucherDetailFragment, 1, Manifest.permission.ACCESS_FINE_LOCATION)
                        .setRationale(getString(R.string.permission_title_location) + "\n" + getString(R.string.permission_location_here))
                        .build()
                EasyPermissions.requestPermissions(request)
            }
        }
        // Success is tracked before the redeem info is checked, so vouchers of the Other kind are
        // logged too before the screen leaves.
        viewModel.voucher.observe(viewLifecycleOwner) {
            if (it is RequestState.Loading) showLoading()
            if (it is RequestState.Success) {
                val data = it.result
                trackVoucherView(data)
                val redeemInfo = data.redeemInfo
                // Other redeem info is not rendered here: its URL opens in WebViewActivity and
                // this screen closes. It pops the navigation stack when there is a current
                // destination and otherwise falls back to the activity's back handling.
                if (redeemInfo is RedeemInfo.Other) {
                    openWebView(redeemInfo.url)
                    val navController = findNavController()
                    if (navController.currentDestination != null) {
                        navController.popBackStack()
                    } else {
                        activity?.onBackPressed()
                    }
                } else {
                    renderVoucher(data)
                    viewModel.selectedBrand = data.brand
                    viewModel.loadStore()
                    showContent()
                }
            } else if (it is RequestState.Failure) {
                showContent()
                handleFragmentError(it.error, onErrorResponse = { response ->
                    if (response?.errorCode == "EgiftNotAssociatedThisUser") {
                        activity?.application?.showToastRes(R.string.error_voucher_not_exist)
                    } else {
                        handleFragmentError(it.error)
                    }
                })
                navigateBack()
            }
        }
        // A null value is ignored and an empty list hides the section. Otherwise at most 5 stores
        // are listed, and the see-all link appears only when more exist. For example, 8 stores
        // show 5 rows plus the link, and the link opens a sheet with all 8.
        viewModel.storeInfo.observe(viewLifecycleOwner) {
            it ?: return@observe
            val stores = it.stores
            if (stores.isNullOrEmpty()) {
                lytStoreAcceptance.gone()
            } else {
                lytStoreAcceptance.visible()
                val storeAdapter = StoreListAdapter { store -> openStoreInMaps(store) }
                rvStoreAcceptance.adapter = storeAdapter
                storeAdapter.stores = stores.take(5)
                lytStoreAcceptance.visible()
                if (stores.size > 5) {
                    tvStoreNearSeeAll.visible()
                    tvStoreNearSeeAll.setOnClickListener {
                        StoreListBottomSheetFragment().apply { arguments = StoreListBottomSheetFragment.createArgs(stores) }.show(childFragmentManager, "tag")
                    }
                } else {
                    tvStoreNearSeeAll.gone()
                }
            }
        }
    }

    /**
     * Any open sheet is dismissed first, so a reload never leaves a sheet holding the options of
     * the previous voucher state.
     */
    private fun renderVoucher(data: Voucher2): Unit = with(binding) {
        if (redeemSheet.isShowing) redeemSheet.dismiss()
        if (deliverySheet.isShowing) deliverySheet.dismiss()
        btRedeem.isVisible = data.voucherStatus == VoucherStatus.ACTIVE
        // Codes are filled only for USED vouchers. Pending passes true so the fetch button can
        // appear while no codes are present, and the other kinds pass false.
        when (val info = data.redeemInfo) {
            is RedeemInfo.Codes -> {
                if (data.voucherStatus == VoucherStatus.USED) setCodes(info.codes, false)
            }
            is RedeemInfo.Pending -> {
                if (data.voucherStatus == VoucherStatus.USED) setCodes(info.codes, true)
            }
            is RedeemInfo.Progress -> {
                if (data.voucherStatus == VoucherStatus.USED) setCodes(info.codes, false)
                val codes = info.codes
                val text = info.date
                // No codes yet while the redemption is still being processed
                if (codes.isNullOrEmpty() && !text.isNullOrBlank()) {
                    gContent.gone()
                    clLoadingProgress.visible()
                    tvLoading.text = requireContext()
                        .getString(R.string.sub_title_voucher_on_progress)
                        .parseAsHtml()
                    showContent()
                    return
                } else {
                    gContent.visible()
                    clLoadingProgress.gone()
                }
            }
            else -> {}
        }
        tvDranotoTitle.text = data.name
        val date = data.expiredDate
        if (date.isNullOrBlank()) tvExpiredDate.gone() else {
            // The label is a format string filled with the parsed expiry date. The status block
            // below reuses the same raw date for the EXPIRED subtitle.
            tvExpiredDate.text = resources.getString(R.string.label_expires_on).format(date.toDateSimpleOrNull())
            tvExpiredDate.visible()
        }
        ivDranotoImage.loadUrl(data.imageUrl)
        if (data.isGrayed) {
            ivDranotoImage.setGrayscale(data.isGrayed)
            btRedeem.gone()
        }

        val overview = data.overview
        if (overview.isNullOrBlank()) lytOverview.gone() else {
            lytOverview.visible()
            val concatenate = overview.toHtmlSpanned()
            tvOverview.text = concatenate
            // Posting defers the check until the view has been laid out. If layout is still null,
            // shownText is null and differs from the full text, so the link is shown.
            tvOverview.post {
                // Show "see all" only when the text got truncated
                val shownText = tvOverview.layout?.text?.toString()
                if (concatenate.toString() != shownText) {
                    tvSeeAllOverview.visible()
                } else {
                    tvSeeAllOverview.gone()
                }
            }
            // The full overview is passed to the shared web content sheet with the overview title.
            // The terms section below reuses the same navigation action.
            tvSeeAllOverview.setOnClickListener {
                navigate(
                    R.id.action_voucherDetailFragment_to_termsConditionBottomSheet,
                    WebContentBottomSheet.createArgs(overview, getString(R.string.overview))
                )
            }
        }
        val terms = data.terms
        if (terms.isNullOrBlank()) lytTnc.gone() else {
            lytTnc.visible()
            wvTnc.settings.allowFileAccess = true
            wvTnc.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // The terms web view is capped in height once its content is measured. Tapped links
            // are handed to other apps instead of loading inside the view.
            wvTnc.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // contentHeight and the 250 limit both go through dp() before they are
                    // compared. For example, a content height of 400 exceeds 250, so the view is
                    // fixed at the 250 height and the see-all link appears.
                    val height = dp(view?.contentHeight ?: 0)
                    val pHeight = dp(250)
                    if (height > pHeight) {
                        tvSeeAllTnc.visible()
                        view?.updateLayoutParams<ConstraintLayout.LayoutParams> { this.height = pHeight }
                    } else tvSeeAllTnc.gone()
                    super.onPageFinished(view, url)
                }

                // Each tapped link is sent as an ACTION_VIEW intent, and a missing handler is
                // silently ignored. Returning true means the web view never navigates away from
                // the terms itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
            }
            wvTnc.loadHtml(terms)
            tvSeeAllTnc.setOnClickListener {
                navigate(
                    R.id.action_voucherDetailFragment_to_termsConditionBottomSheet,
                    WebContentBottomSheet.createArgs(terms, getString(R.string.label_terms_and_condition))
                )
            }
        }
        // The guide text depends on the voucher source. INTERNAL has a single fixed guide, the
        // four listed sources choose by redeem channel, and any other source hides both guide
        // views.
        when (data.source) {
            VoucherSource.INTERNAL -> {
                tvGuide.visibility = View.VISIBLE
                tvGuide.setText(R.string.label_internal_redeem_guide)
                tvGuideLink.visibility = View.GONE
            }
            VoucherSource.TOKOPEDIA, VoucherSource.BLIBLI, VoucherSource.EXTERNAL, VoucherSource.INTEGRATION -> {
                val isInStoreOnly: Boolean
                val isOnlineOnly: Boolean
                // INTEGRATION reads its channel flags from CodeMethod and the other three from
                // LinkMethod. If the cast fails, both flags are false and the combined guide is
                // used. For example, inStore true with online false gives the in-store guide.
                if (data.source == VoucherSource.INTEGRATION) {
                    isInStoreOnly = (data.redeemMethod as? CodeMethod)?.inStore == true && (data.redeemMethod as? CodeMethod)?.online == false
                    isOnlineOnly = (data.redeemMethod as? CodeMethod)?.online == true && (data.redeemMethod as? CodeMethod)?.inStore == false
                } else {
                    isInStoreOnly = (data.redeemMethod as? LinkMethod)?.inStore == true && (data.redeemMethod as? LinkMethod)?.online == false
                    isOnlineOnly = (data.redeemMethod as? LinkMethod)?.online == true && (data.redeemMethod as? LinkMethod)?.inStore == false
                }
                if (isInStoreOnly) {
                    tvGuide.setText(R.string.label_redeem_guide_in_store)
                } else if (isOnlineOnly) {
                    tvGuide.setText(R.string.label_redeem_guide_online)
                } else {
                    tvGuide.setText(R.string.label_redeem_guide_in_store_and_online)
                }
                tvGuide.visibility = View.VISIBLE
                tvGuideLink.visibility = View.GONE
                // Two sources override the channel-based text with their own guide. One of them
                // also shows tvGuideLink, whose displayed text is the URL opened in
                // ExternalWebActivity.
                if (data.source == VoucherSource.TOKOPEDIA) {
                    tvGuideLink.visibility = View.VISIBLE
                    tvGuideLink.setText(R.string.link_e_voucher_tokopedia)
                    tvGuideLink.setOnClickListener {
                        startActivity(ExternalWebActivity.createIntent(requireContext(), tvGuideLink.text.toString()))
                    }
                    tvGuide.setText(R.string.label_tokopedia_redeem_guide)
                } else if (data.source == VoucherSource.BLIBLI) {
                    tvGuide.setText(R.string.label_blibli_redeem_guide)
                }
            }
            else -> {
                tvGuide.gone()
                tvGuideLink.gone()
                tvGuideLink.gone()
            }
        }
        // Only ACTIVE vouchers hide the status layout and show the redeem button. Every other
        // status gets a title, an optional subtitle and location, and a theme value.
        if (data.voucherStatus == VoucherStatus.ACTIVE) {
            slStatus.gone()
            btRedeem.visible()
        } else {
            btRedeem.gone()
            val title = when (data.voucherStatus) {
                VoucherStatus.USED -> getString(R.string.label_successfully_redeemed)
                VoucherStatus.EXPIRED -> getString(R.string.label_balance_expired)
                VoucherStatus.SUSPENDED -> getString(R.string.label_e_voucher_suspended)
                VoucherStatus.INACTIVE -> getString(R.string.label_e_voucher_inactive)
                else -> ""
            }
            // USED shows the redeem date formatted by DateFormatter, with a dash fallback
            // suggested by its name, and EXPIRED shows the expiry date. Other statuses get no
            // subtitle, and the title is empty for statuses not listed.
            val subtitle = when (data.voucherStatus) {
                VoucherStatus.USED -> getString(R.string.label_used_on, DateFormatter.formatDateOrDash(data.redeemInfo.date))
                VoucherStatus.EXPIRED -> date.toDateSimpleOrNull()
                else -> null
            }
            val location = when (data.voucherStatus) {
                VoucherStatus.USED -> data.redeemInfo.location
                else -> null
            }
            val theme = when (data.voucherStatus) {
                VoucherStatus.USED -> 2
                else -> 0
            }
            slStatus.visible()
            slStatus.setTitle(title)
            slStatus.setSubtitle(subtitle)
            slStatus.setLocation(location)
            slStatus.setTheme(theme)
        }
        // The single code row appears only for Codes redeem info and shows the voucher's own code.
        // This is separate from the code list filled by setCodes.
        if (data.redeemInfo is RedeemInfo.Codes) {
            llDranoToCode.visible()
            tvDranoToCode.text = data.code
        } else {
            llDranoToCode.gone()
        }
    }

    private fun trackVoucherView(data: Voucher2) {
        // Guards against repeat logging. The flag is set once the view events are logged, so
        // later Success states do not log them again.
        if (analyticsSent) return
        // The bundle is built from the first successful voucher and kept for every later event,
        // including redeem, hide and remove.
        analyticBundle = AnalyticsTracker.EventParams.voucherBundle(data)
        // The view event name depends on status. ACTIVE and USED have their own names, and every
        // other status is logged as inactive.
        val viewEventName = when (data.voucherStatus) {
            VoucherStatus.ACTIVE -> "E-Voucher Detail"
            VoucherStatus.USED -> "E-Voucher Detail - Redeemed"
            else -> "E-Voucher Detail - Inactive"
        }
        AnalyticsTracker.getInstance().logView(viewEventName, analyticBundle)
        AnalyticsTracker.getInstance().logEvent("view_voucher_detail", analyticBundle)
        analyticsSent = true
        val option = viewModel.request
        // Only requests opened from a deep link log the extra event. Its params add a type entry
        // in front of the voucher bundle before the campaign is sent.
        if (option.isDeepLink) {
            val params = Bundle().apply {
                putString("type", "e_voucher")
                putAll(analyticBundle)
            }
            // A null source counts as "Push Notification". Any other source returns early, which
            // skips the campaign event.
            val eventName = when (option.source ?: "Push Notification") {
                "Push Notification" -> "open_deep_link"
                "Inbox" -> "select_notification"
                else -> return
            }
            AnalyticsTracker.getInstance().logEvent(eventName, params)
            sendCampaignFromFragment(params)
        }
    }

    /**
     * Paired with showContent. Loading hides the container, the redeem button and the
     * bLoadingRefresh view while the shimmer and progress bar run.
     */
    private fun showLoading() = with(binding) {
        btRedeem.gone()
        shimmerLayout.visible()
        shimmerLayout.startShimmerAnimation()
        lyContainer.gone()
        bLoadingRefresh.gone()
        pbLoading.visible()
    }

    /**
     * bLoadingRefresh is revealed with the content, and its click reloads the voucher through
     * onRetryClick. The redeem button is left for renderVoucher to set.
     */
    private fun showContent() = with(binding) {
        shimmerLayout.stopShimmerAnimation()
        shimmerLayout.gone()
        lyContainer.visible()
        bLoadingRefresh.visible()
        pbLoading.gone()
    }

    /**
     * Does nothing until the voucher has loaded successfully. The dialog receives the archive
     * state to choose which actions to offer, and each action asks for confirmation before calling
     * the view model.
     */
    private fun showOptionsMenu() {
        if (viewModel.voucher.value is RequestState.Success) {
            val data = viewModel.request
            val isHidden = viewModel.isArchived
            DranotoHideDialog(
                requireContext(),
                isHidden,
                data.walletId,
                data.number,
                object : DranotoHideDialog.DranotoHideListener {
                    override fun onHide() {
                        showConfirmDialog(
                            getString(R.string.dialog_title_hide),
                            getString(R.string.dialog_content_hide_e_voucher),
                            R.drawable.img_dialog_hide,
                            getString(R.string.button_hide_card),
                            { setHidden(true) },
                            getString(R.string.button_cancel)
                        )
                    }

                    override fun onRemove() {
                        showConfirmDialog(
                            getString(R.string.dialog_title_remove),
                            getString(R.string.dialog_content_remove_e_voucher),
                            R.drawable.img_dialog_delete,
                            getString(R.string.button_remove_card),
                            ::requestRemoveVoucher,
                            getString(R.string.button_cancel)
                        )
                    }

                    override fun onUnhide() {
                        showConfirmDialog(
                            getString(R.string.dialog_title_unarchive),
                            getString(R.string.dialog_content_unarchive_e_voucher),
                            R.drawable.img_dialog_unhide,
                            getString(R.string.button_unhide_card),
                            { setHidden(false) },
                            getString(R.string.button_cancel)
                        )
                    }

                    override fun onCancel() {}
                }).show()
        }
    }

    /**
     * An empty or null list is submitted as empty, and the adapter is notified only when codes
     * exist. The fetch button shows only when there are no codes and fetching is allowed. For
     * example, an empty list with true shows the button, while any codes hide it.
     */
    private fun setCodes(codes: List<String>?, showFetchButton: Boolean) = with(binding) {
        val adapter = rvCodes.adapter as DranoToCodeAdapter
        adapter.submit(codes ?: emptyList())
        val hasCodes = codes.isNullOrEmpty().not()
        if (hasCodes) adapter.notifyDataSetChanged()
        btCodes.isGone = hasCodes || showFetchButton.not()
    }

    /**
     * Binds again to the existing dialog content and rewires both buttons with this call's
     * options, then shows the sheet. The content lookup relies on the lazy sheet having set its
     * content.
     */
    private fun showDeliverySheet(delivery: DeliveryOption, inStore: InStoreOption) {
        val view = deliverySheet.findViewById<View>(R.id.llContent)!!
        val sheetBinding = DeliverySheetBinding.bind(view)
        sheetBinding.btnDelivery.setOnClickListener { onDeliveryClick(delivery) }
        sheetBinding.btnInStore.setOnClickListener { onInStoreClick(inStore) }
        deliverySheet.show()
    }

    /**
     * A delivery option without a URL finishes the activity with the voucher number as its result.
     * One with a URL opens it in the web view, and the choice sheet closes either way.
     */
    private fun onDeliveryClick(deliveryInfo: DeliveryOption) {
        val url = deliveryInfo.url
        if (url.isNullOrBlank()) finishWithResult() else openWebView(url)
        deliverySheet.dismiss()
    }

    /**
     * The in-store choice moves on to the redeem sheet, and the choice sheet is then dismissed.
     */
    private fun onInStoreClick(inStoreInfo: InStoreOption) {
        showRedeemSheet(inStoreInfo)
        deliverySheet.dismiss()
    }

    /**
     * The amount section is shown only when the in-store option is present and allowed. A null
     * option, as from a combined method without in-store info, asks only for the cashier code and
     * receipt.
     */
    private fun showRedeemSheet(redeemInfo: InStoreOption?) {
        val view = redeemSheet.findViewById<LinearLayout>(R.id.llContent)!!
        val binding = RedeemSheetBinding.bind(view)
        val needAmount = redeemInfo?.allowed ?: false
        binding.llRedeemBody.isVisible = needAmount
        binding.btnSubmit.setOnClickListener { onRedeemConfirm(binding, needAmount) }
        redeemSheet.show()
    }

    private fun openWebView(url: String) {
        val intent = WebViewActivity.createIntent(requireActivity(), url, getString(R.string.label_dranoto))
        startActivity(intent)
    }

    /**
     * Validates the sheet's inputs and turns the entered amount into the amount left to pay before
     * redeeming. A below-minimum amount stops here with a toast and keeps the sheet open.
     */
    private fun onRedeemConfirm(
        binding: RedeemSheetBinding,
        needAmount: Boolean,
    ) {
        // The cashier code is always required, and the amount too when it is needed. Each
        // missing field gets its own error.
        val cashierBlank = binding.etCashierCode.text.isNullOrBlank()
        val amountBlank = needAmount && binding.etAmount.text.isNullOrBlank()
        if (cashierBlank || amountBlank) {
            if (amountBlank) {
                binding.etAmount.error = resources.getString(R.string.error_fill_field)
                    .format(resources.getString(R.string.placeholder_amount))
            }
            if (cashierBlank) {
                binding.etCashierCode.error = resources.getString(R.string.error_fill_field)
                    .format(resources.getString(R.string.cashier_code))
            }
            return
        }
        val discount = if (needAmount) {
            // The locale grouping separator is stripped before parsing, and unparseable text
            // counts as 0.0. For example, "150,000" in a locale using a comma becomes 150000.0.
            val amount = binding.etAmount.text.toString()
                .replace(DecimalFormatSymbols().groupingSeparator.toString(), "")
                .toDoubleOrNull() ?: 0.0
            when (val result = viewModel.calculateRedemption(amount)) {
                is DiscountResult.BelowMinimum -> {
                    showFragmentToast(
                        getString(R.string.input_minimum_transaction)
                            .format(CurrencyFormatter.formatWhole(result.minTransaction))
                    )
                    return
                }
                is DiscountResult.Discounted -> {
                    // The discount is subtracted and floored at zero, then formatted with up to
                    // two decimals using the default locale's symbols. For example, 150000 minus
                    // 20000 gives "130000", and 80 minus 100 gives "0".
                    DecimalFormat("0.##").format(max(amount - result.discount, 0.0))
                }
            }
        } else null
        // The cashier code is sent as the passcode and the receipt number as the bill number. The
        // sheet is dismissed at once, and progress and errors then come through the redeemVoucher
        // callback.
        redeemVoucher(binding.etCashierCode.text.toString(), binding.etReceiptNumber.text.toString(), amount = discount)
        redeemSheet.dismiss()
    }

    /**
     * Shared by both redeem paths: the in-store sheet passes a cashier code, bill number and
     * amount, while the wallet sheet passes only the method's url as the passcode.
     */
    private fun redeemVoucher(
        passcode: String,
        billNumber: String? = null,
        amount: String? = null,
    ) {
        // The loader shows only while Loading and is hidden for every other state. On success, the
        // redeem is logged and the shared view model is asked to update visibility.
        val callback: (RequestState<Boolean>) -> Unit = { std ->
            if (std is RequestState.Loading) loader?.show() else loader?.hide()
            if (std is RequestState.Success) {
                AnalyticsTracker.getInstance().logEvent("redeem_voucher_detail", analyticBundle)
                sharedViewModel.updateVisibility(true, true)
            } else if (std is RequestState.Failure) {
                handleFragmentError(std.error)
            }
        }
        viewModel.redeemVoucher(passcode, billNumber, amount, callback)
    }

    /**
     * Returns RESULT_OK with the voucher number to whatever started the activity. It does nothing
     * when the fragment is no longer attached.
     */
    private fun finishWithResult() {
        val activity = activity ?: return
        val resultIntent = Intent().apply { putExtra("voucher_number", viewModel.request.number) }
        activity.apply {
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Does nothing until a voucher is loaded. Link and code methods open a wallet sheet. A
     * combined method with both options offers the choice sheet, with delivery alone goes straight
     * to it, and otherwise opens the redeem sheet with its possibly null in-store option.
     */
    private fun onRedeemClick(view: View) {
        val voucher = viewModel.currentVoucher ?: return
        when (val method = voucher.redeemMethod) {
            is LinkMethod -> WalletSheet(view.context, method) { redeemVoucher(method.url) }.show()
            is CodeMethod -> WalletSheet(view.context, method) { redeemVoucher(method.url) }.show()
            is CombinedMethod -> {
                val delivery = method.delivery
                val inStore = method.inStore
                if (delivery != null && inStore != null) {
                    showDeliverySheet(delivery, inStore)
                } else if (delivery != null) {
                    val url = delivery.url
                    if (url.isNullOrBlank()) finishWithResult() else openWebView(url)
                } else {
                    showRedeemSheet(inStore)
                }
            }
            else -> {}
        }
    }

    private fun onBackClick(view: View) {
        navigateBack()
    }

    private fun onOptionsClick(view: View) {
        showOptionsMenu()
    }

    private fun onCodesClick(view: View) {
        loadCodes()
    }

    private fun onRetryClick(view: View) {
        viewModel.loadVoucher()
    }

    /**
     * The progress bar is visible only while loading. Fetched codes are shown with fetching still
     * allowed, so an empty result keeps the fetch button visible for another try.
     */
    private fun loadCodes() {
        viewModel.getExternalCode {
            binding.pbCodes.isVisible = it is RequestState.Loading
            if (it is RequestState.Success) {
                setCodes(it.result, true)
            } else if (it is RequestState.Failure) {
                handleFragmentError(it.error)
            }
        }
    }

    /**
     * Called from the confirm dialog with true to hide and false to unhide. Each state logs a
     * request, success or failure event under the matching name. Success refreshes the shared
     * visibility and shows an action dialog that navigates back when closed.
     */
    fun setHidden(hide: Boolean) {
        viewModel.moveVoucher(hide) {
            if (it is RequestState.Loading) {
                loader?.show()
                AnalyticsTracker.getInstance().logEvent(
                    if (hide) "hide_e_voucher_request" else
                        "show_e_voucher_request",
                    analyticBundle
                )
            } else {
                loader?.dismiss()
            }
            if (it is RequestState.Success) {
                AnalyticsTracker.getInstance().logEvent(if (hide) "hide_e_voucher_success" else
                    "show_e_voucher_success", analyticBundle)
                sharedViewModel.updateVisibility(true, true)
                showCardActionDialog((if (hide) CardActionType.HIDE else CardActionType.UNHIDE).type) { navigateBack() }
            } else if (it is RequestState.Failure) {
                AnalyticsTracker.getInstance().logEvent(if (hide) "hide_e_voucher_failed" else
                    "show_e_voucher_failed", analyticBundle)
                handleFragmentError(it.error)
            }
        }
    }

    /**
     * Follows the same flow as setHidden: the request is logged on Loading, and success refreshes
     * the shared visibility before the remove dialog navigates back. Failure is logged and then
     * passed to the default error handling.
     */
    private fun requestRemoveVoucher() {
        viewModel.deleteDranoTo {
            if (it is RequestState.Loading) {
                loader?.show()
                AnalyticsTracker.getInstance().logEvent("remove_e_voucher_request",
                    analyticBundle)
            }
            else loader?.dismiss()
            if (it is RequestState.Success) {
                sharedViewModel.updateVisibility(true, true)
                AnalyticsTracker.getInstance().logEvent("remove_e_voucher_success",
                    analyticBundle)
                showCardActionDialog(CardActionType.REMOVE.type) { navigateBack() }
            } else if (it is RequestState.Failure) {
                AnalyticsTracker.getInstance().logEvent("remove_e_voucher_failed",
                    analyticBundle)
                handleFragmentError(it.error)
            }
        }
    }

    /**
     * Only a permanent denial leads anywhere, opening the app settings dialog. A normal denial
     * leaves the store section as it is.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        activity?.let {
            if (EasyPermissions.somePermissionPermanentlyDenied(it, perms)) {
                AppSettingsDialog.Builder(it).build().show()
            }
        }
    }

    /**
     * Only request code 1, the location request from observeData, is handled. It reloads the
     * nearby stores now that location is available.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            1 -> viewModel.loadStore()
        }
    }

    /**
     * These return argument bundles for navigation, not fragment instances. The Voucher and
     * Voucher2 variants pass false and null for the third and fourth request fields.
     */
    companion object {
        fun createArguments(request: VoucherRequest) =
            bundleOf("arg_request" to request)
        /**
         * Null numbers and mIds become empty strings. buildArgs below fills the number field from
         * the voucher's code.
         */
        fun createArguments(voucher: Voucher) =
            bundleOf("arg_request" to VoucherRequest(voucher.number.orEmpty(), voucher.merchantMId.orEmpty(), false, null, voucher.walletId))
        fun buildArgs(voucher: Voucher2) =
            bundleOf("arg_request" to VoucherRequest(voucher.code.orEmpty(), voucher.mId.orEmpty(), false, null, voucher.walletId))
    }
}
