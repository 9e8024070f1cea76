/*
 * Shows a lock screen in one of two modes, picked from the arguments built by createArguments. In
 * device-lock mode it asks the activity-shared PinViewModel for fresh lock times, counts down to
 * the unlock moment, then restarts AuthenticationActivity in a cleared task. In account-locked
 * mode it shows a close button and contact text instead of a timer. In both modes the contact
 * button opens WhatsApp with an unlock request, and the one running countdown is kept in a field
 * and cancelled when the view is destroyed.
 */
package com.eldarel.wallet.ui.pin.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.FragmentLockedBinding
import app.network.NetworkState
import app.util.DateFormatter.formatMillisAsHms
import app.util.DateFormatter
import app.util.hide
import app.util.openWhatsApp
import app.util.show
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import com.eldarel.wallet.ui.pin.PinViewModel

class PinLockedFragment: BaseFragment(R.layout.fragment_locked) {
    private val binding by viewBinding(FragmentLockedBinding::bind)
    /**
     * Scoped to the activity rather than this fragment, so the lock state and email are shared
     * with other fragments of the same activity.
     */
    private val viewModel: PinViewModel by viewModels({ requireActivity() })
    
    companion object {
        const val ARGS_UNTIL_LOCK = "until-lock"
        const val ARGS_CURRENT_TIME = "current-time"
        const val ARGS_FORCE_LOCK_DEVICE_MODE = "force-lock-device-mode"

        // Both times may be null; when either is blank and forceLockDeviceMode is false, the
        // fragment shows the account-locked mode.
        fun createArguments(
            lockUntil: String?,
            currentTime: String?,
            forceLockDeviceMode: Boolean
        ) =
            bundleOf(
                ARGS_UNTIL_LOCK to lockUntil,
                ARGS_CURRENT_TIME to currentTime,
                ARGS_FORCE_LOCK_DEVICE_MODE to forceLockDeviceMode
            )
    }
    
    private var timer: CountDownTimer? = null
    private fun setupLockScreen() {
        val binding = binding
        var untilLock = arguments?.getString(ARGS_UNTIL_LOCK)
        var currentTime = arguments?.getString(ARGS_CURRENT_TIME)
        val forceMode = arguments?.getBoolean(ARGS_FORCE_LOCK_DEVICE_MODE) ?: false
        
        // Example: forceMode false, untilLock "" and currentTime set gives false, so the
        // account-locked branch runs and no server check is made.
        val isLocked = forceMode || (!untilLock.isNullOrBlank() && !currentTime.isNullOrBlank())
        
        // Refresh the lock times from the server before starting the countdown
        if (isLocked) {
            viewModel.checkIsLocked {
                if (it is NetworkState.Success) {
                    val data = it.value.data
                    // A server value replaces the argument only when it is non-null; on a
                    // non-success result the argument values are kept.
                    untilLock = data?.lockedUntil ?: untilLock
                    currentTime = data?.currentTime ?: currentTime
                }
                
                // Even in force mode, the countdown appears only when both times are present after
                // the refresh; otherwise a general message shows without a timer.
                if (!untilLock.isNullOrBlank() && !currentTime.isNullOrBlank()) {
                    binding.tvDescription.setText(
                        if (!forceMode) R.string.label_content_lock_authentication
                        else R.string.message_device_locked_general
                    )
                    
                    binding.tvTimer.show()
                    
                    // The !! operators are needed because these vars are reassigned inside the
                    // lambda, so the compiler cannot smart-cast them after the blank check.
                    val totalLock =
                        DateFormatter.getDifferenceInMillis(currentTime!!, untilLock!!)
                    
                    // Cancels any earlier countdown so that a repeated callback never leaves two
                    // timers writing to tvTimer.
                    if (timer != null) {
                        timer?.cancel()
                    }
                    
                    timer = createTimer(totalLock)
                    timer?.start()
                } else {
                    binding.tvDescription.setText(R.string.message_device_locked_general)
                    
                    binding.tvTimer.hide()
                }
                
                // Registered only once the check result arrives and tied to the view lifecycle.
                // Back then closes every activity in the task instead of leaving the lock screen.
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                    activity?.finishAffinity()
                }
            }
        } else {
            binding.ivClose.show()
            binding.ivClose.setOnClickListener(::onCloseClick)
            
            binding.tvTimer.hide()
            
            binding.guideline.setGuidelinePercent(.55f)
            binding.ivImage.setImageDrawable(
                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_empty_secure)
            )
            
            binding.tvTitle.setText(R.string.title_account_locked)
            
            binding.tvDescription.setText(R.string.desc_account_locked)
            
            binding.tvSubDescription.setText(R.string.desc_contact_us_to_unlock)
            
            // Back behaves like the close button, starting AuthenticationActivity in a fresh task.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                binding.ivClose.callOnClick()
            }
        }
        
        // isLocked is passed as deviceMode, so the device or account wording follows the same mode
        // as the screen.
        binding.btnContact.setOnClickListener { v -> onContactClick(isLocked, v) }
    }
    
    private fun onCloseClick(view: View) {
        activity?.also {
            Intent(it, AuthenticationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                it.startActivity(this)
            }
        }
    }
    
    /**
     * The email wording is used only when the login method is exactly "email" and an email is
     * stored. Example: login by "email" with a blank email falls back to the phone wording.
     */
    private fun onContactClick(deviceMode: Boolean, view: View) {
        val application = requireActivity().application as TadaApp
        val loginBy = application.getLoginMethod()
        val email = viewModel.getEmail()
        
        val message =
            if (loginBy == "email" && !email.isNullOrBlank()) {
                if (deviceMode) {
                    getString(R.string.message_request_unlock_device_email, email)
                } else {
                    getString(R.string.message_request_unlock_account_email, email)
                }
            } else {
                if (deviceMode) {
                    getString(R.string.message_request_unlock_device_phone)
                } else {
                    getString(R.string.message_request_unlock_account_phone)
                }
            }
        
        activity?.openWhatsApp("+6280000000000", message)
    }
    
    private fun createTimer(millisInFuture: Long): CountDownTimer {
        // Ticks once per second. onFinish clears the task and opens AuthenticationActivity, the
        // same as onCloseClick.
        return object : CountDownTimer(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Reads the view binding on every tick, which is why onDestroyView must cancel the
                // timer.
                binding.tvTimer.text = millisUntilFinished.formatMillisAsHms()
            }
            
            override fun onFinish() {
                activity?.also {
                    Intent(it, AuthenticationActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        it.startActivity(this)
                    }
                }
            }
        }
    }
    
    override fun onDestroyView() {
        // Cancelled before super so that no tick touches views that are being torn down.
        timer?.cancel()
        
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs before the lock screen is set up on each view creation.
        viewModel.clearPendingSession()
        
        activity?.window?.also { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor =
                ContextCompat.getColor(window.context, R.color.white)
        }
        
        setupLockScreen()
    }
}
