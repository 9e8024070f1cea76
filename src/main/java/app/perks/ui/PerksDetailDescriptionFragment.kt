/*
 * Shows the selected privilege's perk description as HTML in a WebView and hands each link tap to
 * another app. The view model is scoped to the activity, so the privilege comes from state shared
 * with whatever else the activity hosts, and collection follows the view lifecycle.
 */
package app.perks.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentPerksDetailDescriptionBinding
import app.flow.collectIn
import app.util.loadHtml
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import jalletro.JalleTroViewModel

class PerksDetailDescriptionFragment : BaseFragment(R.layout.fragment_perks_detail_description) {

    private val binding: FragmentPerksDetailDescriptionBinding by viewBinding(FragmentPerksDetailDescriptionBinding::bind)

    private val viewModel: JalleTroViewModel by viewModels({ requireActivity() })

    companion object {

        fun newInstance() = PerksDetailDescriptionFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView is reconfigured on each non-null emission; a null or blank description
        // leaves whatever was loaded before.
        viewModel.privilegeFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) { privilege ->
                if (privilege == null) return@collectIn

                webView.settings.allowFileAccess = false
                webView.settings.allowContentAccess = false
                webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
                webView.webViewClient = object : WebViewClient() {
                    // Returning true stops the WebView from navigating itself; the URL goes to
                    // ACTION_VIEW instead, and when no app can handle it the tap does nothing.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                }

                if (!privilege.perkDescription.isNullOrBlank()) {
                    webView.loadHtml(privilege.perkDescription)
                }
            }
    }
}
