/*
 * Shows the selected variant's HTML description in a bottom sheet, reading it from the view model
 * shared across the point-exchange navigation graph. onCreateView builds the view, loads the
 * description into a WebView and installs a WebClient. The WebClient hides the progress bar and
 * reveals the WebView once the page finishes, and sends any link the user follows to an outside
 * activity. The close icon navigates up.
 */
package com.eldarel.catalog.ui.category.pointExchange

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.util.hide
import app.util.loadHtml
import app.util.show
import com.bakmiandroid.app.catalog.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.binding.BottomSheetPointExchangeDescriptionBinding
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2 as PointExchangeViewModel

class PointExchangeDescriptionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Lazy, so the navigation controller is only looked up once the fragment is attached; the same
     * entry supplies both owner and factory, so this sheet gets the view model instance the other
     * screens in the graph use.
     */
    private val backStackEntry = lazy { findNavController().getBackStackEntry(R.id.catalog_point_exchange_navigation) }
    private val viewModel by viewModels<PointExchangeViewModel>(ownerProducer = { backStackEntry.value }, factoryProducer = { backStackEntry.value.defaultViewModelProviderFactory })
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetPointExchangeDescriptionBinding.inflate(inflater, container, false)

        binding.closeIcon.setOnClickListener(::navigateBack)

        // A null description becomes an empty string, so the WebView loads an empty page.
        val description = viewModel.getSelectedVariant().description.orEmpty()
        binding.webView.webViewClient = WebClient(binding, this)
        binding.webView.loadHtml(description)
        binding.webView.settings.allowFileAccess = true

        binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY

        return binding.root
    }


    private class WebClient(
            private val binding: BottomSheetPointExchangeDescriptionBinding,
            private val sheet: PointExchangeDescriptionBottomSheet): WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            binding.progressBar.hide()
            binding.webView.show()
        }

        /**
         * Returning true stops the WebView from loading the link itself; if no app can handle the
         * intent, the exception is ignored and the tap does nothing.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                sheet.startActivity(i)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
    }

    private fun navigateBack(v: View) {
        findNavController().navigateUp()
    }

}
