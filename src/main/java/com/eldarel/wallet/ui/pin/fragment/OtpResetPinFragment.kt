/*
 * Runs the OTP step of a PIN reset. It sends a code through the activity-scoped PinViewModel, runs
 * a resend countdown, and verifies the six-character code typed into pinView. onViewCreated wires
 * the listeners, sizes the pin view after layout and starts the first countdown. Each full entry
 * goes to verifyOtp, whose state callback switches between the loader and the input, then routes
 * to an error display, the locked screen or PIN creation. The single countDownTimer field is
 * shared by startCountdown, verifyOtp and onDestroy, and any running timer is cancelled before a
 * new one replaces it.
 */
package com.eldarel.wallet.ui.pin.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.eldarel.wallet.ui.authentication.BaseVerificationCodeFragment
import com.eldarel.wallet.ui.authentication.LockedFragment
import com.eldarel.wallet.ui.pin.PinViewModel
import com.eldarel.wallet.databinding.FragmentInputVerificationCodeBinding
import auth.LockedUserFragment
import app.auth.state.AuthEffect
import app.auth.state.RegisterState
import app.util.AnalyticsTracker
import app.util.KeyboardManager
import app.util.hide
import app.util.openWhatsApp
import app.util.show
import app.util.DateFormatter
import app.util.handleFragmentError
import app.util.showFragmentToastRes
import kotlin.math.floor

class OtpResetPinFragment : BaseVerificationCodeFragment() {

    /**
     * Scoped to the activity, so fragments in the same activity that also use requireActivity(),
     * such as PinCreateFragment, get this same instance and the values stored in it.
     */
    private val viewModel: PinViewModel by viewModels({ requireActivity() })

    /**
     * Null when no countdown exists; onFinish resets it and startCountdown cancels any previous
     * timer before assigning a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun onPhoneInfoClicked(view: View) {
        showHelpDialog(viewModel.getPhone()?.fullNumber)?.show()
    }

    /**
     * The same button has two roles: once resending is no longer allowed, it opens a WhatsApp chat
     * with a prefilled request message instead of sending another OTP.
     */
    private fun onRequestOtpClicked(view: View) {
        if (!viewModel.isResendAllowed()) {
            activity?.let {
                it.openWhatsApp(
                    "+620000000000",
                    getString(R.string.message_request_otp_to_tada)
                )
            }
        } else {
            requestOtp()
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Needs the container's measured width, so it must run after layout. For example, a width of
     * 680 gives (680 - 80) / 6 = 100, minus 2 = 98 px per square item. The division is on Ints, so
     * the floor only converts an already truncated value. A container narrower than 80 gives a
     * negative quotient that abs turns positive.
     */
    private fun configurePinView(binding: FragmentInputVerificationCodeBinding) {
        // Fit six items into the container width
        val pinContainerWidth = binding.pinContainer.width - 80
        val itemWidth = Math.abs(floor((pinContainerWidth / 6).toDouble())).toInt() - 2
        binding.pinView.itemWidth = itemWidth
        binding.pinView.itemHeight = itemWidth
        binding.pinView.itemSpacing = 16
        binding.pinView.itemCount = 6
        KeyboardManager.showKeyboard(binding.pinView)
    }

    /**
     * Does nothing without a pre-login argument, and a null senderType is sent as an empty string.
     * Only OpenPreLogin restarts the countdown; Close shows the locked-user dialog as a child
     * fragment, and effects other than ShowError are ignored.
     */
    private fun requestOtp() {
        // Send otp
        viewModel.getPreLoginArg()?.let {
            viewModel.sendOtp(it.senderType.orEmpty()) { effect ->
                when (effect) {
                    is AuthEffect.OpenPreLogin -> {
                        startCountdown()
                        showRemainingAttempts(effect.preLoginArg.remainingAttempts)
                    }
                    is AuthEffect.Close -> {
                        // Open locked user fragment
                        LockedUserFragment().show(childFragmentManager, "showLock")
                    }
                    is AuthEffect.ShowError -> {
                        handleFragmentError(effect.error)
                    }
                    else -> {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Called on view creation and after every successful resend. Each call keeps resend disabled
     * for the view model's retry delay, ticking once per second. It also restarts the SMS
     * retriever so the incoming code can be read.
     */
    private fun startCountdown() {
        // Captured once, so every tick writes to the binding that existed when this countdown
        // started.
        val binding = this.binding

        // Disable clickable
        disableResend()

        // Read OTP via SMS
        SmsRetriever.getClient(requireContext()).startSmsRetriever()

        // Start a timer
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(viewModel.getRetryDelay(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // One second is added before formatting, so 4,300 ms remaining is formatted as
                // 5,300 ms.
                val timeLeft = with(DateFormatter) { (millisUntilFinished + 1000).formatMillisAsHms() }
                // If updating the label throws, the timer is cancelled so no further ticks run.
                try {
                    binding.bResend.text = timeLeft
                } catch (e: Exception) {
                    e.printStackTrace()
                    countDownTimer?.cancel()
                }
            }

            // Clearing the field leaves nothing for onDestroy or a later startCountdown to cancel.
            override fun onFinish() {
                countDownTimer?.cancel()
                countDownTimer = null
                try {
                    // Once no attempt is left, the button offers contact-us instead of resend.
                    enableResend(!viewModel.isResendAllowed())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * The callback can fire more than once. Submitting swaps the input for the loader, and any
     * other state restores back, input and loader before its own handling.
     */
    private fun verifyOtp(pin: String) {
        viewModel.verifyOtp(pin) { state ->
            when (state) {
                is RegisterState.Submitting -> {
                    // While submitting, back is disabled and the input is swapped for the small loader.
                    binding.backButton.isEnabled = false
                    binding.pinView.hide()
                    binding.smallLoader.show()
                }
                else -> {
                    binding.backButton.isEnabled = true
                    binding.pinView.show()
                    binding.smallLoader.hide()

                    // The server's remaining attempts decide the route: a positive count shows an
                    // error with that count; exactly zero, with data present, opens the locked
                    // screen with the email and phone from the error data. Anything else falls
                    // back to inspecting the error message.
                    if (state is RegisterState.RegisterFailed) {
                        handleFragmentError(state.error) { errorResponse ->
                            val data = errorResponse?.error?.data
                            val remainingAttempts = data?.remainingAttempts
                            if (remainingAttempts != null && remainingAttempts > 0) {
                                showErrorOtp(remainingAttempts)
                            } else if (data != null && remainingAttempts == 0) {
                                val arguments = LockedFragment.buildArguments(
                                    requireContext(),
                                    data.email,
                                    data.phoneNumber
                                )
                                findNavController().navigate(R.id.action_otpInputFragment_to_pinLockedfragment, arguments)
                            } else {
                                // Generic error
                                errorResponse?.let {
                                    // A null message ends handling with nothing shown. A prefix of
                                    // "TooManyRequest" in any case, or text containing the exact
                                    // lowercase "account is locked", opens the locked screen
                                    // without arguments. For example, "toomanyrequests" matches
                                    // but "Account is locked" does not.
                                    val message = it.errorMessage() ?: return@let

                                    if (message.startsWith("TooManyRequest", ignoreCase = true)
                                        || message.contains("account is locked")
                                    ) {
                                        // Account locked
                                        findNavController().navigate(R.id.action_otpInputFragment_to_pinLockedfragment)
                                    } else {
                                        // Generic error
                                        handleFragmentError(state.error)
                                    }
                                }
                            }
                        }
                    } else if (state is RegisterState.Reset) {
                        // Something went wrong
                        showFragmentToastRes(R.string.something_went_wrong)
                    } else if (state is RegisterState.Registered) {
                        // Stop timer
                        countDownTimer?.cancel()

                        // Mark being verified
                        viewModel.setPinVerified(true)

                        // Navigate to create pin fragment
                        navigate(R.id.action_otpInputFragment_to_pinCreateFragment)
                    }
                }
            }
        }
    }

    /**
     * The timer keeps firing on its own after the fragment goes away, so it is cancelled here
     * together with the help dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        helpDialog?.cancel()
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            showStatus(viewModel.getPreLoginArg()?.request)

            // Click listener
            phoneButton.setOnClickListener { onPhoneInfoClicked(it) }

            shake.setAnimationListener(ResetAnimationListener(this))

            pinView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                    // ignored
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // ignored
                }

                // Clearing the text inside this callback re-enters it with empty text. As a
                // result, a six-character entry runs the hasError check twice: once in the nested
                // call and once after it.
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        if (editable.toString().length == 6) {
                            val pin = editable.toString()

                            // Verify
                            verifyOtp(pin)

                            // Reset input
                            editable.clear()
                        }
                        // While hasError is set, the pass only resets the flag and leaves the
                        // error status visible; later passes hide it.
                        if (hasError) hasError = false
                        else hideErrorStatus()
                    }

                }
            })

            bResend.setOnClickListener { onRequestOtpClicked(it) }
            backButton.setOnClickListener { onBackClicked(it) }

            // Autofocus
            pinContainer.post {
                // pinContainer has no measured width until layout, so sizing is posted to run after it.
                configurePinView(this)
            }

            // Start countdown
            startCountdown()
        }

        // Phone and email go into the bundle as returned, so either can be null.
        AnalyticsTracker.getInstance().logEvent(
            "view_input_otp", bundleOf(
                "phone" to viewModel.getPhone()?.fullNumber,
                "email" to viewModel.getEmail()
            )
        )
    }

    /**
     * Attached to the shake animation in onViewCreated. When it ends, it readies the input for
     * another try by emptying and focusing pinView, showing it, and hiding the loader, which
     * undoes the Submitting layout.
     */
    private class ResetAnimationListener constructor(private val binding: FragmentInputVerificationCodeBinding): Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
            // ignored
        }

        override fun onAnimationEnd(animation: Animation) {
            binding.pinView.setText("")
            binding.pinView.requestFocus()
            binding.pinView.show()
            binding.smallLoader.hide()
        }

        override fun onAnimationStart(animation: Animation) {
            // ignored
        }
    }
}
