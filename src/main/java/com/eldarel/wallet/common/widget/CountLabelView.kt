/*
 * Row pairing a label with a left icon and a count. Both constructors apply the clvLabel, clvIcon
 * and clvCount attributes, and missing ones fall back to empty text and no icon. setCount later
 * replaces the count, formatting Int and Double values through different NumberFormatter methods.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.CountLabelViewBinding
import com.bakmiandroid.app.R
import app.util.NumberFormatter

class CountLabelView : LinearLayout {
    /**
     * Property initializers run after the super call but before either constructor body, so the
     * binding is ready for applyAttributes.
     */
    private val binding = CountLabelViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val styled = context.obtainStyledAttributes(attrs, R.styleable.CountLabelView, 0, 0)
        try {
            setLabel(styled.getString(R.styleable.CountLabelView_clvLabel).orEmpty())
            // A missing clvIcon yields 0, which setIcon passes on as no drawable.
            setIcon(styled.getResourceId(R.styleable.CountLabelView_clvIcon, 0))
            binding.count.text = styled.getString(R.styleable.CountLabelView_clvCount).orEmpty()
        } finally {
            styled.recycle()
        }
    }

    fun getLabel(): String {
        return binding.label.text.toString()
    }

    fun setCount(count: Int) {
        binding.count.text = NumberFormatter.formatInt(count)
    }

    fun setCount(count: Double) {
        binding.count.text = NumberFormatter.formatGrouped(count)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        // Only the left slot is set; the top, right and bottom slots are cleared with 0.
        binding.label.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    fun setLabel(@StringRes labelRes: Int) {
        setLabel(context.getString(labelRes))
    }

    fun setLabel(label: String) {
        binding.label.text = label
    }
}
