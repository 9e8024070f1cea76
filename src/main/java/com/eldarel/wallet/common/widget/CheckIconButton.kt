/*
 * Compound button showing an icon, a text and a check mark, with text and icon read from the
 * CheckIconButton styleable attributes. setChecked only toggles the check mark's visibility, and
 * setEnabled greys the icon with the tertiary text colour and disables the text before the base
 * view state changes.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.binding.CheckIconButtonBinding
import com.bakmiandroid.app.R
import app.util.hide
import app.util.show

class CheckIconButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Declared before init so the binding exists when the attributes are applied.
     */
    private val binding = CheckIconButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The typed array is recycled once the text and icon are applied.
        context.obtainStyledAttributes(attrs, R.styleable.CheckIconButton, 0, 0).apply {
            binding.text.text = getString(R.styleable.CheckIconButton_checkButtonText)
            binding.icon.setImageDrawable(getDrawable(R.styleable.CheckIconButton_checkButtonIcon))
        }.recycle()
    }

    fun setChecked(isChecked: Boolean) {
        if (isChecked) binding.checkIcon.show() else binding.checkIcon.hide()
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            // A null tint list restores the icon's own colours.
            ImageViewCompat.setImageTintList(binding.icon, null)
        } else {
            val color = ContextCompat.getColor(context, R.color.text_tertiary)
            ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(color))
        }
        binding.text.isEnabled = enabled
        super.setEnabled(enabled)
    }
}
