package com.eldarel.wallet.ui.common.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bakmiandroid.app.R

/**
 * The page WebViewActivity shows: the url from its arguments in a WebView, with the title, when
 * given, as the screen's title.
 */
class GeneralWebFragment : Fragment(R.layout.fragment_general_web) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireArguments().getString(ARG_TITLE)?.let { activity?.title = it }
        val webView = view.findViewById<WebView>(R.id.webView)
        webView.loadUrl(requireArguments().getString(ARG_URL).orEmpty())
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"

        fun createArgs(url: String, title: String?): Bundle = Bundle().apply {
            putString(ARG_URL, url)
            putString(ARG_TITLE, title)
        }
    }
}
