/*
 * Shows buttons for sending an OTP by email, WhatsApp or SMS, and reacts to the outcome of the
 * request. onCreateView chooses which buttons are visible from the app's login method and the
 * remote config. onViewCreated wires each button to requestOtp with its method string. requestOtp
 * disables the buttons, logs analytics and passes the method to the activity-scoped PinViewModel,
 * whose effect callback toggles the loader and then opens OTP input, a web view, a lock dialog or
 * the locked screen, or reports an error.
 */
package com.eldarel.wallet.ui.pin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth.state.AuthEffect
import remoteconfig.PaymentSubscriptionProvider
import app.util.viewBinding
import app.prefs.LoadingDialog
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.show
import auth.LockedUserFragment
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.TadaApp
import app.binding.PinResetMethodSheetBinding
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.pin.PinViewModel

class PinResetMethodBottomSheet : BottomSheetDialogFragment() {

    /**
     * Created on first use inside the effect callback, so the sheet must still have a context at
     * that moment.
     */
    val loader by lazy { LoadingDialog().createDialog(requireContext()) }
    /**
     * Shared with the host activity, as in PinReenterFragment, so the phone number and OTP state
     * come from the same view model instance.
     */
    private val viewModel: PinViewModel by viewModels(ownerProducer = { requireActivity() })
    private val binding by viewBinding(PinResetMethodSheetBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated locally, separately from the binding property; onViewCreated then works on the
        // root returned here.
        val binding = PinResetMethodSheetBinding.inflate(inflater)

        // Email logins show only the email button; any other login method hides email and leaves
        // WhatsApp and SMS to the remote config.
        if ((requireActivity().application as TadaApp).getLoginMethod() == "email") {
            binding.emailButton.show()
            binding.whatsappButton.hide()
            binding.smsButton.hide()
        } else {
            binding.emailButton.hide()
            val countryID = viewModel.getPhone()?.regionCode
            val isIndonesian = countryID.equals("id", ignoreCase = true)
            val config = PaymentSubscriptionProvider.appConfig
            // With no config loaded, WhatsApp is hidden and SMS is shown; with a config loaded,
            // each flag decides its own button, and both can be off.
            val showWhatsapp = config?.whatsappEnabled ?: false
            val showSms = config?.smsEnabled ?: true

            if (showWhatsapp) {
                binding.whatsappButton.show()
            } else {
                binding.whatsappButton.hide()
            }

            if (showSms) {
                binding.smsButton.show()
            } else {
                binding.smsButton.hide()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // WhatsApp and SMS log their own event before requestOtp logs the shared one, while email
        // logs only the shared event.
        whatsappButton.setOnClickListener {
            AnalyticsTracker.getInstance().logEvent("request_otp_whatsapp")
            requestOtp("whatsapp")
        }

        smsButton.setOnClickListener {
            AnalyticsTracker.getInstance().logEvent("request_otp_sms")
            requestOtp("sms")
        }

        emailButton.setOnClickListener {
            requestOtp("email")
        }

    }

    private fun requestOtp(method: String) {
        hideKeyboardFragment()
        // Buttons stay disabled until an effect other than Loading arrives, so taps cannot start a
        // second request.
        setButtonsEnabled(false)
        AnalyticsTracker.getInstance().logEvent(
            "click_send_otp_method",
            bundleOf("method" to method)
        )
        // The callback can fire repeatedly: Loading shows the loader, and any other effect hides
        // it and re-enables the buttons before the branch below runs.
        viewModel.sendOtp(method) { effect ->
            if (effect is AuthEffect.Loading) {
                loader?.show()
            } else {
                loader?.hide()
                setButtonsEnabled(true)
            }

            // OpenEmail and unlisted effects do nothing beyond the loader and button reset above.
            when (effect) {

                is AuthEffect.OpenPreLogin -> {
                    findNavController().navigate(R.id.action_pinResetMethodBottomSheet_to_otpInputFragment)
                }

                is AuthEffect.OpenUrl -> {
                    startActivity(
                        WebViewActivity.createIntent(
                            requireActivity(),
                            effect.url,
                            requireContext().getString(R.string.btn_register)
                        )
                    )
                }

                is AuthEffect.OpenEmail -> {
                }

                is AuthEffect.Close -> {
                    // Shown through this sheet's child fragment manager rather than the
                    // activity's.
                    LockedUserFragment().show(childFragmentManager, "showLock")
                }

                is AuthEffect.ShowError -> {
                    // Dismisses the sheet before passing the error to the shared handler.
                    dismiss()
                    handleFragmentError(effect.error)
                }

                // Retry is matched as a single object rather than by type, and it leads to the
                // locked-PIN screen.
                AuthEffect.Retry -> {
                    findNavController().navigate(R.id.action_pinResetMethodBottomSheet_to_pinLockedfragment)
                }

                else -> Unit
            }
        }
    }

    /**
     * Toggles all three buttons, hidden ones included, without changing the visibility set in
     * onCreateView.
     */
    private fun setButtonsEnabled(enabled: Boolean) = with(binding) {
        whatsappButton.isEnabled = enabled
        smsButton.isEnabled = enabled
        emailButton.isEnabled = enabled
    }
}
