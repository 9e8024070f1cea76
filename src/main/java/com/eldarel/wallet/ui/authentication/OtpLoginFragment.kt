/*
 * Runs the OTP step of login. SMS codes arrive through EventBus into the view model's message
 * LiveData, which fills a six-cell pin view, and a full six-character entry is submitted through
 * verifyOtp. A successful verification checks whether the user already has a PIN and launches the
 * matching PIN activity. That activity's result either completes the login into MainActivity or
 * logs out and goes back. A countdown keeps the resend button disabled for viewModel.getOtpTimer
 * milliseconds; resend then either requests a new OTP or opens WhatsApp for attempt-limited
 * numbers. The SMS subscription and the timer live until onDestroy.
 */
package com.eldarel.wallet.ui.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.AuthViewModel
import auth.LockedUserFragment
import com.bakmiandroid.app.R
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.wallet.common.widget.BannerView
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.services.SMSBroadcastReceiver
import com.eldarel.wallet.ui.activities.MainActivity
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.pin.PinContract
import androidx.activity.result.contract.ActivityResultContract
import dialog.InfoDialog
import app.util.DateFormatter
import app.history.mapper.RequestState
import session.SessionTimer
import app.auth.state.AccountAction
import app.auth.state.AuthEffect
import app.auth.state.RegisterState
import app.util.AnalyticsTracker
import app.util.EventBus
import app.util.KeyboardManager
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.openWhatsApp
import app.util.show
import app.util.showFragmentToastRes

class OtpLoginFragment : BaseVerificationCodeFragment() {

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for AuthViewModel
     * this way gets this instance and its login request, phone number and timer state.
     */
    val viewModel: AuthViewModel by viewModels({ requireActivity() })

    /**
     * Holds the running resend countdown. startCountdown cancels it before replacing it, onFinish
     * sets it to null, and onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Subscribed when the fragment is constructed, not when the view is created, so codes that
     * arrive before the view exists are still posted. postValue hands each code to the main
     * thread.
     */
    private val disposable =
        EventBus.ofType(SMSBroadcastReceiver.Data::class.java).subscribe { data ->
            viewModel.getMessageLiveData().postValue(data.otp)
        }

    /**
     * Launches PIN creation for accounts without a PIN. Any result code other than RESULT_OK,
     * including a back press, becomes Cancelled.
     */
    private val pinLauncher = registerForActivityResult(object :
        ActivityResultContract<LoginArgs, PinContract.PinResult>() {
        override fun createIntent(context: Context, input: LoginArgs): Intent {
            return PinActivity.launchCreate(context, input.email, input.phoneNumber)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): PinContract.PinResult {
            return if (resultCode == Activity.RESULT_OK) {
                PinContract.PinResult.Success()
            } else {
                PinContract.PinResult.Cancelled
            }
        }
    }) {
        handlePinResult(it)
    }

    /**
     * Used when checkPin reports an existing PIN; both launchers feed the same handlePinResult.
     */
    private val pinContractLauncher = registerForActivityResult(PinContract()) {
        handlePinResult(it)
    }

    /**
     * While Submitting, the back button is disabled and the pin view is swapped for the loader.
     * Every later state undoes this before it is branched on, so the input comes back even after a
     * failure.
     */
    private fun verifyOtp(code: String) {
        viewModel.setPendingLogin(code) { state ->
            when (state) {
                is RegisterState.Submitting -> {
                    binding.apply {
                        hideKeyboardFragment()
                        backButton.isEnabled = false

                        pinView.hide()
                        smallLoader.show()
                    }
                }
                else -> {
                    binding.apply {
                        backButton.isEnabled = true

                        pinView.show()
                        smallLoader.hide()
                    }

                    when (state) {
                        is RegisterState.RegisterFailed -> {
                            // remainingAttempts decides the path. For example, 2 shows the OTP
                            // error with 2 left and reopens the keyboard, while 0 opens the locked
                            // screen with email and phone arguments. data is non-null there
                            // because attempts was read from it. When attempts is null, the error
                            // message is inspected instead.
                            handleFragmentError(state.error, onErrorResponse = { res ->
                                val data = res?.error?.data
                                val attempts = data?.remainingAttempts

                                if (attempts != null && attempts > 0) {
                                    showErrorOtp(attempts)
                                    KeyboardManager.showKeyboard(binding.pinView)
                                } else if (attempts != null && attempts == 0) {
                                    // locked user
                                    val bundle = LockedFragment.buildArguments(
                                        requireContext(),
                                        data!!.email,
                                        data.phoneNumber
                                    )
                                    findNavController().navigate(
                                        R.id.action_otpFragment_to_lockedFragment,
                                        bundle
                                    )
                                } else if (res != null) {
                                    val message = res.errorMessage()
                                    if (message != null) {
                                        // The prefix check ignores case, but the "account is
                                        // locked" check does not. Either match opens the locked
                                        // screen without arguments. A null message shows nothing
                                        // at all.
                                        if (message.startsWith("TooManyRequest", true) || message.contains("account is locked")) {
                                            findNavController().navigate(R.id.action_otpFragment_to_lockedFragment)
                                        } else {
                                            handleFragmentError(state.error)
                                        }
                                    }
                                }
                            })
                        }
                        is RegisterState.Reset -> {
                            showFragmentToastRes(R.string.something_went_wrong)
                        }
                        is RegisterState.Registered -> {
                            val user = state.user

                            // Asks whether this user has a PIN. The answer picks which of the two
                            // launchers runs.
                            viewModel.checkPin(
                                user.email,
                                user.phone,
                                user.phoneCode
                            ) { response ->
                                when (response) {
                                    is RequestState.Loading -> {
                                        // The loader is visible only during Loading. Success and
                                        // Failure hide it before they are handled.
                                        loader?.show()
                                    }
                                    else -> loader?.hide()
                                }

                                when (response) {
                                    is RequestState.Success -> {
                                        // A null isHavePin counts as false, so an unknown PIN
                                        // status goes to PIN creation.
                                        val isSet = response.result.isHavePin == true

                                        val email = user.email
                                        // A null phone gives a null PhoneNumber instead of a parse
                                        // attempt.
                                        val phoneNumber = user.phone?.run {
                                            PhoneNumber.parse(this)
                                        }

                                        if (!isSet) {
                                            pinLauncher.launch(LoginArgs(email, phoneNumber))
                                        } else {
                                            pinContractLauncher.launch(PinContract.PinInput(email,
                                                phoneNumber))
                                        }
                                    }
                                    is RequestState.Failure -> {
                                        handleFragmentError(response.error)
                                    }
                                    is RequestState.Loading -> {}
                                }
                            }
                        }
                        else -> {
                            // no-op
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupPinView()

        // A non-null banner is shown and expanded. Confirm and close both mark it read and
        // collapse it, while details only opens a dialog and leaves it unread. A null banner
        // collapses the container.
        viewModel.getBannerByTag(Banner.Tag.Login).observe(viewLifecycleOwner) { banner ->
            if (banner != null) {
                binding.apply {
                    bannerView.show(banner.title.orEmpty(), banner.content, banner.image)
                    bannerView.onActionListener = object : BannerView.OnActionListener {
                        override fun onDetails() {
                            InfoDialog.Builder()
                                .setTitle(banner.label)
                                .setMessage(banner.content)
                                .setPositiveText(banner.title)
                                .build(bannerView.context)
                                .show()
                        }

                        override fun onConfirm() {
                            viewModel.setBannerRead(banner)
                            bannerLoader.collapse()
                        }

                        override fun onClose() {
                            viewModel.setBannerRead(banner)
                            bannerLoader.collapse()
                        }
                    }
                    bannerLoader.expand()
                }
            } else {
                binding.apply {
                    bannerLoader.collapse()
                }
            }
        }

        // Logs the screen view with the current phone number, and the OTP token flow value under
        // the "email" key. Either value may be null.
        AnalyticsTracker.getInstance()
            .logEvent(
                "view_input_otp",
                bundleOf(
                    "phone" to viewModel.getPhoneNumberFlow().value?.number,
                    "email" to viewModel.getOtpTokenFlow().value
                )
            )
    }

    override fun onStart() {
        super.onStart()

        AnalyticsTracker.getInstance().logView("Verification")
    }

    private fun setupPinView() {
        binding.pinContainer.post {
            val mPinWidth = Math.abs(Math.floor(((binding.pinContainer.width - 80) / 6).toDouble())).toInt()
            val pinWidth = mPinWidth - 2
            binding.pinView.apply {
                itemWidth = pinWidth
                itemHeight = pinWidth
                itemSpacing = 16
                itemCount = 6

                // Posted again so the keyboard opens after the new item sizes have been applied.
                post {
                    KeyboardManager.showKeyboard(binding.pinView)
                }
            }
        }

        // These two calls run right away and do not wait for the posted sizing.
        showStatus(viewModel.getLoginRequest())
        startCountdown()
    }

    private fun handlePinResult(result: PinContract.PinResult) {
        if (result is PinContract.PinResult.Success) {
            // Only a successful PIN result waits for the account state. A cancelled one goes
            // through logOut and then navigates up.
            viewModel.performLogin { accountState ->
                when (accountState) {
                    is AccountAction.Loading -> {
                        // The loader stays up only while the signed-in user is being loaded. Any
                        // other state dismisses it.
                        loader?.show()
                    }
                    else -> {
                        loader?.dismiss()
                    }
                }

                when (accountState) {
                    is AccountAction.SaveUser -> {
                        // The analytics user is set before the login event is logged, so the event
                        // carries that user. Finishing the host activity after starting
                        // MainActivity removes the login screens from the back stack.
                        val userData = accountState.user
                        val bundle = AnalyticsTracker.EventParams.userBundle(userData)
                        AnalyticsTracker.getInstance().setUser(userData)
                        AnalyticsTracker.getInstance().logEvent("login", bundle)

                        activity?.startActivity(Intent(activity, MainActivity::class.java))
                        activity?.finish()
                    }
                    is AccountAction.Logout -> {
                        showFragmentToastRes(R.string.something_went_wrong)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        } else {
            // Both callback arguments are ignored; the fragment navigates up once logOut reports
            // back.
            viewModel.logOut { _, _ ->
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Without a stored login request, resend does nothing. OpenPreLogin restarts the countdown and
     * shows the new remaining-attempt count. Close shows LockedUserFragment as a child dialog, and
     * Retry opens the locked screen.
     */
    private fun handleLoginState() {
        viewModel.getLoginRequest()?.let { request ->
            viewModel.requestOtp(request) { effect ->
                when (effect) {
                    is AuthEffect.ShowError -> {
                        handleFragmentError(effect.error)
                    }
                    is AuthEffect.OpenPreLogin -> {
                        startCountdown()
                        showRemainingAttempts(effect.preLoginArg.remainingAttempts)
                    }
                    is AuthEffect.Close -> {
                        LockedUserFragment().show(childFragmentManager, "showLock")
                    }
                    is AuthEffect.Retry -> {
                        navigate(R.id.action_otpFragment_to_lockedFragment)
                    }
                    is AuthEffect.Loading -> {
                        // no-op
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            phoneButton.setOnClickListener {
                // showHelpDialog may return null, in which case nothing is shown.
                showHelpDialog(viewModel.getPhoneNumberFlow().value?.number)?.show()
            }

            // Setting the text fires the pin view's TextWatcher, so a six-digit code from SMS is
            // submitted without user input.
            viewModel.getMessageLiveData().observe(viewLifecycleOwner) {
                pinView.setText(it)
            }

            shake.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // no-op
                }

                // After the error shake, the input is cleared and focused, and the pin view
                // replaces the loader again.
                override fun onAnimationEnd(animation: Animation) {
                    pinView.setText("")
                    pinView.requestFocus()

                    pinView.show()
                    smallLoader.hide()
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // no-op
                }
            })

            pinView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no-op
                }

                // clear() changes the text inside this callback, so afterTextChanged runs again
                // with an empty Editable before this call finishes. The first change after an
                // error only resets hasError, so the error stays visible until the next edit hides
                // it.
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        if (length == 6) {
                            verifyOtp(this.toString())
                            clear()
                        }

                        if (hasError) {
                            hasError = false
                        } else {
                            hideErrorStatus()
                        }
                    }
                }
            })

            bResend.setOnClickListener {
                // A number whose OTP attempts are limited asks for a code over WhatsApp instead
                // of sending a new login request.
                if (viewModel.isAttemptLimited()) {
                    activity?.run {
                        openWhatsApp("+6280000000000", this@OtpLoginFragment.getString(R.string.message_request_otp_to_tada))
                    }
                } else {
                    handleLoginState()
                }
            }

            // Back is delegated to the activity, so its own back handling decides where the user
            // goes.
            backButton.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * The binding is captured once, so every tick writes to the views that existed when the
     * countdown started. Starting a countdown also stops the SessionTimer and disables resend
     * until onFinish.
     */
    private fun startCountdown() {
        val countdownBinding = binding
        SessionTimer.get(requireContext()).stop()
        disableResend()

        val duration = viewModel.getOtpTimer()

        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding one second rounds the display up. For example, 59,400 ms remaining is
                // formatted as 60,400 ms, so the first tick of a 60 s timer shows the full minute.
                val modified = millisUntilFinished + 1000
                val text = with(DateFormatter) { modified.formatMillisAsHms() }

                try {
                    countdownBinding.bResend.text = text
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    countDownTimer?.cancel()
                }
            }

            override fun onFinish() {
                countDownTimer = null
                // Clearing the field first means a later cancel in onDestroy has nothing left to
                // cancel. Resend is enabled in its WhatsApp or normal mode depending on
                // isAttemptLimited.
                enableResend(viewModel.isAttemptLimited())
            }
        }.start()
    }

    /**
     * Cleanup is tied to the fragment rather than its view, matching when the SMS subscription was
     * created.
     */
    override fun onDestroy() {
        super.onDestroy()

        helpDialog?.cancel()
        countDownTimer?.cancel()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Input to pinLauncher's createIntent; either field may be null when the registered user lacks
     * it.
     */
    class LoginArgs(val email: String?, val phoneNumber: PhoneNumber?)
}
