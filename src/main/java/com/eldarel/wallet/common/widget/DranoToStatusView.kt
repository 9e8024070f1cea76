/*
 * A status banner with a colored bar, a title, a subtitle and a location line. It is set up from
 * XML attributes and changed later through setters. The theme constant picks the bar color while
 * all three texts are always drawn in white, and the text setters hide their line when the text is
 * blank.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.EVoucherStatusBinding
import app.util.getColorCompat
import app.util.hide
import com.bakmiandroid.app.R

class DranoToStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * The integer read from the dranoToTheme attribute and the value passed to setTheme are
     * compared against these.
     */
    companion object {

        const val THEME_NORMAL = 0
        const val THEME_IMPORTANT = 1
        const val THEME_ACTIVE = 2
    }

    private val binding = EVoucherStatusBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // getString returns null for a missing attribute, so these texts may end up null. Setting
        // them here does not change visibility, unlike the public setters.
        var titleText: String? = ""
        var subtitleText: String? = ""
        var theme = THEME_NORMAL
        attrs?.let {
            val attrArray = context.obtainStyledAttributes(it, R.styleable.DranoToStatusView)
            titleText = attrArray.getString(R.styleable.DranoToStatusView_dranoToTitle)
            subtitleText = attrArray.getString(R.styleable.DranoToStatusView_dranoToSubtitle)
            // A missing theme falls back to THEME_NORMAL.
            theme = attrArray.getInt(R.styleable.DranoToStatusView_dranoToTheme, THEME_NORMAL)
            attrArray.recycle()
        }
        setTheme(theme)
        binding.titleText.text = titleText
        binding.subtitleText.text = subtitleText
        // The location line starts hidden until setLocation gets non-blank text.
        hide(binding.locationText)
    }

    fun setLocation(location: String?) = with(binding) {
        locationText.text = location
        locationText.visibility = if (location.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setSubtitle(subtitle: String?) = with(binding) {
        subtitleText.text = subtitle
        subtitleText.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setTheme(theme: Int) {
        // Any value other than THEME_IMPORTANT or THEME_ACTIVE, including THEME_NORMAL, gives the
        // red bar.
        val barColor = when (theme) {
            THEME_IMPORTANT -> R.color.text_color_yellow
            THEME_ACTIVE -> R.color.text_color_green
            else -> R.color.redDotAppColor
        }
        binding.statusBar.setBackgroundColor(getColorCompat(context, barColor))
        binding.titleText.setTextColor(getColorCompat(context, R.color.white))
        binding.subtitleText.setTextColor(getColorCompat(context, R.color.white))
        binding.locationText.setTextColor(getColorCompat(context, R.color.white))
    }

    fun setTitle(title: String?) = with(binding) {
        titleText.text = title
        titleText.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setTitle(title: Int) = with(binding) {
        titleText.setText(title)
        titleText.visibility = if (title == 0) View.GONE else View.VISIBLE
    }
}
