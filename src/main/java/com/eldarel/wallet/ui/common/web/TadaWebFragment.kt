/*
 * Loads the url passed under the "url-web" argument into the layout's WebView once the view
 * exists; if the argument is missing, an empty string is loaded.
 */
package com.eldarel.wallet.ui.common.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bakmiandroid.app.R

/** The web page a scanned web link opens (AddCardFragment's "url-web"). */
class TadaWebFragment : Fragment(R.layout.fragment_general_web) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(R.id.webView).loadUrl(requireArguments().getString("url-web").orEmpty())
    }
}
