/*
 * Runs the screen for using a card at a cashier. It shows the card number as a QR code, and it
 * lets the user either scan a QR code with the camera or type a terminal code. Both paths call the
 * view model with a callback that receives request states, which shows or dismisses the loader. On
 * success, the response and the card fields from the incoming UseAtCashier are mapped into a new
 * UseAtCashier for navigation, and failures go to handleFragmentError. The scanner child fragment
 * is attached only once camera permission is held, which is checked when the view is created, on
 * resume, and in the EasyPermissions callbacks.
 */
package com.eldarel.wallet.ui.home.detail.scan.cashier

import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import com.bakmiandroid.app.R
import com.google.zxing.BarcodeFormat
import com.eldarel.common.model.network.response.QRParseResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.TerminalCheckResponse
import com.eldarel.scanner.ScanFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentScanQrcodeBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.carddetail.request.fragmentCardDetailScope
import mapper.SearchMappers
import app.wallet.UseAtCashier
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.encodeBarcode
import app.util.getColorCompat
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.navigateBack
import app.util.show
import app.util.toHtmlLegacy
import app.util.viewBinding
import app.scan.cashier.ScanAtCashierViewModel

class ScanAtCashierFragment :
    BaseFragment(R.layout.fragment_scan_qrcode),
    EasyPermissions.PermissionCallbacks {

    /**
     * Logs a "Cashier Scan" view with card parameters each time cardDetail emits; null emissions
     * are skipped.
     */
    private object CashierScanLogger {
        fun logScan(cardDetail: CardDetail?) {
            if (cardDetail == null) return

            val bundle = AnalyticsTracker.EventParams.cardBundle(cardDetail = cardDetail)

            AnalyticsTracker.getInstance().logView(
                viewName = "Cashier Scan",
                data = bundle
            )
        }
    }

    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * The view model is built with the UseAtCashier stored under USE_AT_CASHIER, so the fragment
     * must be opened with createArguments; a missing argument throws here.
     */
    private val viewModel: ScanAtCashierViewModel by fragmentCardDetailScope().viewModel(this) {
        parametersOf(requireArguments().getParcelable<UseAtCashier>(USE_AT_CASHIER)!!)
    }

    /**
     * The scanner is created lazily and only once, so every later replace transaction reattaches
     * this same instance with its barcode listener.
     */
    private val scanFragment by lazy {
        ScanFragment().also {
            it.setBarcodeListener { barcodeText ->
                parseQrCode(barcodeText)
                true
            }
        }
    }

    //region view

    private val binding by viewBinding(FragmentScanQrcodeBinding::bind)

    //endregion

    //region utility

    private fun checkTerminal(code: String?) {
        // The keyboard is hidden first; a null code does nothing, but an empty string from the
        // field is still sent to checkTerminals.
        hideKeyboardFragment()
        code?.let {
            viewModel.checkTerminals(it) { state ->
                binding.etTerminalCode.setText("")

                // The loader is shown only for Loading and dismissed for any other state.
                if (state is RequestState.Loading) loader?.show() else loader?.dismiss()

                if (state is RequestState.Success) {
                    // The terminal response alone does not carry the card, so the PIN, number,
                    // masked id and distribution id are copied from the incoming argument.
                    navigateToUseAtCashier(
                        useAtCashier = SearchMappers.mapTerminalCheck(
                            response = state.result,
                            isConvertReward = viewModel.useAtCashier.isConvertReward,
                            cardPin = viewModel.useAtCashier.cardPin,
                            cardNumber = viewModel.useAtCashier.cardNumber,
                            cardId = viewModel.useAtCashier.cardMaskedId,
                            cardUuid = viewModel.useAtCashier.distributionId,
                        ),
                    )
                } else if (state is RequestState.Failure) {
                    handleFragmentError(state.error)
                }
            }
        }
    }

    private fun parseQrCode(code: String?) {
        code?.let {
            // Follows the same state handling as checkTerminal, but it does not touch the text
            // field and also passes the raw scanned text on as qrString.
            viewModel.parseQrCodeCashier(it) { state ->
                if (state is RequestState.Loading) loader?.show() else loader?.dismiss()

                if (state is RequestState.Success) {
                    navigateToUseAtCashier(
                        useAtCashier = SearchMappers.mapQrParse(
                            response = state.result.data,
                            isConvertReward = viewModel.useAtCashier.isConvertReward,
                            cardPin = viewModel.useAtCashier.cardPin,
                            cardNumber = viewModel.useAtCashier.cardNumber,
                            cardId = viewModel.useAtCashier.cardMaskedId,
                            cardUuid = viewModel.useAtCashier.distributionId,
                            qrString = code,
                        ),
                    )
                } else if (state is RequestState.Failure) {
                    handleFragmentError(state.error)
                }
            }
        }
    }

    private fun requestCameraPermission() {
        // If permission is granted, the camera styling is applied and the scanner is placed into
        // flContent. Otherwise the denied panel is shown and EasyPermissions is asked with request
        // code 2.
        if (EasyPermissions.hasPermissions(requireContext(), *cameraPermissions)) {
            updatePermissionView(isGranted = true)

            childFragmentManager.beginTransaction()
                .replace(R.id.flContent, scanFragment)
                .commit()
        } else {
            updatePermissionView(isGranted = false)

            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_desc_camera),
                2,
                *cameraPermissions,
            )
        }
    }

    //endregion

    //region navigation

    private fun navigateToUseAtCashier(useAtCashier: UseAtCashier) {
        // The destination reads its argument under "USE-AT-CASHIER-REDEEM", which is a different
        // key from the USE_AT_CASHIER key this fragment receives.
        navigate(R.id.action_scanQrFragment_to_useAtCashierFragment, bundleOf("USE-AT-CASHIER-REDEEM" to useAtCashier))
    }

    //endregion

    //region helper

    private fun updatePermissionView(isGranted: Boolean) {
        // The granted state uses a black background with a white back icon behind the camera,
        // while the denied state uses a white background, a primary-tinted icon and the denied
        // panel.
        if (isGranted) {
            binding.root.setBackgroundColor(Color.BLACK)
            binding.ivBack.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding.vPermissionDenied.hide()
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
            binding.ivBack.imageTintList = ColorStateList.valueOf(
                requireContext().getColorCompat(R.color.icon_primary),
            )
            binding.vPermissionDenied.show()
        }
    }

    //endregion

    //region callback

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Runs the check again, which now finds the permission and attaches the scanner.
        requestCameraPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog is offered only for a permanent denial; otherwise the denied panel
        // stays and its button retries the request.
        if (EasyPermissions.somePermissionPermanentlyDenied(requireActivity(), perms)) {
            AppSettingsDialog.Builder(requireActivity())
                .build()
                .show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this,
        )
    }

    override fun onResume() {
        super.onResume()

        // This catches permission granted elsewhere, for example in app settings, and attaches the
        // scanner if it is not already added. A still-denied permission is not requested again
        // here.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            if (!scanFragment.isAdded) {
                requestCameraPermission()
            }
        }
    }

    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each cardDetail emission while the view is alive logs one analytics view.
        viewModel.cardDetail.observe(viewLifecycleOwner, CashierScanLogger::logScan)

        binding.ivBack.setOnClickListener {
            navigateBack()
        }

        val noteText = getString(R.string.description_qr_code_note)
        binding.tvNote.text = noteText.toHtmlLegacy()

        // The search action on the keyboard submits the code like the button does; returning false
        // leaves the default editor handling in place.
        binding.etTerminalCode.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                checkTerminal(textView.text.toString())
            }
            false
        }

        binding.btnSubmit.setOnClickListener {
            checkTerminal(binding.etTerminalCode.text.toString())
        }

        // Shows the card number as a QR code
        val barCode = encodeBarcode(viewModel.useAtCashier.cardNumber, BarcodeFormat.QR_CODE, 100, 100)
        binding.ivQrCode.setImageBitmap(barCode)

        // The denied panel's button re-runs the permission check and request.
        binding.vPermissionDenied.setButtonActionClickListener {
            requestCameraPermission()
        }

        // The first permission check happens on view creation, so the scanner or the denied panel
        // appears straight away.
        requestCameraPermission()
    }

    companion object {
        const val USE_AT_CASHIER = "USE-AT-CASHIER"

        /**
         * Builds the Bundle this fragment expects; cardId is stored as cardMaskedId, and the other
         * values keep their names.
         */
        fun createArguments(
            isConvertReward: Boolean,
            cardPin: String,
            distributionId: String,
            cardNumber: String,
            cardId: String,
        ): Bundle = bundleOf(
            USE_AT_CASHIER to UseAtCashier(
                isConvertReward = isConvertReward,
                cardPin = cardPin,
                cardNumber = cardNumber,
                distributionId = distributionId,
                cardMaskedId = cardId,
            ),
        )
    }
}
