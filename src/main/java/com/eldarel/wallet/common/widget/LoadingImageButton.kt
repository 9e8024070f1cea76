/*
 * Switches one slot between an image and an indeterminate progress spinner, both tinted from
 * layout attributes. Construction reads the image and two colours, then shows the image if one was
 * given. showProgress and showImage flip between the two states. Clicks are attached to the image
 * view only, so none arrive while the spinner is showing and the image is GONE.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoadingImageButtonBinding
import com.bakmiandroid.app.R

class LoadingImageButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding =
        LoadingImageButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        var drawable: Drawable? = null
        // Both colours stay black when attrs is null or the attribute is absent.
        var progressColor: Int = Color.BLACK
        var imageColor: Int = Color.BLACK
        attrs?.let { attrSet ->
            context.obtainStyledAttributes(attrSet, R.styleable.LoadingImageButton, 0, 0).apply {
                try {
                    drawable = getDrawable(R.styleable.LoadingImageButton_loadingImage)

                    progressColor = getColor(R.styleable.LoadingImageButton_loadingProgressColor, Color.BLACK)

                    imageColor = getColor(R.styleable.LoadingImageButton_loadingImageColor, Color.BLACK)
                } finally {
                    recycle()
                }
            }
        }

        // MULTIPLY blends the colour into the drawable's own pixels rather than painting over
        // them.
        binding.progressBar.indeterminateDrawable.setColorFilter(
            progressColor,
            PorterDuff.Mode.MULTIPLY
        )

        drawable?.let {
            binding.ivImage.visibility = VISIBLE
            binding.ivImage.setImageDrawable(drawable)
        } ?: kotlin.run {
            binding.ivImage.visibility = GONE
        }

        binding.ivImage.setColorFilter(
            imageColor,
            PorterDuff.Mode.MULTIPLY
        )

        // Without an image, both views end up GONE, so nothing shows until showProgress is called.
        if (drawable != null) showImage() else binding.progressBar.visibility = GONE
    }

//region States
    fun showProgress() {
        binding.ivImage.visibility = GONE
        binding.progressBar.visibility = VISIBLE
    }

    fun showImage() {
        binding.ivImage.visibility = VISIBLE
        binding.progressBar.visibility = GONE
    }
//endregion

    fun setOnClick(onClickListener: OnClickListener) {
        binding.ivImage.setOnClickListener(onClickListener)
    }
}
