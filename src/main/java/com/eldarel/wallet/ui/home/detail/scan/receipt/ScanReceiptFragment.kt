/*
 * Lets the user redeem a code either by scanning it with an embedded camera scanner or by typing
 * it and pressing the claim button; both paths wrap the text in PosQrContent and go through
 * redeemCode, which calls the view model and reports the outcome in an expanding banner that
 * collapses itself after two seconds. Camera access decides whether the scanner child fragment is
 * placed in flContent or the permission-denied view is shown instead. The EasyPermissions
 * callbacks and onResume all return to requestCameraPermission, so granting access at any point
 * ends with the scanner attached.
 */
package com.eldarel.wallet.ui.home.detail.scan.receipt

import app.analytics.Analytics
import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.getColorCompat
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.makeInvisible
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.scanner.ScanFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentScanReceiptBinding
import model.PosQrContent
import app.history.mapper.RequestState
import app.history.mapper.ScanToEarn
import com.eldarel.wallet.ui.authentication.LockedFragment
import events.Locked
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.util.viewBinding
import viewmodel.ScanReceiptViewModel

class ScanReceiptFragment :
    BaseFragment(R.layout.fragment_scan_receipt),
    EasyPermissions.PermissionCallbacks {
    companion object {
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    private val viewModel: ScanReceiptViewModel by viewModels()

    /**
     * Built once per fragment instance and reused, so onResume can check isAdded on the same
     * object that requestCameraPermission placed in the container; any scanned content goes to the
     * same redeemCode path as typed input.
     */
    private val scanFragment: ScanFragment by lazy {
        ScanFragment().also { scanFragment ->
            scanFragment.setBarcodeListener { content ->
                redeemCode(PosQrContent(content))
                true
            }
        }
    }

    private val binding by viewBinding(FragmentScanReceiptBinding::bind)

    /**
     * Holds the timer that collapses the current banner, so a newer message can cancel an older
     * timer.
     */
    private var scanMessageJob: Job? = null

    private fun observeKeyboardVisibility() {
        with(binding) {
            // bCloseBottom is visible only while the keyboard is shown, and tapping it hides the
            // keyboard.
            setKeyboardVisibilityListener { isKeyboardVisible ->
                if (isKeyboardVisible) {
                    bCloseBottom.show()
                } else {
                    bCloseBottom.hide()
                }
            }
        }
    }

    private fun setupListeners() {
        with(binding) {
            bCloseBottom.setOnClickListener {
                this@ScanReceiptFragment.hideKeyboardFragment()
            }
            closeButton.setOnClickListener { activity?.onBackPressed() }
            btFlash.setOnClickListener {
                // setTorch() flips the torch and returns the new state, and the icon is set to match it.
                val isTorchOn = scanFragment.setTorch()
                if (isTorchOn) {
                    btFlash.setImageResource(R.drawable.ic_flash_on)
                } else {
                    btFlash.setImageResource(R.drawable.ic_flash_off)
                }
            }
            // Starts disabled, and afterwards is enabled only while the input holds non-blank
            // text.
            claimButton.isEnabled = false
            etInputCode.addTextChangedListener(
                beforeTextChanged = { _, _, _, _ -> },
                onTextChanged = { _, _, _, _ -> },
                afterTextChanged = { editable ->
                    val code = editable?.toString()
                    claimButton.isEnabled = !code.isNullOrBlank()
                },
            )
            claimButton.setOnClickListener {
                val code = etInputCode.text?.toString()
                if (!code.isNullOrBlank()) {
                    redeemCode(PosQrContent(code))
                }
            }
            helpImage.setOnClickListener {
                navigate(
                    action = R.id.action_scanReceipt_to_helpclaimRewardBottomSheet,
                )
            }
            expandButton.setOnClickListener {
                if (contactUsLayout.isExpanded()) {
                    contactUsLayout.collapse()
                } else {
                    contactUsLayout.expand()
                }
            }
            // Turns the arrow with the expansion progress, e.g. a value of 0.5 gives -90 degrees.
            contactUsLayout.setOnExpansionUpdateListener { percentage, _ ->
                expandButton.rotation = percentage * (-180)
            }
            // redeemCode leaves the claim button disabled after every response, so when the banner
            // reports state 0 this re-enables it from the current input instead.
            bannerLayout.setOnExpansionUpdateListener { _, state ->
                when (state) {
                    0 -> {
                        scanFragment.resetDetected()
                        binding.claimButton.isEnabled = !etInputCode.text.isNullOrBlank()
                    }
                }
            }
            toastCloseImage.setOnClickListener {
                bannerLayout.collapse()
            }
        }

        binding.vPermissionDenied.setButtonActionClickListener {
            requestCameraPermission()
        }

        // This first use also forces the lazy scanFragment to be created.
        scanFragment.resetDetected()
    }

    private fun requestCameraPermission() {
        // With access, the denied view is swapped for the scanner; without it, the denied view
        // stays up while the system request is shown, and the result returns through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(requireContext(), *CAMERA_PERMISSIONS)) {
            showCameraPermissionState(isGranted = true)
            childFragmentManager.beginTransaction()
                .replace(R.id.flContent, scanFragment)
                .commit()
        } else {
            showCameraPermissionState(isGranted = false)
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_desc_camera),
                2,
                *CAMERA_PERMISSIONS,
            )
        }
    }

    private fun showCameraPermissionState(isGranted: Boolean) {
        with(binding) {
            if (isGranted) {
                root.setBackgroundColor(Color.BLACK)
                vPermissionDenied.hide()
                btFlash.show()
            } else {
                root.setBackgroundColor(Color.WHITE)
                vPermissionDenied.show()
                btFlash.makeInvisible()
            }
        }
    }

    private fun redeemCode(code: PosQrContent) {
        // Disabled before the request so the same code cannot be sent twice while it is in flight.
        binding.claimButton.isEnabled = false
        // The callback may run more than once: Loading shows the loader, and any other state
        // dismisses it and keeps the claim button disabled before the second when handles the
        // outcome.
        viewModel.redeem(code) { response ->
            when (response) {
                is RequestState.Loading -> loader?.show()
                else -> {
                    binding.claimButton.isEnabled = false
                    loader?.dismiss()
                }
            }
            when (response) {
                is RequestState.Success -> {
                    val message = when (val reward = response.result.reward) {
                        is ScanToEarn.Reward.MerchantReward -> {
                            val merchantName = reward.name
                            // Fills the merchant name and an empty second argument, then trims any
                            // whitespace left around the text.
                            String.format(
                                getString(R.string.message_scan_success_reward_text),
                                merchantName,
                                "",
                            ).trim()
                        }
                        else -> {
                            // Any reward that is not a MerchantReward must be a TransactionReward,
                            // otherwise this cast throws ClassCastException.
                            val balance = reward as ScanToEarn.Reward.TransactionReward
                            val amount = CurrencyFormatter.formatBalance(balance.amount)
                            val merchantName = balance.name
                            String.format(
                                getString(R.string.message_scan_success_reward_text),
                                amount,
                                merchantName,
                            )
                        }
                    }
                    showScanMessage(message, isSuccess = true)
                    // Passes the scan result back through the back stack entry's saved state
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("scan-receipt", "OK")
                }
                is RequestState.Failure -> {
                    // When the error data holds both a non-blank email and a non-blank phone, the
                    // user is sent to the locked screen with them and no banner is shown;
                    // otherwise a banner message is built.
                    handleFragmentError(response.error) { error ->
                        val email = error?.error?.data?.email
                        val phone = error?.error?.data?.phone
                        if (!email.isNullOrBlank() && !phone.isNullOrBlank()) {
                            Analytics.track(Locked)
                            requireContext().let { context ->
                                navigate(
                                    action = R.id.action_scanReceipt_to_lockedFragment,
                                    args = LockedFragment.buildArguments(
                                        context,
                                        email,
                                        phone,
                                        source = LockedFragment.Source.SCAN_TO_EARN,
                                    ),
                                )
                            }
                        } else {
                            val remainingAttempts = error?.error?.data?.remainingAttempts
                            // Only a known count below 3 gets the remaining-attempts text, e.g. 2
                            // shows the HTML-formatted attempts message, while 3 or null falls
                            // back to the error's own message or the generic text.
                            val message = if (remainingAttempts != null && remainingAttempts < 3) {
                                val errorText = getString(
                                    R.string.error_qr_code_remaining_attempt,
                                    remainingAttempts,
                                )
                                HtmlCompat.fromHtml(errorText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            } else {
                                error?.errorMessage()
                                    ?: getString(R.string.error_something_went_wrong_try_again_or_contact_us)
                            }
                            showScanMessage(message, isSuccess = false)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun showScanMessage(message: CharSequence, isSuccess: Boolean) {
        // Cancelling first means an earlier message's timer cannot collapse this newer banner
        // early; e.g. two messages 1.5 s apart collapse 2 s after the second one.
        scanMessageJob?.cancel()

        binding.bannerLayout.setBackgroundColor(
            requireContext().getColorCompat(
                if (isSuccess) R.color.background_success else R.color.background_danger,
            ),
        )
        val textColor = requireContext().getColorCompat(
            if (isSuccess) R.color.text_color_green else R.color.text_error,
        )
        binding.toastMessageText.setTextColor(textColor)
        // The close icon takes the same tint as the text so the two always match the success or
        // danger color.
        binding.toastCloseImage.imageTintList = ColorStateList.valueOf(textColor)
        binding.toastMessageText.text = message
        binding.bannerLayout.expand()

        // Hides the message banner again after two seconds
        scanMessageJob = lifecycleScope.launch {
            delay(2000L)
            // If the fragment is no longer resumed when the delay ends, the banner is left as it
            // is.
            if (!isResumed) return@launch
            binding.bannerLayout.collapse()
        }
    }

    /**
     * Runs the check again, which now finds access granted and attaches the scanner.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        requestCameraPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A dialog leading to the app settings opens only when Android will no longer show the
        // system prompt; a plain denial leaves the denied view in place with its retry button.
        if (EasyPermissions.somePermissionPermanentlyDenied(requireActivity(), perms)) {
            AppSettingsDialog.Builder(requireActivity()).build().show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Covers access granted while the fragment was away, e.g. from the settings dialog, by
        // attaching the scanner only if it is not already added.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            if (!scanFragment.isAdded) {
                requestCameraPermission()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.getInstance().logView("Scan to Earn")
        // Listeners are set before the permission check so the denied view's retry button already
        // works if access is missing.
        setupListeners()
        requestCameraPermission()
        observeKeyboardVisibility()
        AnalyticsTracker.getInstance().logEvent(
            "view_scan_to_earn",
            AnalyticsTracker.EventParams.cardBundle(viewModel.cardDetail.value),
        )
    }
}
