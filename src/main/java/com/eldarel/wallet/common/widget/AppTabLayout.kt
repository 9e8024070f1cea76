package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayout
import kotlin.math.roundToInt

/**
 *  This app tab layout using tab_item.xml as base view.
 */
class AppTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {
    init {
        initListener(context, attrs)
    }

    private fun initListener(context: Context, attrs: AttributeSet?) {
        // The listener restyles tabs only when their custom view is a TextView, as set up in addTab.
        addOnTabSelectedListener(TabSelectionListener(context, this))
    }

    class TabSelectionListener(
        private val context: Context,
        private val layout: AppTabLayout
    ) : OnTabSelectedListener {
        /**
         * Reselecting keeps the selected styling as it is.
         */
        override fun onTabReselected(tab: Tab?) { }

        /**
         * Restores the look every tab starts with in addTab, so an unselected tab matches an untouched
         * one.
         */
        override fun onTabUnselected(tab: Tab?) {
            val textView = tab?.customView as? TextView
            textView?.background = ResourcesCompat.getDrawable(
                context.resources, R.drawable.tab_unselected, null
            )
            textView?.setTextColor(ContextCompat.getColor(context, R.color.app_bar_foreground))
        }

        override fun onTabSelected(tab: Tab?) {
            layout.setSelected(tab?.customView as? TextView)
        }
    }

    /**
     * The text gets the full selected color and the background the same color at reduced alpha.
     */
    private fun setSelected(view: TextView?) {
        view ?: return
        val colorSelected = ContextCompat.getColor(context, R.color.tab_selected_text_color)
        val fillColor = ColorUtils.setAlphaComponent(colorSelected, 15.299999999999999.roundToInt())
        // The tab_selected resource must be a GradientDrawable; the cast throws otherwise.
        val drawable = ResourcesCompat.getDrawable(
            view.context.resources, R.drawable.tab_selected, null
        ) as GradientDrawable
        drawable.setColor(fillColor)
        view.background = drawable
        view.setTextColor(colorSelected)
    }

    /**
     * Every tab gets a fresh tab_item view in the unselected text color before super.addTab runs.
     */
    override fun addTab(tab: Tab, selected: Boolean) {
        val inflater = LayoutInflater.from(context)
        tab.setCustomView(inflater.inflate(R.layout.tab_item, null))

        // Setup for unselected state
        val textView = tab.customView as? TextView
        textView?.setTextColor(ContextCompat.getColor(context, R.color.app_bar_foreground))
        super.addTab(tab, selected)
    }
}
