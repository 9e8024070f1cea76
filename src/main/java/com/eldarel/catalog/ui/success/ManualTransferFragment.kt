/*
 * Shows the payment instructions and amounts for an order paid by manual bank transfer, using the
 * order response held in a view model shared with the host activity. onViewCreated first prepares
 * the WebView and registers the fragment as its JavaScript bridge. It then attaches
 * OrderResponseHandler, which fills the labels, loads the instruction HTML and wires the buttons
 * on each non-null response. When a page finishes loading, the page calls resize through the
 * bridge, and the WebView is set to the content's height on the UI thread.
 */
package com.eldarel.catalog.ui.success

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.util.loadHtml
import app.util.showFragmentToast
import app.util.openWhatsApp as openWhatsapp
import util.dialPhone
import app.util.CurrencyFormatter
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.databinding.FragmentSuccessManualTransferBinding
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.BaseFragment
import wallet.order.OrderPaymentViewModel
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import app.util.viewBinding as fragmentViewBinding

class ManualTransferFragment : BaseFragment(R.layout.fragment_success_manual_transfer) {

    companion object {
        /**
         * Converts the CSS-pixel height reported by the page into device pixels and adds a fixed
         * 56 px. For example, height 300 at density 2.0 gives 600 + 56 = 656 px tall, at full
         * screen width.
         */
        private fun resizeWebView(b: FragmentSuccessManualTransferBinding, fragment: ManualTransferFragment, height: Float) {
            b.instructionWebView.layoutParams = LinearLayout.LayoutParams(
                fragment.resources.displayMetrics.widthPixels,
                (height * fragment.resources.displayMetrics.density).toInt() + 56
            )
        }
    }

    private val binding by fragmentViewBinding(FragmentSuccessManualTransferBinding::bind)
    /**
     * ownerProducer scopes the view model to the activity, so this fragment reads the same
     * instance, and the same orderResponse, that the host activity observes.
     */
    private val viewModel by viewModels<OrderPaymentViewModel>(ownerProducer = { requireActivity() })

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding) {
            instructionWebView.isVerticalScrollBarEnabled = true
            instructionWebView.isHorizontalScrollBarEnabled = true

            instructionWebView.webChromeClient = WebChromeClient()
            instructionWebView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            instructionWebView.setBackgroundColor(Color.TRANSPARENT)

            instructionWebView.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Reports the rendered content height back through the MyApp bridge
                    instructionWebView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)")
                    super.onPageFinished(view, url)
                }

                // Returning true keeps every link out of the WebView: the URL goes to another app
                // through ACTION_VIEW, and if no app handles it the ActivityNotFoundException is
                // caught and nothing opens.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
            }

            // Exposes resize to page scripts as window.MyApp; it is registered before the observer
            // can load any instruction HTML, so the call made in onPageFinished can reach it.
            instructionWebView.addJavascriptInterface(this@ManualTransferFragment, "MyApp")
        }
    }

    @JavascriptInterface
    fun resize(height: Float): Unit? {
        val k0 = binding
        return activity?.runOnUiThread {
            resizeWebView(k0, this, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        viewModel.orderResponse.observe(viewLifecycleOwner, OrderResponseHandler(this, this@ManualTransferFragment))
    }

    private class OrderResponseHandler(
        private val binding: FragmentSuccessManualTransferBinding,
        private val fragment: ManualTransferFragment
    ) : Observer<CreateOrderResponse?> {

        private fun copyTrackingNumber(fragment: ManualTransferFragment, order: CreateOrderResponse, view: View) {
            val clipboardManager = fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Tracking Number", order.orderNumber)
            clipboardManager.setPrimaryClip(clipData)

            fragment.showFragmentToast(fragment.getString(com.bakmiandroid.app.R.string.message_copied_to_clipboard))
        }

        private fun showBottomSheet(fragment: ManualTransferFragment, view: View) {
            OrderSuccessDialog.create().show(fragment.childFragmentManager, "bottomSheet")
        }

        private fun openTransactionDetail(order: CreateOrderResponse, fragment: ManualTransferFragment, view: View) {
            // Does nothing when the order has no number; otherwise it opens the transaction detail
            // and finishes the host activity, so going back does not return to this success
            // screen.
            order.orderNumber?.let {
                fragment.startActivity(TrxDetailActivity.createIntentForOrderNumber(fragment.requireContext(), it))
                fragment.activity?.finish()
            }
        }

        override fun onChanged(response: CreateOrderResponse?) {
            if (response == null) {
                return
            }

            // A response without any payment leaves the screen as it was.
            val payment: CreateOrderResponse.OrderPayment = response.payments?.firstOrNull() ?: return
            val total: Double = payment.amount ?: 0.0
            // Only the first fee with type UNIQUE_CODE counts; with no such fee the amount is 0.0.
            val uniqueCodeFee: Double = response.fees?.firstOrNull { it.type == "UNIQUE_CODE" }?.amount ?: 0.0

            binding.orderNumberText.text = response.orderNumber

            // The view model's currency takes precedence over the payment's, while for decimals
            // the merchant's setting takes precedence over the view model's.
            val currency = fragment.viewModel.currency ?: payment.currency
            val decimal = response.merchant?.currency?.decimal ?: fragment.viewModel.decimal

            // Shows the amount before the unique code: with a total of 100500 and a unique code of
            // 500, this label reads 100000, the unique-code label 500 and the total payment
            // 100500.
            binding.totalAmountText.text = CurrencyFormatter.formatByMode(balance = total - uniqueCodeFee, prefix = currency, decimal = decimal)

            binding.uniqueCodeText.text = CurrencyFormatter.formatByMode(balance = uniqueCodeFee, prefix = currency, decimal = decimal)
            // Hidden when there is no unique-code fee or its amount is exactly zero.
            binding.uniqueCodeGroup.visibility = if (uniqueCodeFee == 0.0) View.GONE else View.VISIBLE

            binding.totalPaymentText.text = CurrencyFormatter.formatByMode(balance = total, prefix = currency, decimal = decimal)

            binding.instructionWebView.loadHtml(response.instruction)
            binding.instructionWebView.reload()

            binding.copyButton.setOnClickListener { copyTrackingNumber(fragment, response, it) }

            // Defaults to 1 only when items is null; an empty list sums to 0.
            val qty = response.items?.sumOf { it.quantity } ?: 1
            binding.itemsLabel.text = String.format(fragment.getString(com.bakmiandroid.app.R.string.desc_payment_total), qty)
            binding.itemsLabel.setOnClickListener { showBottomSheet(fragment, it) }

            binding.checkOrderButton.setOnClickListener { openTransactionDetail(response, fragment, it) }
            binding.backButton.setOnClickListener { openTransactionDetail(response, fragment, it) }

            val phone = response.store?.phone
            // Hidden for null or blank numbers; the buttons below only guard against null, since a
            // blank number keeps the group hidden.
            binding.contactGroup.visibility = if (phone.isNullOrBlank()) View.GONE else View.VISIBLE

            binding.contactPhoneButton.setOnClickListener {
                phone?.let {
                    fragment.activity?.dialPhone(it)
                }
            }

            binding.contactWhatsappButton.setOnClickListener {
                phone?.let {
                    fragment.activity?.openWhatsapp(it)
                }
            }
        }
    }
}
