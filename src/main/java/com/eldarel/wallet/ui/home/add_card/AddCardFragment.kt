/*
 * Runs a screen that adds a card, either by scanning a code with a camera scanner child fragment
 * or by typing a number into a bottom-sheet input. Scanned text is routed by its content.
 * Digit-only text is treated as a card number, parsed referral and register links go to a referral
 * lookup, web links open a web screen, and anything else is sent as a point-of-sale invoice. Each
 * view model call takes a callback that shows the loader while loading. It then either navigates,
 * shows a receipt dialog, or shows a message and re-arms the scanner with resetDetected. Camera
 * permission decides whether the scanner is attached, and the sheet state drives the keyboard and
 * action panel.
 */
package com.eldarel.wallet.ui.home.add_card

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import binding.FragmentAddCardFragmentBinding
import model.PosQrContent
import app.history.mapper.RequestState
import app.history.mapper.ScanToEarn
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.UrlParser
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.makeInvisible
import app.util.show as makeVisible
import app.util.navigateBack
import app.util.showFragmentSnackbar
import app.util.showFragmentToastRes
import app.util.handleFragmentError
import util.showMessageDialog
import app.util.showReceiptDialog
import app.util.toggleKeyboardFragment
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.eldarel.scanner.ScanFragment
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.CardInputView
import app.util.viewBinding
import org.koin.android.ext.android.inject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class AddCardFragment : BaseFragment(R.layout.fragment_add_card_fragment),
    EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Request code passed to EasyPermissions; the permission callbacks below ignore
         * requestCode, so every grant or denial gets the same handling.
         */
        private const val REQUEST_PERMISSION_CODE_CAMERA = 2
    }

    private val binding by viewBinding(FragmentAddCardFragmentBinding::bind)
    /**
     * Assigned in setupViews from binding.bottomSheet and null before that, which is why every
     * access uses a safe call.
     */
    private var behavior: BottomSheetBehavior<LinearLayout>? = null

    private val viewModel: AddCardViewModel by inject()

    /**
     * Built once on first use and reused, so each successful checkCameraPermission replaces the
     * same instance into lyScanCamera and onResume can test its isAdded flag.
     */
    private val scanFragment by lazy {
        ScanFragment().apply {
            setBarcodeListener {
                // Only text made wholly of digits counts as a card number, e.g. "12345" goes to
                // submitCardNumber while a URL falls through to link parsing.
                if (TextUtils.isDigitsOnly(it)) {
                    AnalyticsTracker.getInstance().logEvent("scan_card")
                    submitCardNumber(it)
                } else {
                    when (val link = UrlParser.parseLink(it)) {
                        is UrlParser.DeepLink.ReferralLink -> {
                            AnalyticsTracker.getInstance().logEvent("scan_referral")
                            submitReferral(link.code)
                        }
                        is UrlParser.DeepLink.RegisterLink -> {
                            AnalyticsTracker.getInstance().logEvent("scan_referral")
                            submitReferral(link.code)
                        }
                        is UrlParser.DeepLink.WebLink -> {
                            AnalyticsTracker.getInstance().logEvent("scan_web")
                            val bundle = Bundle().apply { putString("url-web", link.url) }
                            navigate(R.id.action_addCardFragment_to_tadaWebFragment, bundle)
                        }
                        else -> {
                            AnalyticsTracker.getInstance().logEvent("scan_invoice")
                            submitInvoice(it)
                        }
                    }
                }
                // Every branch returns true; re-arming detection is left to the resetDetected
                // calls in the result handlers and in onResume.
                true
            }
        }
    }

    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * Keeps keyboard and action panel in step with the sheet: collapsed hides the keyboard and
     * shows the panel, expanded toggles the keyboard and hides the panel, and other states such as
     * dragging change nothing.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            println("STATE: $newState")
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    hideKeyboardFragment()
                    showActionPanel()
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    toggleKeyboardFragment()
                    hideActionPanel()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            /* no-op */
        }
    }

    /**
     * Typed numbers go through the same submitCardNumber as scanned ones, and focus changes set
     * the sheet state, which in turn fires bottomSheetCallback.
     */
    private val cardInputCallback = object : CardInputView.OnActionListener {
        override fun onSubmit(number: String) {
            AnalyticsTracker.getInstance().logEvent("add_card_input")
            submitCardNumber(number)
        }

        override fun onError(message: Int) {
            showFragmentSnackbar(getString(message))
        }

        override fun onViewClicked(view: View) {
            hideKeyboardFragment()
        }

        override fun onActiveChanged(isActive: Boolean) {
            if (isActive) {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    // --- PERMISSIONS ---
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Re-runs the full check instead of attaching directly, so visibility and scanner
        // attachment come from one place.
        checkCameraPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial sends the user to system settings; an ordinary denial leaves the
        // permission-denied view with its retry button.
        if (EasyPermissions.somePermissionPermanentlyDenied(requireActivity(), perms)) {
            AppSettingsDialog.Builder(requireActivity()).build().show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the raw result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // --- LIFECYCLE ---

    override fun onResume() {
        super.onResume()
        // Attach the scanner if the camera permission was granted in the meantime
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA) && !scanFragment.isAdded) {
            checkCameraPermission()
        }
        // Runs on every resume so that a code detected before leaving the screen does not block
        // detection on return.
        scanFragment.resetDetected()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Add Card")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvLabelScan).apply {
            // Pushes the scan label below the status bar by setting its top margin to the top
            // inset, then consumes the insets so they are not applied again.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
                insets.consumeSystemWindowInsets()
            }
        }

        setupViews()
        // Starts collapsed so the action panel shows and the keyboard is hidden before the camera
        // check runs.
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        checkCameraPermission()
    }

    // --- SETUP UI ---

    private fun setupViews() {
        // Must run before onViewCreated sets the sheet state, since behavior stays null until this
        // line.
        behavior = BottomSheetBehavior.from(binding.bottomSheet)

        showActionPanel()

        binding.btToggleSheet.setOnClickListener(::onToggleSheetClick)
        binding.btFlash.setOnClickListener(::onFlashClick)
        binding.cardInputView.onActionListener = cardInputCallback
        behavior?.addBottomSheetCallback(bottomSheetCallback)

        binding.vPermissionDenied.setButtonActionClickListener { checkCameraPermission() }
    }

    private fun showActionPanel() {
        binding.cardInputView.showInactive()
        binding.clAction.makeVisible()
    }

    private fun hideActionPanel() {
        binding.cardInputView.showActive()
        binding.clAction.hide()
    }

    /**
     * The toggle doubles as a back button: when the sheet is expanded it collapses it, and
     * otherwise it leaves the screen.
     */
    private fun onToggleSheetClick(view: View) {
        val bt = behavior
        if (bt?.state == BottomSheetBehavior.STATE_EXPANDED) {
            showActionPanel()
            bt.state = BottomSheetBehavior.STATE_COLLAPSED
        } else navigateBack()
    }

    private fun onFlashClick(view: View) {
        // The Boolean returned by setTorch picks the icon: true shows flash on, false shows flash
        // off.
        val isTurnOn = scanFragment.setTorch()
        if (isTurnOn) binding.btFlash.setImageResource(R.drawable.ic_flash_on)
        else binding.btFlash.setImageResource(R.drawable.ic_flash_off)
    }

    // --- CAMERA & LOGIC ---

    private fun checkCameraPermission() {
        val permission = Manifest.permission.CAMERA
        if (EasyPermissions.hasPermissions(requireContext(), permission)) {
            updateCameraVisibility(true)
            // Uses replace rather than add, so repeated calls from onResume or the permission
            // callback keep a single scanner in the container.
            childFragmentManager.beginTransaction().replace(R.id.lyScanCamera, scanFragment).commit()
        } else {
            updateCameraVisibility(false)
            val rationale = getString(R.string.permission_title_camera) + "\n" + getString(R.string.permission_desc_camera)
            // Until a later check succeeds, the scanner stays detached and the white background
            // and denied view remain.
            EasyPermissions.requestPermissions(this, rationale, REQUEST_PERMISSION_CODE_CAMERA, *cameraPermissions)
        }
    }

    private fun updateCameraVisibility(allowCamera: Boolean) {
        if (allowCamera) {
            binding.root.setBackgroundColor(Color.BLACK)
            binding.vPermissionDenied.hide()
            binding.btFlash.makeVisible()
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
            binding.vPermissionDenied.makeVisible()
            binding.btFlash.makeInvisible()
        }
    }

    private fun submitCardNumber(number: String) {
        // Card numbers outside the "1184" group are reported as not found
        if ("1184".isNotEmpty() && !number.contains("1184")) {
            showFragmentToastRes(R.string.message_card_not_found)
            return
        }

        // Loading shows the loader and every other state dismisses it. NewCard navigates away
        // without resetting the scanner, while Failure maps the reason to a message, e.g. EXPIRED
        // shows message_card_expired, and then re-arms detection.
        viewModel.getCardDetail(number) { state ->
            if (state is RequestState.Loading) loader?.show() else loader?.dismiss()
            if (state is RequestState.Success) {
                val result = state.result
                when (result) {
                    is AddCardViewModel.AddCardState.NewCard -> navigateToCardDetail(result.number)
                    is AddCardViewModel.AddCardState.Failure -> {
                        val resourceMessage = when (result.error) {
                            AddCardViewModel.AddCardState.Reason.SUSPENDED -> R.string.message_card_suspended
                            AddCardViewModel.AddCardState.Reason.EXPIRED -> R.string.message_card_expired
                            AddCardViewModel.AddCardState.Reason.ASSOCIATED_TO_OTHER -> R.string.message_card_associated
                            else -> R.string.something_went_wrong
                        }
                        showFragmentToastRes(resourceMessage)
                        scanFragment.resetDetected()
                    }
                }
            }
            else if (state is RequestState.Failure) {
                handleFragmentError(state.error)
                scanFragment.resetDetected()
            }
        }
    }

    private fun submitInvoice(invoice: String) {
        viewModel.scanPosQR(PosQrContent(invoice)) { state ->
            if (state is RequestState.Loading) loader?.show() else loader?.dismiss()
            if (state is RequestState.Success) handleCardResult(state.result)
            else if (state is RequestState.Failure) {
                // Builds the message from the API error text, falls back to the generic string,
                // and shows it through restartScanner so scanning resumes when the dialog is
                // dismissed.
                handleFragmentError(state.error) { error ->
                    val message = error?.error?.message?.text ?: resources.getString(R.string.something_went_wrong)
                    restartScanner(message)
                }
                // Only an API error opens the dialog that resumes scanning on dismiss.
                if (state.error !is NetworkState.Failed.ApiError) scanFragment.resetDetected()
            }
        }
    }

    private fun submitReferral(code: String) {
        viewModel.scanReferral(code) { state ->
            if (state is RequestState.Loading) loader?.show()
            else {
                loader?.dismiss()
                // A successful referral yields a card number, which goes through submitCardNumber
                // so the same group check and lookup apply.
                if (state is RequestState.Success) submitCardNumber(state.result)
                else if (state is RequestState.Failure) {
                    handleFragmentError(state.error)
                    scanFragment.resetDetected()
                }
            }
        }
    }

    /**
     * Detection resumes only when the dialog is dismissed, so no new scan fires while the message
     * is on screen.
     */
    private fun restartScanner(message: String) {
        showMessageDialog(
            message = message,
            onDismiss = { scanFragment.resetDetected() }
        )
    }

    /**
     * The positive action submits the card number from a transaction reward; other reward kinds or
     * a null card number do nothing further.
     */
    private fun handleCardResult(data: ScanToEarn) {
        showReceiptDialog(
            receipt = data,
            positiveAction = {
                val reward = data.reward
                if (reward is ScanToEarn.Reward.TransactionReward) {
                    reward.cardNumber?.apply { submitCardNumber(this) }
                }
            }
        )
    }

    /**
     * The card number reaches the detail screen through BaseCardDetailFragment.createArguments.
     */
    private fun navigateToCardDetail(number: String) {
        navigate(
            R.id.action_addCardFragment_to_navigation_card_detail,
            BaseCardDetailFragment.createArguments(number)
        )
    }
}
