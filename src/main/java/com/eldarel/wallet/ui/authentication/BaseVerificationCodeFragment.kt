/*
 * Shared base for screens where the user types a one-time code. It switches the resend button
 * between a waiting state and a resend or contact-us state, and shows where the code was sent. It
 * also shows remaining-attempt and wrong-code messages, and builds a help dialog that offers chat
 * or a phone call. Subclasses call these helpers from their own logic; every helper except
 * showHelpDialog works through the view binding of this fragment's layout.
 */
package com.eldarel.wallet.ui.authentication

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import com.bakmiandroid.app.R
import com.google.android.material.button.MaterialButton
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentInputVerificationCodeBinding
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import app.contact.ContactNavigation
import app.util.hide
import app.util.openWhatsApp
import app.util.show
import app.util.toHtmlLegacy
import app.util.viewBinding

abstract class BaseVerificationCodeFragment : BaseFragment(R.layout.fragment_input_verification_code) {

    /**
     * Bound from the fragment_input_verification_code layout passed to the constructor; every UI
     * helper below reaches its views through it.
     */
    protected val binding by viewBinding(FragmentInputVerificationCodeBinding::bind)

    /**
     * Loaded once, on first use, from the host activity, then reused by showErrorOtp to shake the
     * code entry each time a wrong code is reported.
     */
    protected val shake: Animation by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.shake)
    }

    /**
     * Only showErrorOtp sets this, to true; nothing in this class sets it back to false.
     */
    protected var hasError = false

    /**
     * Keeps the last dialog built by showHelpDialog so subclasses can reach it; only this class
     * can assign it.
     */
    protected var helpDialog: AlertDialog? = null
        private set

    /**
     * Puts resend in its waiting state, with the button disabled and the explanatory text shown;
     * enableResend reverses both.
     */
    protected fun disableResend() {
        binding.bResend.isEnabled = false
        binding.tvInfoForgotResend.show()
    }

    /**
     * Re-enables resend and hides the waiting text; contactUs only picks the label, for example
     * true gives the contact-us label and false the resend-code label, and no click listener is
     * set here.
     */
    protected fun enableResend(contactUs: Boolean) {
        binding.tvInfoForgotResend.hide()
        binding.bResend.isEnabled = true
        if(contactUs) {
            binding.bResend.setText(R.string.label_contact_us_for_otp)
        } else {
            binding.bResend.setText(R.string.button_resend_pass_code)
        }
    }

    /**
     * Builds a cancelable dialog from dialog_help with its chat and call buttons wired to the
     * handlers below, stores it in helpDialog and returns it without showing it, so the caller
     * must call show(). With no context it returns null and leaves helpDialog as it was.
     */
    protected fun showHelpDialog(phone: String?): AlertDialog? {
        context?.let { ctx ->
            val view = LayoutInflater.from(ctx)
                .inflate(R.layout.dialog_help, null)

            val chatButton = view.findViewById<MaterialButton>(R.id.bChat)
            val callButton = view.findViewById<MaterialButton>(R.id.bCall)

            chatButton.setOnClickListener(::onChatClicked)
            callButton.setOnClickListener {
                onCallClicked(ctx, it)
            }

            val dialog =
                AlertDialog.Builder(ctx)
                    .setView(view)
                    .setCancelable(true)
                    .create()

            helpDialog = dialog

            return dialog
        }

        return null
    }

    /**
     * Opens the dialer through ContactNavigation with a fixed number; requireActivity throws if
     * the fragment is detached when the button is tapped.
     */
    private fun onCallClicked(context: Context, view: View) {
        ContactNavigation.dial(requireActivity(), "1500000")
    }

    /**
     * Opens a WhatsApp chat to a fixed number with a prefilled message; when the fragment has no
     * activity the tap does nothing.
     */
    private fun onChatClicked(view: View) {
        activity?.let {
            it.openWhatsApp("+6280000000000", getString(R.string.message_request_otp_to_tada))
        }
    }

    /**
     * Hides the panel shown by showErrorOtp; hasError keeps its value.
     */
    protected fun hideErrorStatus() {
        binding.slErrorAttempt.hide()
    }

    /**
     * A null value, or a ByPhone request whose senderType is neither "sms" nor "whatsapp", leaves the
     * destination text and icon unchanged.
     */
    protected fun showStatus(data: LoginRequest?) {
        data?.let {
            // An email request gets the notification icon tinted button_primary, with its email
            // address filled into the email_value format.
            if(it is LoginRequest.ByEmail) {
                val email = it.email
                val drawable =  resources.getDrawable(R.drawable.ic_notification, context?.theme)
                drawable.setTint(resources.getColor(R.color.button_primary, context?.theme))
                binding.tvOtpDestination.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable, null, null, null
                )
                binding.tvOtpDestination.text = String.format(getString(R.string.email_value), email)
            } else if(it is LoginRequest.ByPhone){
                val number = it.phone
                val channel = it.senderType
                // The channel must match exactly and case-sensitively, so a senderType of "SMS"
                // matches neither branch and changes nothing.
                if(channel == "sms") {
                    val drawable = resources.getDrawable(R.drawable.ic_mobile_white, context?.theme)
                    drawable.setTint(resources.getColor(R.color.button_secondary, context?.theme))
                    binding.tvOtpDestination.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable, null, null, null)
                    binding.tvOtpDestination.text = String.format(getString(R.string.sms_value), number)
                } else if(channel == "whatsapp") {
                    val drawable = resources.getDrawable(R.drawable.ic_24_whatsapp_white, context?.theme)
                    drawable.setTint(resources.getColor(R.color.whatsapp_color, context?.theme))
                    binding.tvOtpDestination.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable, null, null, null)
                    binding.tvOtpDestination.text = String.format(getString(R.string.whatsapp_value), number)
                }
            }
        }
    }

    protected fun showRemainingAttempts(remaining: Int?) {
        // A null count hides the line; otherwise, for example with remaining = 2, the
        // message_otp_remaining_attempt format is filled with 2 and passed through toHtmlLegacy
        // before being set.
        if(remaining == null) {
            binding.tvResendAttempt.hide()
        } else {
            binding.tvResendAttempt.show()
            val warning = resources.getString(R.string.message_otp_remaining_attempt)
            val warningFormat = String.format(warning, remaining)
            binding.tvResendAttempt.text = warningFormat.toHtmlLegacy()
        }
    }

    protected fun showErrorOtp(remaining: Int) {
        // Sets hasError, shows the error panel with no title and a description from
        // error_wrong_pass_code_attempt filled with remaining, then shakes the code entry. The
        // remaining value is not checked, so 0 is shown as given.
        hasError = true
        binding.slErrorAttempt.apply {
            show()
            setTitle(null)
            val warning = resources.getString(R.string.error_wrong_pass_code_attempt)
            val warningFormat = String.format(warning, remaining)
            setDescription(warningFormat)
        }

        binding.pinView.startAnimation(shake)
    }
}
