/*
 * Shows an order history web page in a WebView with pull-to-refresh, taking the page URL from the
 * locally stored card detail. The view model exposes that card detail and keeps the last URL seen
 * plus a loading flag. onViewCreated watches the card detail's history URL, stores it and loads
 * it, and a swipe reloads the stored URL. Starting a load sets the flag, DeliveryWebClient clears
 * it when the page finishes, and the refresh spinner follows the flag. Intents handed over by the
 * web client are started as activities by IntentLauncher.
 */
package app.dranoto.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.carddetail.request.getCardDetailModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import app.binding.FragmentDeliveryHistoryBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.common.web.DeepLinkWebViewClient
import app.util.obtainViewModel as provideViewModel
import app.util.viewBinding

/**
 * Fragment to display delivery order history in a WebView
 */
class DeliveryHistoryFragment : BaseFragment(R.layout.fragment_delivery_history) {

    private val binding by viewBinding(FragmentDeliveryHistoryBinding::bind)
    /**
     * Created on first use, which is the card detail observation in onViewCreated.
     */
    val viewModel by lazy { provideViewModel(DeliveryHistoryViewModel()) }

    /**
     * ViewModel holding the card detail, the order history URL and the loading state
     */
    class DeliveryHistoryViewModel : ScopedViewModel() {
        private val cardDetailRepo = getCardDetailModel()
        /**
         * Plain field rather than LiveData: it only remembers the last URL from the card detail so
         * a swipe refresh can reload it, and stays null until one arrives.
         */
        private var _url: String? = null
        private val _cardDetail = cardDetailRepo.getLocalCardDetail()
        private val _loading = MutableLiveData(false)

        val cardDetail: LiveData<CardDetail?> get() = _cardDetail
        val loading: MutableLiveData<Boolean> get() = _loading
        val url get() = _url
        fun setUrl(value: String) { _url = value }
    }

    /**
     * Lazy so requireActivity runs only once the fragment is attached; first touched in
     * configureWebView.
     */
    private val webViewClient by lazy { DeliveryWebClient(requireActivity(), IntentLauncher()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            // Runs before the URL observer so the client and settings are in place before the
            // first loadUrl.
            configureWebView()

            // Load the order history if its URL is available in the card detail
            viewModel.cardDetail.map { it?.orderHistoryUrl }.distinctUntilChanged().observe(viewLifecycleOwner) { url ->
                url?.apply {
                    viewModel.setUrl(this)
                    loadOrderHistory()
                }
            }

            swipeRefresh.setOnRefreshListener { loadOrderHistory() }
            // Keeps the spinner in step with the flag, so it stops when onPageFinished clears it
            // after a swipe or first load.
            viewModel.loading.observe(viewLifecycleOwner, swipeRefresh::setRefreshing)
        }
    }

    private fun loadOrderHistory() = with(binding) {
        webView.loadUrl(viewModel.url.orEmpty()) // Either actual URL exist or no url is passed
        // postValue applies the flag on the main thread later; onPageFinished in DeliveryWebClient
        // sets it back to false.
        viewModel.loading.postValue(true) // Loading
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() = binding.webView.apply {
        isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = true

        this@DeliveryHistoryFragment.webViewClient.also(this::setWebViewClient)
        webChromeClient = WebChromeClient()

        settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            pluginState = WebSettings.PluginState.ON
            mediaPlaybackRequiresUserGesture = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            allowContentAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
        }
    }

    /**
     * WebView client to handle page loading events
     */
    private inner class DeliveryWebClient(
        activity: FragmentActivity,
        listener: DeepLinkWebViewClient.IntentListener
    ) : DeepLinkWebViewClient(activity, listener) {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Runs after the base client's handling and stops the refresh spinner through the
            // loading observer.
            viewModel.loading.postValue(false) // Not Loading
        }
    }

    private inner class IntentLauncher : DeepLinkWebViewClient.IntentListener {
        override fun dispatch(intent: Intent?) {
            // A null intent is ignored.
            intent?.also(::startActivity)
        }
    }
}
