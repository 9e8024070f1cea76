/*
 * Runs the phone-number login screen. The child phone input writes each number into the
 * activity-scoped AuthViewModel, and a combined phone and OTP-token flow enables the continue
 * button. Pressing continue asks the view model to check the PIN. A user with a PIN on a device
 * that is not new goes to the PIN screen; otherwise an OTP is requested by SMS or WhatsApp
 * according to remote config, or a method sheet opens when both are enabled. OTP outcomes come
 * back as AuthEffect values, and a lock check on start either routes to the locked screen or opens
 * the phone hint picker, whose result prefills the input.
 */
package com.eldarel.wallet.ui.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import auth.AuthViewModel
import auth.LockedUserFragment
import com.bakmiandroid.app.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.BannerView
import com.eldarel.wallet.common.widget.PhoneNumberInputFragment
import app.binding.WelcomeBinding
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import com.eldarel.wallet.ui.pin.PinContract
import remoteconfig.PaymentSubscriptionProvider
import app.util.viewBinding
import dialog.InfoDialog
import kotlinx.coroutines.flow.combine
import app.networklog.AppLogger
import app.network.NetworkState
import app.history.mapper.RequestState
import app.auth.state.AuthEffect
import app.util.AnalyticsTracker
import app.util.EventLogger
import app.util.handleFragment
import app.util.handleFragmentState
import app.util.hideKeyboardFragment
import app.util.showFragmentSnackbar
import app.util.showFragmentToast

class LoginFragment : BaseFragment(R.layout.fragment_login) {
    /**
     * The view model comes from the activity's ViewModelStore, not this fragment's. Phone number,
     * OTP token and request state therefore outlive this fragment's view and are shared with any
     * fragment of the same activity that asks for AuthViewModel.
     */
    private val viewModel: AuthViewModel by createViewModelLazy(AuthViewModel::class, {
        requireActivity().viewModelStore
    })

    /**
     * Resolved on first use, so it must not be touched before the view and its child fragment
     * exist; the cast throws if the id finds no PhoneNumberInputFragment.
     */
    private val phoneNumberFragment by lazy {
        childFragmentManager.findFragmentById(R.id.fPhoneNumber) as PhoneNumberInputFragment
    }

    /**
     * Built once, on the first hint request, and only used to create the hint picker intent.
     */
    private val googleApiClient by lazy {
        GoogleApiClient.Builder(requireContext())
            .addApi(Auth.CREDENTIALS_API)
            .build()
    }

    private val binding by viewBinding(WelcomeBinding::bind)

    /**
     * Registered as a property initializer, so it is in place before the fragment starts, as the
     * Activity Result API requires. Any result other than Success, including a cancelled PIN
     * screen, logs the user out with an empty callback.
     */
    private val pinLauncher = registerForActivityResult(PinContract()) { result ->
        if (result !is PinContract.PinResult.Success) {
            viewModel.logOut { _, _ -> }
        }
    }

    /**
     * Set before the picker is launched, so the picker opens at most once per fragment instance,
     * even if launching throws or the lock check emits again.
     */
    private var hintRequested = false // flag for handling hintRequest is not yet initiated

    /**
     * Request OTP from API request
     *
     * @param otpMethod otp sending method
     */
    private fun requestOtp(otpMethod: String) {
        // A number whose nationalNumber is 0 counts as empty and gets the fill-field snackbar
        // instead of a request.
        val data = viewModel.getPhoneNumberFlow().value

        if (data != null && data.nationalNumber != 0L) {
            hideKeyboardFragment()
            // Re-enabled by handleLoginState once a non-Loading effect arrives.
            binding.buttonContinue.isEnabled = false
            val requestBody = LoginRequest.ByPhone(
                countryCode = data.countryCode,
                phone = data.number,
                senderType = otpMethod
            )

            val attributes = bundleOf("method" to otpMethod)
            AnalyticsTracker.getInstance().logEvent("click_send_otp_method", attributes)
            // Every effect of this request, from Loading to the final outcome, is passed to
            // handleLoginState.
            viewModel.requestOtp(requestBody, ::handleLoginState)
        } else {
            val format = getString(R.string.error_fill_field)
            val message = String.format(format, getString(R.string.label_phone_number))
            showFragmentSnackbar(message)
        }
    }

    private fun requestPhoneHint() {
        // Returns at once under Espresso, so UI tests never see the system picker.
        if (TadaApp.isEspressoRunning()) return
        if (hintRequested.not()) {
            try {
                val hintRequest = HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build()
                hintRequested = true
                val intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest)
                // Uses the request-code API, so the answer arrives in onActivityResult under
                // REQUEST_CODE_HINT. Any exception is logged and dropped, and the picker is not
                // retried because hintRequested is already true.
                startIntentSenderForResult(intent.intentSender, REQUEST_CODE_HINT, null, 0, 0, 0, arguments)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.e(e.message ?: "error request hint")
            }
        }
    }

    

    private fun handleLoginState(loginState: AuthEffect) {
        // Loading shows the loader and disables the button; every other effect re-enables the
        // button and dismisses the loader before its own branch runs.
        val showing = loginState is AuthEffect.Loading
        if (showing) {
            loader?.show()
            binding.buttonContinue.isEnabled = false
        } else {
            binding.buttonContinue.isEnabled = true
            loader?.dismiss()
        }

        when (loginState) {
            is AuthEffect.Close -> {
                // Shown as a child dialog, so it belongs to this fragment's child fragment
                // manager.
                LockedUserFragment().show(childFragmentManager, "showLock")
            }
            is AuthEffect.Loading -> {
            }
            is AuthEffect.OpenEmail -> {
                navigate(
                    R.id.action_loginFragment_to_pendingReviewFragment,
                    PendingReviewFragment.createArgs(loginState.email)
                )
            }
            is AuthEffect.OpenPreLogin -> navigate(R.id.action_loginFragment_to_inputVerificationCodeFragment)
            is AuthEffect.OpenUrl -> startActivity(
                WebViewActivity.createIntent(
                    requireActivity(), loginState.url, requireContext().getString(R.string.btn_register), false
                )
            )
            // Goes to the locked screen without the lock-time arguments that observeData passes on
            // the same route.
            AuthEffect.Retry -> navigate(R.id.action_loginFragment_to_lockedFragment)
            is AuthEffect.ShowError -> handleFragmentState(loginState.error)
        }
    }

    private fun setupPhoneInput() {
        val version = "2.31"
        // The fixed version string is shown as is.
        binding.textVersion.text = version

        // The options hide the contact picker and show the dial code.
        phoneNumberFragment.arguments = PhoneNumberInputFragment.createArguments(
            PhoneNumberInputFragment.Options(showContact = false, showDialCode = true)
        )
        phoneNumberFragment.setPhoneListener {
            // Each reported number replaces the shared flow value, which drives the button state
            // collected in observeData.
            viewModel.getPhoneNumberFlow().value = it
        }
        binding.buttonContinue.setOnClickListener {
            viewModel.checkPin { result ->
                val loading = (result is RequestState.Loading)
                if (loading) {
                    binding.buttonContinue.isEnabled = false
                    loader?.show()
                } else {
                    binding.buttonContinue.isEnabled = true
                    loader?.hide()
                }

                if (result is RequestState.Success) {
                    val checkPinModel = result.result
                    // Null flags count as false. Example: isHavePin true and isNewDevice false
                    // opens the PIN screen; isHavePin true with isNewDevice true, or any null
                    // isHavePin, falls through to the OTP path.
                    val isAlreadyUsePin = checkPinModel.isHavePin ?: false
                    val isResetPin = checkPinModel.isNewDevice ?: false
                    if (isAlreadyUsePin && isResetPin.not()) {
                        val phoneNumber = viewModel.getPhoneNumberFlow().value
                        val otpToken = viewModel.getOtpTokenFlow().value
                        // The PIN screen is launched when at least one of phone number and OTP
                        // token is present.
                        if (phoneNumber == null && otpToken.isNullOrBlank()) {
                            showFragmentToast(getString(R.string.something_went_wrong))
                        } else {
                            pinLauncher.launch(
                                PinContract.PinInput(otpToken, phoneNumber)
                            )
                        }
                    } else {
                        val phoneNumber = viewModel.getPhoneNumberFlow().value
                        val idDial = phoneNumber?.countryCode.equals("id", ignoreCase = true)

                        val setting = PaymentSubscriptionProvider.getAppConfig()

                        // With no app config, WhatsApp defaults to off and SMS to on, so the SMS
                        // OTP is requested directly.
                        val whatsapp = setting?.whatsappEnabled ?: false
                        val sms = setting?.smsEnabled ?: true
                        val masking = mapOf("whatsapp" to whatsapp, "sms" to sms)

                        // When both methods are enabled, the user picks one in the bottom sheet.
                        // With exactly one enabled, that one is requested directly. If neither is
                        // enabled, a toast is shown instead.
                        if (masking.count { it.value } > 1) {
                            hideKeyboardFragment()
                            navigate(R.id.action_loginFragment_to_otpMethodBottomSheet)
                        } else {
                            // mapOf keeps insertion order, so with one method enabled firstOrNull
                            // finds it. Example: whatsapp false and sms true gives "sms"; both
                            // false gives null and the toast.
                            val provider = masking.entries.firstOrNull { it.value }?.key
                            when (provider) {
                                null -> {
                                    showFragmentToast(getString(R.string.something_went_wrong))
                                }

                                "email" -> {
                                    requestOtp(provider)
                                }

                                "whatsapp" -> {
                                    AnalyticsTracker.getInstance().logEvent("request_otp_whatsapp")
                                    requestOtp(provider)
                                }

                                "sms" -> {
                                    AnalyticsTracker.getInstance().logEvent("request_otp_sms")
                                    requestOtp(provider)
                                }

                                else -> {
                                    throw IllegalArgumentException("no otp method defined")
                                }
                            }
                        }
                    }
                } else if (result is RequestState.Failure) {
                    handleFragmentState(result.error)
                }
            }
        }
    }

    private fun observeData() {
        // The button is enabled when a phone number is set or the token is non-blank. Example:
        // phone null and token "abc" gives true; phone null and token "" gives false.
        val enableAction = combine(viewModel.getPhoneNumberFlow(), viewModel.getOtpTokenFlow()) { phone, token ->
            phone != null || (token.isNullOrBlank().not())
        }
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { enableAction.collect { binding.buttonContinue.isEnabled = it } }

        viewModel.checkUserIsLock().observe(viewLifecycleOwner) { state ->
            if (state is NetworkState.Success) {
                // Only a Success carrying data acts; a locked user is sent to the locked screen
                // with its lock end and the current time.
                state.value.data?.let { parameter ->
                    if (parameter.isLocked) {
                        navigate(
                            R.id.action_loginFragment_to_lockedFragment,
                            LockedFragment.buildArguments(
                                requireContext(), parameter.lockedUntil, parameter.currentTime
                            )
                        )
                    } else {
                        // The hint picker is only offered to a user who is not locked.
                        requestPhoneHint()
                    }
                }
            }
            // Every state reaches handleFragment, whichever branch ran above.
            handleFragment(state)
        }

        viewModel.getBannerByTag(Banner.Tag.Login).observe(viewLifecycleOwner) { banner ->
            if (banner != null) {
                binding.bannerView.show(banner.title.orEmpty(), banner.content, banner.image)
                binding.bannerView.onActionListener = object : BannerView.OnActionListener {
                    override fun onDetails() {
                        InfoDialog.Builder()
                            .setImage(banner.image).setMessage(banner.content).setTitle(banner.title)
                            .build(binding.bannerView.context)
                            .show()
                    }

                    // Confirm and close behave alike: the banner is marked read and collapsed.
                    override fun onConfirm() {
                        viewModel.setBannerRead(banner)
                        binding.expandableBanner.collapse()
                    }

                    override fun onClose() {
                        viewModel.setBannerRead(banner)
                        binding.expandableBanner.collapse()
                    }
                }
                binding.expandableBanner.expand()
            } else {
                binding.expandableBanner.collapse()
            }
        }

        // The button is shown only in dev mode. Clicking clears dev mode and exits through
        // BaseActivity; the cast throws if the host activity is not a BaseActivity.
        binding.buttonDisableDevMode.visibility = if (viewModel.isDevMode()) View.VISIBLE else View.GONE
        binding.buttonDisableDevMode.setOnClickListener {
            viewModel.clearDevMode()
            (activity as BaseActivity).exitApp()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the phone number hint picker launched in requestPhoneHint()
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_HINT) {
            // The credential's id holds the chosen phone number, which prefills the child input.
            val credential: Credential? = data?.getParcelableExtra("com.google.android.gms.credentials.Credential")
            credential?.id?.let { phoneNumber ->
                phoneNumberFragment.applyPrefilledNumber(phoneNumber)
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the hint picker result.
         */
        private const val REQUEST_CODE_HINT = 1002
    }

    override fun onStart() {
        super.onStart()

        AnalyticsTracker.getInstance().logView("Login")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.logEvent(requireContext(), null)
        // setupPhoneInput runs first, so the phone listener and click handler are attached before
        // observeData starts collecting and possibly opens the hint picker; both need the view
        // binding and therefore run after super.
        setupPhoneInput()
        observeData()
        AnalyticsTracker.getInstance().logEvent("view_login")
    }
}
