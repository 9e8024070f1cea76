/*
 * Builds an expandable text block: a header row with a title and an optional icon. Tapping the
 * header shows or hides a content text and flips a chevron between down and up. The constructor
 * inflates the binding and reads the title, content and icon from XML attributes. expand and
 * collapse can also be called directly, and setText and setContent replace the texts afterwards.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AccordionTextViewBinding
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class AccordionTextView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: AccordionTextViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = AccordionTextViewBinding.inflate(inflater, this, true)
        bindAttributes(context, attrs)
    }

    /**
     * An attribute left out of the layout reads as null, so its text view shows nothing. The typed
     * array is recycled only after all three reads are done.
     */
    private fun bindAttributes(context: Context, attrs: AttributeSet?) {
        var content: String? = ""
        var title: String? = ""
        var icon: Drawable? = null

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccordionTextView)

            content = typedArray.getString(R.styleable.AccordionTextView_accordionContent)
            title = typedArray.getString(R.styleable.AccordionTextView_accordionTitle)
            icon = typedArray.getDrawable(R.styleable.AccordionTextView_accordionIcon)

            typedArray.recycle()
        }

        binding.bodyText.text = title
        binding.contentText.text = content

        // A missing icon attribute hides the image view instead of leaving an empty slot in the
        // header.
        if (icon != null) {
            binding.iconImage.show()
            binding.iconImage.setImageDrawable(icon)
        } else {
            binding.iconImage.hide()
        }

        binding.titleLayout.setOnClickListener {
            onHeaderClick(this, it)
        }
    }

    /**
     * The choice rests on the content view alone. Only GONE counts as collapsed, so content that
     * is INVISIBLE or VISIBLE collapses on a tap.
     */
    private fun onHeaderClick(accordion: AccordionTextView, view: View) = accordion.run {
        if (binding.contentText.visibility == View.GONE) {
            accordion.expand()
        } else {
            accordion.collapse()
        }
    }

    fun collapse() {
        binding.accordionImage.setImageResource(R.drawable.ic_chevron_down_light_gray_24dp)
        binding.contentText.visibility = View.GONE
    }

    fun expand() {
        binding.accordionImage.setImageResource(R.drawable.ic_chevron_up_light_gray_24dp)
        binding.contentText.visibility = View.VISIBLE
    }

    fun setContent(text: String) {
        binding.contentText.text = text
    }

    /**
     * Sets the header title in bodyText, the same view the title attribute fills, not the
     * expandable content.
     */
    fun setText(text: String) {
        binding.bodyText.text = text
    }
}
