/*
 * Dialog that switches between a spinning loading layout and a main layout that shows a message.
 * setLoading starts or stops an infinite rotation and flips which layout is visible, while
 * onCreate sizes the window and opens in the loading state.
 */
package app.loading

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.animation.LinearInterpolator
import app.binding.LoadingBinding
import app.util.dp as dpToPx
import app.util.setVisibleIf

class LoadingDialog(context: Context): Dialog(context) {

    /**
     * Lazy inflation lets setMessage or setLoading run before onCreate and still touch the same
     * views that onCreate later attaches.
     */
    private val binding by lazy { LoadingBinding.inflate(layoutInflater) }

    private var rotationAnimator: ObjectAnimator? = null

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // The old animator is cancelled first so repeated true calls never leave two rotations
            // running.
            rotationAnimator?.cancel()
            rotationAnimator = ObjectAnimator.ofFloat(binding.ivLoading, View.ROTATION, 0f, 360f).apply {
                // 800 ms per full turn, repeated forever at constant speed until cancelled.
                duration = 800
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        } else {
            rotationAnimator?.cancel()
        }
        binding.lytLoading.setVisibleIf { isLoading }
        binding.lytMain.setVisibleIf { !isLoading }
    }

    fun setMessage(message: String) {
        binding.tvMessage.text = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // Full screen width minus a fixed side margin
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // If dpToPx gives 240 for 80, a 1080-pixel-wide screen yields an 840-pixel dialog.
        val desiredWidth = screenWidth - dpToPx(80)

        window?.setLayout(desiredWidth, WRAP_CONTENT)
        // Transparent so only the inflated layout draws, without the dialog's default background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setLoading(true)
    }
}
