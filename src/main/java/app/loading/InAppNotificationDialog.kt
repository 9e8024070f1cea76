package app.loading

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.dp as getDimensionPixelSize
import app.util.hide
import app.util.show
import app.binding.InAppNotificationBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import java.util.concurrent.TimeUnit

/**
 * Shows an in-app notification image with a spinning loader until the image arrives, then reports
 * the load result to the optional callback.
 */
class InAppNotificationDialog(context: Context, val inAppNotification: CacheEntityType, private val callback: InAppNotificationListener?) : Dialog(context) {
    private val binding by lazy { InAppNotificationBinding.inflate(layoutInflater) }
    /**
     * Set to true when the image is tapped.
     */
    private var clicked: Boolean = false
    private var loadingAnim: ObjectAnimator? = null

    interface InAppNotificationListener {
        fun onLoadError(dialog: InAppNotificationDialog, error: Throwable?)
        fun onClose(dialog: InAppNotificationDialog)
        fun onAction(dialog: InAppNotificationDialog)
    }

    /**
     * True after onResourceReady sets the image and false again after onLoadCleared.
     */
    val hasImage: Boolean get() = binding.ivImage.drawable != null

    private fun onCloseClicked(ignore: InAppNotificationDialog, dialog: View) {
        dismiss()
        callback?.onClose(this)
    }

    private fun onActionClicked(ignore: InAppNotificationDialog, dialog: View) {
        // The dialog stays open; the callback decides what an action tap does.
        clicked = true
        callback?.onAction(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The close icon appears only after the image loads, so before that the dialog can be
        // closed only by code.
        this.setCancelable(false)
        setContentView(binding.root)
        val width = Resources.getSystem().displayMetrics.widthPixels - getDimensionPixelSize(48)
        // Height keeps a 3:4 ratio with integer division: a width of 1000 px gives 333 * 4 = 1332
        // px.
        val height = (width / 3) * 4
        window?.setLayout(width, height)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The loader turns through 360 degrees every 800 ms at constant speed and repeats until
        // cancelled.
        val anim = ObjectAnimator.ofFloat(binding.ivLoading, View.ROTATION, 0f, 360f)
        anim.duration = 800
        anim.repeatCount = Animation.INFINITE
        anim.interpolator = LinearInterpolator()
        anim.start()
        loadingAnim = anim

        binding.ivClose.setOnClickListener { onCloseClicked(this, it) }
        binding.ivImage.setOnClickListener { onActionClicked(this, it) }
        // The two-minute timeout is 120000 ms, which fits in an Int.
        Glide.with(context)
            .load(inAppNotification.imageUrl)
            .timeout(TimeUnit.MINUTES.toMillis(2).toInt())
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.ivImage.setImageDrawable(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // On failure the close button is never shown here and the dialog isn't
                    // cancelable, so the callback has to close it.
                    callback?.onLoadError(this@InAppNotificationDialog, Exception("Image load error"))
                }

                // On success the card drops its background, corners and padding, and its zero
                // height lets the 3:4 dimension ratio size it.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.cardView.setBackgroundColor(Color.TRANSPARENT)
                    binding.cardView.radius = 0f
                    binding.cardView.setContentPadding(0 ,0 ,0 ,0)
                    val params = (binding.cardView.layoutParams as ConstraintLayout.LayoutParams)
                    // With height 0, the card's constraints and the ratio set its size.
                    params.height = 0
                    params.dimensionRatio = "w,3:4"
                    binding.cardView.layoutParams = params
                    binding.ivImage.setImageDrawable(resource)
                    binding.lytLoading.hide()
                    loadingAnim?.cancel()
                    binding.ivClose.show()
                    // A null error reports a successful load
                    callback?.onLoadError(this@InAppNotificationDialog, null)
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Restarts the spinner only while the loading layout is still visible, so a dialog whose
        // image has already loaded doesn't spin again.
        if (loadingAnim?.isStarted == false && binding.lytLoading.visibility == View.VISIBLE) loadingAnim?.start()
    }

    override fun onStop() {
        super.onStop()
        // Cancelled here and restarted by onStart if the image hasn't loaded yet.
        loadingAnim?.cancel()
    }

}
