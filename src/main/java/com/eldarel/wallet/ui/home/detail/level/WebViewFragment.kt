/*
 * Shows one HTML snippet in a WebView, optionally headed by an image. newInstance stores the body
 * and image URL in the arguments under "body" and "imgurl". onViewCreated reads them back, sets up
 * the WebView and passes them to loadBody. Links tapped in the page open through an ACTION_VIEW
 * intent instead of inside the WebView.
 */
package com.eldarel.wallet.ui.home.detail.level

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import databinding.FragmentWebViewBinding
import app.util.loadHtml
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding

class WebViewFragment : BaseFragment(R.layout.fragment_web_view) {
    private val binding: FragmentWebViewBinding by viewBinding(FragmentWebViewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.webView.settings.allowFileAccess = false
        binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating. The URL goes to whichever app
            // handles it, and if none does, the tap has no effect.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }
        val body = arguments?.getString("body")
        val imgUrl = arguments?.getString("imgurl")
        binding.webView.loadBody(body, imgUrl)
    }

    /**
     * The image is added only when both values are present, and its URL is HTML-escaped so it
     * stays inside the src attribute. A null body gives an empty page even if imgUrl is set.
     */
    private fun WebView.loadBody(body: String?, imgUrl: String?) {
        var html = body ?: ""
        if (body != null && imgUrl != null) {
            html = "<img src=\"${TextUtils.htmlEncode(imgUrl)}\" style='border-radius: 5%;'>$html"
        }
        this.loadHtml(html)
    }

    companion object {
        /**
         * Values go into the arguments Bundle, which the system restores when it re-creates the
         * fragment. A null value is stored as null and read back as null.
         */
        fun newInstance(
            body: String?,
            imgUrl: String?,
        ): WebViewFragment {
            val args = Bundle()
            val fragment = WebViewFragment()
            args.putString("body", body)
            args.putString("imgurl", imgUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
