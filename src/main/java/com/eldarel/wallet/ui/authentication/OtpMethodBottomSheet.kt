/*
 * Bottom sheet that lets the user pick SMS or WhatsApp for receiving a one-time code, then
 * requests the code for the phone number held in the activity-scoped AuthViewModel. On creation it
 * shows or hides each button from the remote app config. A tap logs analytics, disables both
 * buttons and calls requestOtp, whose effects drive the loader and choose a navigation target,
 * dialog or error handler. If no usable phone number is present, a toast is shown instead.
 */
package com.eldarel.wallet.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.AuthViewModel
import auth.LockedUserFragment
import app.auth.state.AuthEffect
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.databinding.BottomSheetOtpMethodBinding
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import app.prefs.LoadingDialog
import remoteconfig.PaymentSubscriptionProvider
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.hideKeyboardFragment
import app.util.showFragmentToast
import app.util.viewBinding

class OtpMethodBottomSheet : BottomSheetDialogFragment() {

    // Scoped to the host activity so the phone number entered earlier is shared
    private val viewModel : AuthViewModel by viewModels({ requireActivity() })

    private val binding by viewBinding(BottomSheetOtpMethodBinding::bind)

    /**
     * Created on first use with requireContext, so it must first be touched while attached;
     * sendOtp shows it during Loading and dismisses it on any other effect.
     */
    val loader : AlertDialog? by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BottomSheetOtpMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.bSms.setOnClickListener(::onSmsClicked)
        binding.bWhatsapp.setOnClickListener(::onWhatsappClicked)

        val appConfig = PaymentSubscriptionProvider.getAppConfig()
        val regionCode = viewModel.getPhoneNumberFlow().value?.regionCode

        val isAllowAll = regionCode.equals("id", ignoreCase = true)

        // With no app config, WhatsApp defaults to hidden and SMS to shown; with a config, each
        // flag decides on its own, so both false leaves both buttons hidden.
        val isAllowWhatsApp = appConfig?.whatsappOtpEnabled ?: false
        val isAllowSms = appConfig?.smsOtpEnabled ?: true

        binding.bWhatsapp.visibility = if (isAllowWhatsApp) View.VISIBLE else View.GONE
        binding.bSms.visibility = if (isAllowSms) View.VISIBLE else View.GONE
    }

    private fun sendOtp(channel: String) {
        // Reads the current value once; null and a number whose nationalNumber is 0 both count as
        // not entered.
        val number = viewModel.getPhoneNumberFlow().value
        if (number != null && number.nationalNumber != 0L) {
            val data = LoginRequest.ByPhone(
                number.number, number.countryCode, channel)

            hideKeyboardFragment()
            // Both buttons go off before the request so a second tap cannot start another request
            // while this one runs; the callback turns them back on.
            setButtonsEnabled(false)
            val bundle = bundleOf("method" to channel)
            AnalyticsTracker.getInstance().logEvent("click_send_otp_method", bundle)
            // The callback may run more than once. A Loading result keeps the loader up and the
            // buttons disabled. Any other result hides the loader and lets the user pick a method
            // again.
            viewModel.requestOtp(data) { loginState ->
                if(loginState is AuthEffect.Loading) {
                    loader?.show()
                    setButtonsEnabled(false)
                } else {
                    setButtonsEnabled(true)
                    loader?.dismiss()
                }

                // Besides the loader handling above, OpenPreLogin goes to code entry and OpenUrl
                // opens the URL in WebViewActivity titled with the register label. OpenEmail goes
                // to pending review with the email, Close shows LockedUserFragment over this
                // sheet, ShowError goes to the shared error handler and Retry goes to the locked
                // screen.
                if(loginState is AuthEffect.OpenPreLogin) {
                    findNavController().navigate(R.id.action_otpMethodBottomSheet_to_inputVerificationCodeFragment)
                } else if(loginState is AuthEffect.OpenUrl) {
                    val intent = WebViewActivity.createIntent(
                        requireActivity(),
                        loginState.url,
                        requireContext().getString(R.string.btn_register)
                    )
                    startActivity(intent)
                } else if(loginState is AuthEffect.OpenEmail) {
                    // createArgs stores the email under the key that PendingReviewFragment reads
                    // back.
                    findNavController().navigate(R.id.action_otpMethodBottomSheet_to_pendingReviewFragment,
                        PendingReviewFragment.createArgs(loginState.email))
                } else if(loginState is AuthEffect.Close) {
                    LockedUserFragment()
                        .show(childFragmentManager, "showLock")
                } else if(loginState is AuthEffect.ShowError) {
                    handleFragmentError(loginState.error)
                } else if(loginState == AuthEffect.Retry) {
                    findNavController().navigate(R.id.action_otpMethodBottomSheet_to_lockedFragment)
                }
            }
        } else {
            // Fills error_fill_field with the phone number label so the toast names the missing
            // field.
            val error = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.label_phone_number)
            )
            showFragmentToast(error)
        }
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        // Both buttons are toggled together, including one hidden by config.
        binding.bWhatsapp.isEnabled = enabled
        binding.bSms.isEnabled = enabled
    }

    private fun onSmsClicked(view: View) {
        // Each button logs its own event here, and sendOtp logs click_send_otp_method with the
        // channel, so one tap with a valid number records two events.
        AnalyticsTracker.getInstance().logEvent("request_otp_sms")
        sendOtp("sms")
    }

    private fun onWhatsappClicked(view: View) {
        AnalyticsTracker.getInstance().logEvent("request_otp_whatsapp")
        sendOtp("whatsapp")
    }

}
