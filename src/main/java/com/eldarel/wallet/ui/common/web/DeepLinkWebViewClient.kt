package com.eldarel.wallet.ui.common.web

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity

/**
 * WebViewClient that loads http(s) pages in the WebView and hands every other link (app deep
 * links, tel:, mailto:, market:...) to the listener as an ACTION_VIEW intent.
 */
open class DeepLinkWebViewClient(
    protected val activity: FragmentActivity,
    private val listener: IntentListener
) : WebViewClient() {

    interface IntentListener {
        fun dispatch(intent: Intent?)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        request?.url?.let { shouldOverrideUrlLoading(view, it) } ?: false

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        url != null && shouldOverrideUrlLoading(view, Uri.parse(url))

    private fun shouldOverrideUrlLoading(view: WebView?, uri: Uri): Boolean {
        if (uri.scheme == "http" || uri.scheme == "https") return false
        listener.dispatch(Intent(Intent.ACTION_VIEW, uri))
        return true
    }
}
