/*
 * Shows a locked-account or locked-device screen, built from fragment arguments, with an optional
 * countdown until the lock ends. The companion's buildArguments packs the lock end time, the
 * current time, a lock type and display Options into a Bundle. setupContent reads these back in
 * onViewCreated and picks the image and texts for the lock type, letting any Options field
 * override the default. It also wires the close and contact buttons and registers a back handler.
 * When the countdown finishes it relaunches AuthenticationActivity in a cleared task, and
 * onDestroyView cancels it.
 */
package com.eldarel.wallet.ui.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.AuthViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentLockedBinding
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import kotlinx.parcelize.Parcelize
import app.util.DateFormatter
import app.util.DateFormatter.formatMillisAsHms
import app.util.hide
import app.util.openWhatsApp
import app.util.show
import app.util.viewBinding

class LockedFragment : BaseFragment(R.layout.fragment_locked) {
    /**
     * Any null field falls back to the lock type's default in setupContent. Setting
     * onBackFinishApp to false makes back pop the navigation stack instead of leaving the flow.
     */
    @Parcelize
    data class Options(
        val image: Int? = null,
        val title: String? = null,
        val description: String? = null,
        val subDescription: String? = null,
        val onBackFinishApp: Boolean = true
    ) : Parcelable

    /**
     * Only SCAN_TO_EARN and CLAIM_REWARDS change the arguments; GENERAL and null both leave the
     * lock type unset and Options at its defaults.
     */
    enum class Source {
        SCAN_TO_EARN,
        CLAIM_REWARDS,
        GENERAL
    }

    enum class LockType {
        ACCOUNT,
        DEVICE
    }

    private val binding by viewBinding(FragmentLockedBinding::bind)

    /**
     * Scoped to the activity, so this is the same instance that other holders using that activity
     * as owner see.
     */
    val viewModel: AuthViewModel by viewModels({ requireActivity() })

    private var timer: CountDownTimer? = null

    /**
     * Cancelling here stops onTick from writing to the binding after the view is gone.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    private fun setupContent(): OnBackPressedCallback? {
        val lockedUntil = arguments?.getString(ARGUMENT_LOCK_UNTIL)
        val currentTime = arguments?.getString(ARGUMENT_CURRENT_TIME)
        // Without an explicit type, a lock end time means the device is locked
        val lockType = arguments?.getSerializable(ARGUMENT_LOCK_TYPE) as? LockType
            ?: if (lockedUntil.isNullOrBlank()) {
                LockType.ACCOUNT
            } else {
                LockType.DEVICE
            }
        // buildArguments always stores an Options, but if the key is missing this is null and
        // every field takes its default.
        val options = arguments?.getParcelable<Parcelable>(ARGUMENT_OPTIONS) as Options?

        if (!lockedUntil.isNullOrBlank() && !currentTime.isNullOrBlank()) {
            binding.tvTimer.show()
            // Cancels any earlier timer so that a repeated call does not leave two countdowns
            // updating the same text.
            timer?.cancel()
            timer = createTimer(DateFormatter.getDifferenceInMillis(currentTime, lockedUntil))
            timer?.start()
        } else {
            binding.tvTimer.hide()
            // With no countdown shown, the guideline moves to 55% of its parent to reposition the
            // content.
            binding.guideline.setGuidelinePercent(0.55f)
        }

        val image: Int
        val title: String
        val description: String
        val subDescription: String
        when (lockType) {
            LockType.ACCOUNT -> {
                image = options?.image ?: R.drawable.ic_empty_secure
                title = options?.title ?: getString(R.string.title_account_locked)
                description = options?.description ?: getString(R.string.desc_account_locked)
                subDescription = options?.subDescription ?: getString(R.string.desc_contact_us_to_unlock)
                // Only account locks get a close button; it triggers the same back handling
                // registered below.
                binding.ivClose.show()
            }
            LockType.DEVICE -> {
                image = options?.image ?: R.drawable.ic_lock_login
                title = options?.title ?: getString(R.string.label_title_lock_authentication)
                description = options?.description ?: getString(R.string.label_content_lock_authentication)
                subDescription = options?.subDescription ?: getString(R.string.contact_us_help)
            }
        }
        binding.ivImage.setImageResource(image)
        binding.tvTitle.text = title
        binding.tvDescription.text = description
        binding.tvSubDescription.text = subDescription

        binding.ivClose.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnContact.setOnClickListener {
            val app = requireActivity().application as TadaApp
            val loginMethod = app.getLoginMethod()

            // Prefers the OTP token value and falls back to the auth state's email; both may be
            // null.
            val account = viewModel.getOtpTokenFlow().value
                ?: viewModel.getAuthStateFlow().value?.email

            val isDeviceLocked = lockType == LockType.DEVICE
            val message = if (loginMethod == "email" && !account.isNullOrBlank()) {
                if (isDeviceLocked) {
                    getString(R.string.message_request_unlock_device_email, account)
                } else {
                    getString(R.string.message_request_unlock_account_email, account)
                }
            } else {
                if (isDeviceLocked) {
                    getString(R.string.message_request_unlock_device_phone)
                } else {
                    getString(R.string.message_request_unlock_account_phone)
                }
            }
            activity?.let { activity ->
                activity.openWhatsApp(phone = "+6280000000000", message = message)
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. Because
        // buildArguments defaults onBackFinishApp to true, general locks exit rather than pop: a
        // device lock finishes the activity's affinity, and an account lock restarts
        // authentication.
        return activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (options?.onBackFinishApp == true) {
                if (lockType == LockType.DEVICE) {
                    activity?.finishAffinity()
                } else {
                    activity?.let { activity ->
                        val intent = Intent(activity, AuthenticationActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activity.startActivity(intent)
                    }
                }
            } else {
                findNavController().popBackStack()
            }
        }
    }

    private fun createTimer(millis: Long): CountDownTimer {
        // Ticks every 1000 ms, and each tick rewrites the remaining time in the timer text.
        return object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvTimer.text = millisUntilFinished.formatMillisAsHms()
            }

            /**
             * CLEAR_TASK with NEW_TASK drops the current task, including this screen, so back
             * cannot return to the lock.
             */
            override fun onFinish() {
                activity?.let { activity ->
                    val intent = Intent(activity, AuthenticationActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    companion object {
        private const val ARGUMENT_LOCK_UNTIL = "until-lock"
        private const val ARGUMENT_CURRENT_TIME = "current-time"
        private const val ARGUMENT_LOCK_TYPE = "lock-type"
        private const val ARGUMENT_OPTIONS = "options"

        /**
         * For example, SCAN_TO_EARN yields an ACCOUNT lock with the scan description, and back
         * pops the stack. A null source stores a null lock type, so setupContent infers the type
         * from whether lockUntil is blank.
         */
        fun buildArguments(
            context: Context,
            lockUntil: String?,
            currentTime: String?,
            source: Source? = null
        ): Bundle {
            val lockType: LockType?
            val options: Options?
            when (source) {
                Source.SCAN_TO_EARN -> {
                    lockType = LockType.ACCOUNT
                    options = Options(
                        title = context.getString(R.string.title_account_locked),
                        description = context.getString(R.string.desc_locked_scan),
                        onBackFinishApp = false
                    )
                }
                Source.CLAIM_REWARDS -> {
                    lockType = LockType.ACCOUNT
                    options = Options(
                        title = context.getString(R.string.title_account_locked),
                        description = context.getString(R.string.desc_locked_claim_rewards),
                        onBackFinishApp = false
                    )
                }
                else -> {
                    lockType = null
                    options = null
                }
            }
            return bundleOf(
                ARGUMENT_LOCK_UNTIL to lockUntil,
                ARGUMENT_CURRENT_TIME to currentTime,
                ARGUMENT_LOCK_TYPE to lockType,
                ARGUMENT_OPTIONS to (options ?: Options())
            )
        }
    }
}
