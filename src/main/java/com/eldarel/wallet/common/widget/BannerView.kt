/*
 * Shows a colored status banner with a message, an optional icon, an action button and a close
 * button, and reports taps to an OnActionListener. Setup comes from XML attributes at construction
 * and later from show, which sets the action text, title, image and theme in that order. setTitle
 * checks whether the message's last line is ellipsized and switches the action button between two
 * modes. In see-details mode the close button shows and taps report onDetails. In normal mode the
 * saved actionText is restored and taps report onConfirm. The listener is read at tap time, so it
 * can be set or replaced after construction.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.BannerViewBinding
import app.util.loadUrl as loadImage
import com.bakmiandroid.app.R

class BannerView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding: BannerViewBinding =
        BannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The last title passed to setTitle, kept alongside the text shown in contentText.
     */
    var titleText: String? = null

    /**
     * The text the action button returns to when the title fits. Only the String overload of
     * setTextAction updates it.
     */
    var actionText: String? = null

    /**
     * Read on each tap. While it is null, taps on the action and close texts are ignored.
     */
    var onActionListener: OnActionListener? = null

    init {
        applyAttributes(context, attrs)
    }

    /**
     * Get the attributes provided from layout files.
     */
    private fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
        // theme stays 0, the danger look, when no attribute set is given. With an attribute set, a
        // missing theme attribute yields 2, the info look.
        var theme: Int = 0
        var icon: Drawable? = null
        var action: String? = null
        var title: String? = ""

        attributeSet?.let {
            val ta = context.obtainStyledAttributes(attributeSet, R.styleable.BannerView)

            icon = ta.getDrawable(R.styleable.BannerView_android_icon)
            title = ta.getString(R.styleable.BannerView_android_title)
            action = ta.getString(R.styleable.BannerView_android_text)
            theme = ta.getResourceId(R.styleable.BannerView_android_theme, 2)
            ta.recycle()
        }

        // setTitle runs before the action text is chosen, so the click listener it installs on the
        // action button is replaced below by onConfirmClick.
        setTheme(theme)
        setTitle(title)
        if (icon != null) {
            binding.iconImage.setImageDrawable(icon)
        } else {
            setImage(null)
        }

        // A missing or blank text attribute falls back to the OK string.
        if (action.isNullOrBlank()) {
            binding.actionText.setText(R.string.button_ok)
        } else {
            binding.actionText.text = action
        }

        binding.iconImage.visibility = if (icon == null) GONE else VISIBLE

        binding.actionText.setOnClickListener { onConfirmClick(this, it) }

        binding.closeText.setOnClickListener { onCloseClick(this, it) }
    }

    private fun onConfirmClick(banner: BannerView, view: View) {
        banner.onActionListener?.onConfirm()
    }

    private fun onCloseClick(banner: BannerView, view: View) {
        banner.onActionListener?.onClose()
    }

    private fun onDetailsClick(banner: BannerView, view: View) {
        banner.onActionListener?.onDetails()
    }

    private fun onSecondaryClick(banner: BannerView, view: View) {
        banner.onActionListener?.onConfirm()
    }

    /**
     * 0 gives the danger colors and 1 the warning colors. 2 and every other value give the same
     * info colors.
     */
    fun  setTheme(theme: Int) {
        when (theme) {
            0 -> {
                binding.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_danger))
                binding.contentText.setTextColor(ContextCompat.getColor(context, R.color.text_color_red))
                binding.actionText.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            1 -> {
                binding.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_warning))
                binding.contentText.setTextColor(ContextCompat.getColor(context, R.color.text_color_yellow))
                binding.actionText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }
            2 -> {
                binding.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_info))
                binding.contentText.setTextColor(ContextCompat.getColor(context, R.color.dark))
                binding.actionText.setTextColor(ContextCompat.getColor(context, R.color.button_blue))
            }
            else -> {
                binding.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_info))
                binding.contentText.setTextColor(ContextCompat.getColor(context, R.color.dark))
                binding.actionText.setTextColor(ContextCompat.getColor(context, R.color.button_blue))
            }
        }
    }

    /**
     * A null or blank string hides the icon. Any other string makes it visible and is handed to
     * loadImage.
     */
    fun setImage(img: String?) {
        if (img.isNullOrBlank()) {
            binding.iconImage.visibility = GONE
            return
        }

        binding.iconImage.visibility = VISIBLE
        binding.iconImage.loadImage(img)
    }

    fun setTitle(text: String?) {
        titleText = text
        binding.contentText.text = text
        val layout = binding.contentText.layout
        // layout is null until the view has been laid out once, so a title set before then always
        // takes the fitting branch. Example: a message cut off with an ellipsis on its last line
        // has an ellipsis count above 0 and switches the button to see-details.
        if (layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
            setTextAction(R.string.btn_see_details)
            binding.closeText.visibility = VISIBLE
            binding.actionText.setOnClickListener { onDetailsClick(this, it) }
        } else {
            setTextAction(actionText)
            binding.closeText.visibility = GONE
            binding.actionText.setOnClickListener { onSecondaryClick(this, it) }
        }
    }

    fun setTextAction(text: String?) {
        actionText = text
        binding.actionText.text = text
    }

    fun setTextAction(@StringRes text: Int) {
        binding.actionText.setText(text)
    }

    fun show(
        title: String,
        action: String? = null,
        image: String? = null,
        theme: Int = 2,
    ) {
        // The banner's layout starts gone, so a banner never shown draws nothing.
        binding.root.visibility = VISIBLE
        // The action text is applied before setTitle so that, if the title fits, setTitle restores
        // this new text rather than the old one. A null or empty action keeps the current text.
        action?.let { if (it.isNotEmpty()) setTextAction(it) }
        setTitle(title)
        setImage(image)
        setTheme(theme = theme)
    }

    /**
     * onConfirm comes from the action button in normal mode and onDetails from it in see-details
     * mode. onClose comes from the close text.
     */
    interface OnActionListener {
        fun onConfirm()
        fun onClose()
        fun onDetails()
    }

    companion object
}
