/*
 * Shows a titled navigation row with an end icon and an optional leading icon, set up from layout
 * attributes during construction; setText can replace the title later.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.NavigationTextViewBinding
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class NavigationTextView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding =
        NavigationTextViewBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        var endImage: Drawable? = null
        var leadingImage: Drawable? = null

        var title: String? = ""

        attrs?.let { attrSet ->
            context.obtainStyledAttributes(attrSet, R.styleable.NavigationTextView).apply {
                endImage = getDrawable(R.styleable.NavigationTextView_navEndImage)

                leadingImage = getDrawable(R.styleable.NavigationTextView_navLeadingImage)

                // getString returns null for an absent navTitle, which leaves the title text
                // empty.
                title = getString(R.styleable.NavigationTextView_navTitle)

                recycle()
            }
        }

        binding.tvTitle.text = title

        // Without navEndImage the end icon falls back to ic_24_chevron_right_primary, so the end
        // slot is always filled.
        endImage?.let {
            binding.ivIconEnd.setImageDrawable(it)
        } ?: kotlin.run {
            binding.ivIconEnd.setImageResource(R.drawable.ic_24_chevron_right_primary)
        }

        // The leading icon is hidden, not left blank, when navLeadingImage is absent.
        leadingImage?.let {
            binding.ivIconStart.show()
            binding.ivIconStart.setImageDrawable(it)
        } ?: binding.ivIconStart.hide()


    }

    fun setText(title: String) {
        binding.tvTitle.text = title
    }
}
