/*
 * Builds a tappable form row from a title, optional start and end icons, a content text with a
 * hint, a subtitle and a coloured info message, all held in one inflated binding. Layout
 * attributes are read once during construction to fill the title and icons and to hide the info
 * message. After that, callers drive the row through the setters. Taps on the select area reach
 * onClick only while the view is enabled. setEnabled passes the state down to the content text and
 * the select area.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.FormSelectBinding
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class FormSelectView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding =
        FormSelectBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Invoked from the select area's click handler, and only while isEnabled is true; with null,
     * taps do nothing.
     */
    var onClick: FormSelectClickListener? = null

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        // TypedArray.getString returns null when formSelectTitle is not set, so the title text
        // ends up null rather than empty in that case.
        var title: String? = ""
        var iconStart: Drawable? = null
        var iconEnd: Drawable? = null

        attrs?.let { attrSet ->
            context.obtainStyledAttributes(attrSet, R.styleable.FormSelectView).apply {
                iconStart = getDrawable(R.styleable.FormSelectView_formSelectIconStart)
                // formSelectIconEnd wins; formSelectIcon is read only as a fallback when the end
                // attribute is absent.
                iconEnd = getDrawable(R.styleable.FormSelectView_formSelectIconEnd) ?: getDrawable(R.styleable.FormSelectView_formSelectIcon)

                title = getString(R.styleable.FormSelectView_formSelectTitle)

                recycle()
            }
        }


        binding.tvTitle.text = title

        iconStart?.let {
            binding.ivIconStart.show()
            binding.ivIconStart.setImageDrawable(it)
        } ?: binding.ivIconStart.hide()

        iconEnd?.let {
            binding.ivIcon.show()
            binding.ivIcon.setImageDrawable(it)
        } ?: binding.ivIcon.hide()

        // The info line starts hidden, and only setMessage or setError can reveal it.
        binding.lbInfo.hide()

        binding.layoutSelect.setOnClickListener {
            if (isEnabled) {
                onClick?.onClick()
            }
        }
    }

    fun setMessage(message: String?, @ColorRes textColorId: Int = R.color.text_primary) {
        // Null, empty or whitespace-only messages hide the line; the old text and colour stay on
        // it, unseen.
        if (message.isNullOrBlank()) {
            binding.lbInfo.visibility = GONE
        } else {
            // textColorId is a colour resource resolved against the label's context: text_primary
            // by default, or redAppColor when it comes through setError.
            binding.lbInfo.setTextColor(ContextCompat.getColor(binding.lbInfo.context, textColorId))
            binding.lbInfo.visibility = VISIBLE
            binding.lbInfo.text = message
        }
    }

    fun getTitle(): CharSequence {
        return binding.tvTitle.text
    }

    fun setContent(content: String) {
        binding.tvContent.setText(content)
        // Every call switches the select area to the light grey outline background, whatever the
        // content string is.
        binding.layoutSelect.setBackgroundResource(R.drawable.outline_rounded_rectangle_light_grey)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.tvContent.isEnabled = enabled
        binding.layoutSelect.isEnabled = enabled
    }

    fun setError(content: String?) {
        setMessage(content, R.color.redAppColor)
    }

    fun setHint(hint: String) {
        binding.tvContent.hint = hint
    }

    fun setIconEndRes(@DrawableRes drawableRes: Int) {
        binding.ivIcon.show()
        binding.ivIcon.setImageResource(drawableRes)
    }

    fun setIconStart(@DrawableRes icon: Int) {
        binding.ivIconStart.show()
        binding.ivIconStart.setImageResource(icon)
    }

    fun setSubtitle(text: Spanned?) {
        val view = binding.tvSubtitle

        // Null or blank spans hide the subtitle, so passing null clears it.
        if (text.isNullOrBlank()) {
            view.hide()
        } else {
            view.show()
            view.text = text
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setTitle(title: SpannedString) {
        binding.tvTitle.text = title
    }

    interface FormSelectClickListener {
        fun onClick()
    }

}
