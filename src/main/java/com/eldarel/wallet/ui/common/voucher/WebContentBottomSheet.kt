/*
 * Builds its layout in code: a vertical LinearLayout with 16 dp padding that holds a TextView for
 * the title and a WebView for the HTML content. Both values come from the arguments bundle that
 * createArgs fills.
 */
package com.eldarel.wallet.ui.common.voucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.dp
import app.util.loadHtml
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows a titled HTML text in full (a voucher's overview or terms); createArgs gives the
 * navigation arguments.
 */
class WebContentBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = dp(16)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = arguments?.getString(ARG_TITLE) })
            addView(WebView(context).apply { loadHtml(arguments?.getString(ARG_CONTENT)) })
        }
    }

    companion object {
        private const val ARG_CONTENT = "arg_content"
        private const val ARG_TITLE = "arg_title"

        /**
         * The keys are private, so createArgs is the only way to put the title and content where
         * onCreateView reads them.
         */
        fun createArgs(content: String, title: String) = bundleOf(
            ARG_CONTENT to content,
            ARG_TITLE to title
        )
    }
}
