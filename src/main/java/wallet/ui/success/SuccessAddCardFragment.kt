package wallet.ui.success

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bakmiandroid.app.R
import databinding.FragmentSuccessAddCardBinding
import app.util.viewBinding

/**
 * Closes itself once a three-second countdown ends; onFinishTimer runs first, then the dialog is
 * dismissed. The countdown runs only while the dialog is started, and starts again from three.
 * A dialog that the system recreates has lost its texts and callback, and closes itself.
 */
class SuccessAddCardFragment(
    val onFinishTimer: () -> Unit = {},
    private val title: String = "",
    private val content: String = "",
) : DialogFragment() {

    private var countDownTimer: CountDownTimer? = null

    private val binding by viewBinding(FragmentSuccessAddCardBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_success_add_card, container, false)
    }

    private fun createTimer(): CountDownTimer {
        val binding = binding
        // Ticks about once per second; onTick's integer division rounds down, so 2400 ms left
        // shows 2.
        return object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding.textTimer.text = String.format(
                    getString(R.string.message_success_add_card_timer),
                    seconds
                )
            }

            override fun onFinish() {
                onFinishTimer.invoke()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        countDownTimer?.start()
    }

    override fun onStop() {
        super.onStop()
        // A countdown that ended while stopped would dismiss after the state is saved.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from invoking the callback or calling dismiss after
        // the fragment is destroyed.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps cannot close it, so only the timer ends it.
        isCancelable = false
        binding.textTitle.text = title
        binding.textContent.text = content
        // Shows 3 until the first tick, matching the 3000 ms total.
        binding.textTimer.text = String.format(
            getString(R.string.message_success_add_card_timer),
            3
        )
        countDownTimer = createTimer()
    }

}
