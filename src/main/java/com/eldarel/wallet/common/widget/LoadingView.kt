package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The load-more indicator under a paged list: start shows it spinning, stop hides it.
 */
class LoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    fun start() {
        visibility = View.VISIBLE
    }

    fun stop() {
        visibility = View.GONE
    }
}
