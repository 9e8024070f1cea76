/*
 * Scans QRIS codes, either live from a camera child fragment or from a gallery image, and sends
 * each decoded string through the shared activity-scoped ScanQrisViewModel for inquiry. Camera
 * access is checked in onViewCreated and again in onResume; once granted, the single lazily built
 * ScanFragment is placed into flContent, and otherwise a permission-denied panel with a retry
 * button is shown. Inquiry results drive the loader, the gallery button's enabled state and either
 * navigation to amount input or an error toast. After a detection, scanning restarts only through
 * resumeScanning, which clears the detected flag and re-enables the gallery button.
 */
package com.eldarel.wallet.ui.qris

import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentScanQrisBinding
import app.history.mapper.RequestState
import app.payment.ui.ScanQrisViewModel
import app.result.contract.RequestSinglePermission
import app.util.DimensionUtils
import app.util.openGallery
import app.util.handleFragmentError
import app.util.hide
import app.util.makeInvisible
import app.util.show
import app.util.showFragmentToastRes
import barcode.BarcodeAnalyzer
import com.bakmiandroid.app.R
import com.eldarel.scanner.ScanFragment
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionUtils
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AppSettingsDialog

class ScanQrisFragment : BaseFragment(R.layout.fragment_scan_qris) {

    private val binding by viewBinding(FragmentScanQrisBinding::bind)
    private val viewModel: ScanQrisViewModel by activityViewModels()

    /**
     * One instance is reused by every replace transaction and by the torch and reset calls, so its
     * state survives re-attachment. Blank decodes are ignored, and the listener returns true in
     * every case.
     */
    private val scanFragment: ScanFragment by lazy {
        ScanFragment(BARCODE_SIZE).apply {
            setBarcodeListener {
                if (it.isNotBlank()) inquiryQrisCode(it)
                true
            }
        }
    }

    private val cameraPermissionLauncher = registerForActivityResult(RequestSinglePermission()) {
        onCameraPermissionResult(it)
    }
    private val galleryPermissionLauncher = registerForActivityResult(RequestSinglePermission()) {
        onGalleryPermissionResult(it)
    }
    private val galleryPickerLauncher =
        openGallery { onGalleryImagePicked(it) }

    /**
     * Re-attaches the scanner when permission is now held but the scanner is not attached, for
     * example after the user grants camera access from system settings and returns.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            if (!scanFragment.isAdded) {
                requestCameraPermission()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        btnBack.setOnClickListener { onBackClicked(it) }
        btFlash.setOnClickListener { onFlashClicked(it) }
        appToastView.setOnExpansionUpdateListener { offset, state ->
            onBottomSheetSlid(offset, state)
        }
        vPermissionDenied.setButtonActionClickListener { onPermissionRetryClicked(it) }
        btGallery.setOnClickListener { onGalleryClicked(it) }
        requestCameraPermission()
        // Clears a detection left over from an earlier view, so the reused scanner can report
        // codes again.
        if (scanFragment.isDetected) scanFragment.resetDetected()
    }

    private fun inquiryQrisCode(code: String) {
        viewModel.inquiryQris(code) { state ->
            if (state is RequestState.Loading) {
                loader?.show()
                // Stays disabled until resumeScanning runs, which blocks a gallery pick while an
                // inquiry is loading or its result is still showing.
                binding.btGallery.isEnabled = false
            } else {
                loader?.dismiss()
            }

            if (state is RequestState.Success) {
                val data = state.result
                // Amount plus fee must stay within the maximum QRIS amount
                val totalPayment = (data.amount ?: 0.0) + (data.fee ?: 0.0)
                if (totalPayment > 2_000_000.0) binding.appToastView.show(getString(R.string.error_scan_qris_max_amount))
                else navigate(R.id.action_scanQrisFragment_to_qrisInputAmountFragment)
            } else if (state is RequestState.Failure) {
                val error = state.error
                // Set only if handleFragmentError invokes the callback. In that case the toast is
                // shown and the scanner stays paused until the toast view reports state 0.
                // Otherwise scanning resumes by itself after 3.5 seconds.
                var isConsumed = false
                handleFragmentError(error) {
                    binding.appToastView.show(getString(R.string.error_qr_code_not_recognized))
                    isConsumed = true
                }
                if (!isConsumed) {
                    lifecycleScope.launch {
                        delay(3500L)
                        resumeScanning()
                    }
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onFlashClicked(view: View) {
        // The torch can only be toggled while the scanner is resumed. The icon follows the boolean
        // that setTorch returns.
        if (!scanFragment.isResumed) return
        if (scanFragment.setTorch()) {
            binding.btFlash.setImageResource(R.drawable.ic_flash_on)
        } else {
            binding.btFlash.setImageResource(R.drawable.ic_flash_off)
        }
    }

    private fun onBottomSheetSlid(offset: Float, state: Int) {
        // A state of 0 from the toast view is treated as the signal to restart detection.
        if (state == 0) {
            resumeScanning()
        }
    }

    private fun onPermissionRetryClicked(view: View) {
        requestCameraPermission()
    }

    private fun onGalleryClicked(view: View) {
        galleryPickerLauncher.launch(0)
    }

    private fun requestCameraPermission() {
        // When permission is held, the scanner replaces whatever is in flContent each time this
        // runs. Without permission, the launcher's result comes back through
        // onCameraPermissionResult.
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            updatePermissionUi(isGranted = true)
            childFragmentManager.beginTransaction()
                .replace(R.id.flContent, scanFragment)
                .commit()
        } else {
            updatePermissionUi(isGranted = false)
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onGalleryImagePicked(uri: Uri?) {
        // A null URI means no image was chosen, so nothing happens and no loader is shown.
        if (uri == null) return

        loader?.show()
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Decoding runs on the IO dispatcher, and the inquiry is then started back on
                // Main. A decode failure throws, and the catch block dismisses the loader and
                // shows the not-recognized toast.
                val result = withContext(Dispatchers.IO) {
                    BarcodeAnalyzer.scanFromUri(requireContext(), BARCODE_SIZE, uri)
                }
                inquiryQrisCode(result)
            } catch (e: Exception) {
                e.printStackTrace()
                loader?.dismiss()
                binding.appToastView.show(getString(R.string.error_qr_code_not_recognized))
            }
        }
    }

    private fun updatePermissionUi(isGranted: Boolean) {
        // Both colors are resolved up front because each branch uses them, with their roles
        // reversed: on the granted black background the gallery button is white, and on the denied
        // white background it is filled with the primary color.
        val textColor = DimensionUtils.getColor(requireContext(), R.color.text_primary)
        val tintColor = DimensionUtils.getColor(requireContext(), R.color.app_colorPrimary)

        if (isGranted) {
            binding.root.setBackgroundColor(Color.BLACK)
            binding.tvTitle.setTextColor(Color.WHITE)
            binding.tvSubtitle.setTextColor(Color.WHITE)
            binding.tvDescription.setTextColor(Color.WHITE)
            binding.btGallery.setBackgroundColor(Color.WHITE)
            binding.btGallery.iconTint = ColorStateList.valueOf(tintColor)
            binding.btGallery.setTextColor(textColor)
            hide(binding.vPermissionDenied)
            show(binding.btFlash)
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
            binding.tvTitle.setTextColor(textColor)
            binding.tvSubtitle.setTextColor(textColor)
            binding.tvDescription.setTextColor(textColor)
            binding.btGallery.setBackgroundColor(tintColor)
            binding.btGallery.iconTint = ColorStateList.valueOf(Color.WHITE)
            binding.btGallery.setTextColor(Color.WHITE)
            show(binding.vPermissionDenied)
            makeInvisible(binding.btFlash)
        }
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        when {
            // A grant calls requestCameraPermission again. The permission check now passes, so the
            // scanner is attached.
            isGranted -> requestCameraPermission()
            // A permanent denial can no longer be shown as a prompt, so the user is sent to the
            // app settings dialog instead. Any other denial shows an explanatory toast.
            EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.CAMERA) ->
                AppSettingsDialog.Builder(this).build().show()
            else -> showFragmentToastRes(R.string.permission_desc_camera)
        }
    }

    private fun onGalleryPermissionResult(isGranted: Boolean) {
        when {
            // A grant opens the same picker as the gallery button. Denials are handled the same
            // way as for the camera.
            isGranted -> galleryPickerLauncher.launch(0)
            EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.READ_EXTERNAL_STORAGE) ->
                AppSettingsDialog.Builder(this).build().show()
            else -> showFragmentToastRes(R.string.permission_desc_gallery)
        }
    }

    private fun resumeScanning() {
        binding.btGallery.isEnabled = true
        scanFragment.resetDetected()
    }

    companion object {
        /**
         * The same value is passed to the live ScanFragment and to BarcodeAnalyzer.scanFromUri, so
         * both scanning paths use one setting.
         */
        private const val BARCODE_SIZE = 256
    }
}
