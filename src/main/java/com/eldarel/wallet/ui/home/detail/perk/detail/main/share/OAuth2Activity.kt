/*
 * Opens an OAuth authorization page in a WebView and hands the authorization code back to the
 * calling activity. onCreate loads the address built by buildAuthUrl, and RedirectWebViewClient
 * checks each navigation for the redirect URI. When that URL carries a non-blank "code" query
 * parameter, setResultAndFinish puts it in the result Intent under CODE with RESULT_OK and closes
 * the activity. If no code ever arrives, this activity sets no result.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.main.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.eldarel.wallet.base.BaseActivity
import app.binding.OAuth2ActivityBinding

class OAuth2Activity : BaseActivity() {

    companion object {
        /**
         * Extra key under which the caller reads the returned authorization code.
         */
        private const val CODE = "LINKEDIN_CODE"
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        OAuth2ActivityBinding.inflate(layoutInflater)
    }

    /**
     * The redirect_uri here must match the prefix that shouldOverrideUrlLoading looks for, or the
     * code is never captured; Uri.Builder percent-encodes the space-separated scope list.
     */
    private fun buildAuthUrl(): String {
        return Uri.Builder()
            .scheme("https")
            .authority("")
            .appendPath("oauth")
            .appendPath("")
            .appendPath("authorization")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", "")
            .appendQueryParameter("redirect_uri", "https://redirect.example/linkedIn")
            .appendQueryParameter("state", "")
            .appendQueryParameter("scope", "r_liteprofile r_emailaddress w_member_social")
            .build().toString()
    }

    private fun setResultAndFinish(code: String) {
        Intent().apply {
            putExtra(CODE, code)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) = with(binding) {
        super.onCreate(savedInstanceState)
        setContentView(root)
        initToolbar("Authorization")

        webView.loadUrl(buildAuthUrl())
        webView.webViewClient = RedirectWebViewClient()
    }

    private inner class RedirectWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url?.contains("https://redirect.example/linkedIn") == true) {
                Uri.parse(url).getQueryParameter("code")?.takeIf { code ->
                    code.isNotBlank()
                }?.let { code ->
                    setResultAndFinish(code)
                }
            }
            // Returning false lets the WebView go on loading every URL, the redirect included,
            // even after finish has been called.
            return false
        }
    }
}
