package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DynamicHorizontalTextBinding
import com.bakmiandroid.app.R
import androidx.appcompat.content.res.AppCompatResources

/**
 * Label and content side by side, split by a guideline whose position depends on the content's
 * line count.
 */
class DynamicHorizontalTextView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = DynamicHorizontalTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The property representing the content TextView
     */
    val content: TextView
        get() = binding.contentText

    /**
     * The property representing the label TextView
     */
    val label: TextView
        get() = binding.labelText

    /**
     * Guideline fraction used once content wraps. Values outside 0..1 are ignored by
     * setMinPercentage.
     */
    private var minPercentage = .3f

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
        var contentText: String? = ""
        var labelText: String? = ""
        var icon: Drawable? = null
        if (attributeSet != null) {
            val attrArray = context.obtainStyledAttributes(attributeSet, R.styleable.DynamicHorizontalTextView)

            // -1 means no icon was given.
            val iconId = attrArray.getResourceId(R.styleable.DynamicHorizontalTextView_dynamicIcon, -1)
            if (iconId != -1) {
                icon = AppCompatResources.getDrawable(context, iconId)
            }
            labelText = attrArray.getString(R.styleable.DynamicHorizontalTextView_dynamicLabel)
            contentText = attrArray.getString(R.styleable.DynamicHorizontalTextView_dynamicContent)
            attrArray.recycle()
        }
        setLabel(labelText)
        setContentAndIcon(contentText, icon)
    }

    /**
     * Resetting to 0.5 first restores the even split when content goes back to one line. Two-line
     * content with the default moves the guideline to 0.3.
     */
    private fun updateGuideline(binding: DynamicHorizontalTextBinding, view: DynamicHorizontalTextView) {
        binding.guideline.setGuidelinePercent(.5f)
        val contentLineCount = binding.contentText.lineCount
        if (contentLineCount > 1) {
            binding.guideline.setGuidelinePercent(view.minPercentage)
        }
    }

    private fun setMinPercentage(percentage: Float) {
        if ((0.0..1.0).contains(percentage.toDouble())) this.minPercentage = percentage
    }

    /**
     * Method is used for changing the label, content text and content icon
     * @param label The string is set to the label TextView, if not null
     * @param content The string is set to the content TextView, if not null
     * @param icon The Drawable is set to the right of the content TextView, if not null
     */
    fun setData(label: String?, content: String?, icon: Drawable?) {
        setLabel(label)
        setContentAndIcon(content, icon)
        // lineCount is only known after layout, so the guideline update is posted rather than run
        // now.
        post {
            updateGuideline(binding, this)
        }
    }

    /**
     * Method is used for changing the content text and content icon
     * @param content The string is set to the content TextView, if not null
     * @param icon The Drawable is set to the right of the content TextView, if not null
     */
    fun setContentAndIcon(content: String?, icon: Drawable?) {
        // A null content or icon leaves the current text or drawable unchanged.
        binding.contentText.run {
            content?.let { text = it }
            icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null) }
        }
    }

    /**
     * Method is used for changing the label text
     * @param label The string is set to the label TextView
     */
    fun setLabel(label: String?) {
        binding.labelText.text = label
    }
}
