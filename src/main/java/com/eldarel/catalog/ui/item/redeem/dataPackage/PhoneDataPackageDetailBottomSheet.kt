/*
 * Shows one data package variant in a bottom sheet and lets the user pay for it for the phone
 * number held in the shared view model. The variant comes in as a parcelable argument built by
 * createArguments. onCreateView reads it, fills in the title, price and HTML description, and
 * wires up the close and pay buttons. Paying records the number as a history item, asks the view
 * model for a checkout item, and then passes the result to CatalogActivity. The view model is
 * scoped to the navigation graph's back stack entry, so that graph must be on the back stack while
 * the sheet is open.
 */
package com.eldarel.catalog.ui.item.redeem.dataPackage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import app.prefs.LoadingDialog
import app.redeem.datapackage.AdapterItem
import app.redeem.datapackage.PhoneDataPackageViewModel
import app.util.NumberFormatter
import app.util.hide
import app.util.loadHtml
import app.util.show
import app.util.showFragmentToastRes
import com.bakmiandroid.app.catalog.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.catalog.CatalogActivity
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import ui.binding.BottomSheetPhoneDataPackageDetailBinding

class PhoneDataPackageDetailBottomSheet : BottomSheetDialogFragment() {

    /**
     * Built on first use from requireContext, so it must not be read before the fragment is
     * attached. The pay click shows it, and the checkout callback dismisses it on success and on
     * failure.
     */
    val loader by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    /**
     * Looked up lazily because findNavController needs the fragment to be inside a NavHost.
     * getBackStackEntry throws when this graph is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.catalog_phone_data_package_navigation)
    }

    // Shared with the other screens of the data package navigation graph
    private val viewModel: PhoneDataPackageViewModel by createViewModelLazy(
        PhoneDataPackageViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelProviderFactory },
    )

    companion object {

        // The "arg-variant" key here must match the key read in onCreateView.
        fun createArguments(
            variant: AdapterItem.VariantItem,
        ): Bundle {
            return bundleOf(
                "arg-variant" to variant,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = BottomSheetPhoneDataPackageDetailBinding.inflate(inflater, container, false)

        // Throws a NullPointerException when the sheet is opened without the bundle from
        // createArguments.
        val variantItem: AdapterItem.VariantItem = requireArguments().getParcelable("arg-variant")!!
        val variant = variantItem.variant

        binding.closeIcon.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.payButton.setOnClickListener {
            // With no phone number set yet, the click does nothing: no loader is shown and no
            // checkout starts.
            val phoneNumber = viewModel.phoneNumber.value ?: return@setOnClickListener
            loader?.show()
            // The number is stored as a history entry before the checkout request is made.
            viewModel.selectHistoryItem(PhoneHistoryEntity(phoneNumber = phoneNumber))
            viewModel.createCheckoutItem(
                variant = variant,
            ) { item, detail ->
                if (item != null && detail != null) {
                    (requireActivity() as CatalogActivity).checkoutCartItem(
                        cartItem = item,
                        startAtPayment = detail.customCheckoutField == null,
                        targetNumber = phoneNumber.fullNumber,
                    )
                    loader?.dismiss()
                } else {
                    // Reached when either the item or the detail comes back null.
                    showFragmentToastRes(com.bakmiandroid.app.R.string.something_went_wrong)
                    loader?.dismiss()
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // Pay stays disabled for as long as the view model's loading flag is true.
            binding.payButton.isEnabled = !it
        }

        binding.titleText.text = variant.name

        // The card price applies only to promo items that have one. Otherwise the regular price
        // is used, and with neither set the price shows as a formatted 0.0.
        val price = if (variantItem.isPromo) variant.cardPrice ?: variant.price else variant.price
        binding.priceText.text = NumberFormatter.formatGrouped(price ?: 0.0)

        // onPageFinished hides the progress bar and shows the web view once the HTML description
        // has loaded.
        binding.descriptionWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.hide()
                binding.descriptionWebView.show()
            }
        }
        binding.descriptionWebView.loadHtml(variant.description)
        binding.descriptionWebView.settings.allowFileAccess = true
        // Scrollbars are drawn over the content at the view's edge instead of reserving padding.
        binding.descriptionWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)

        return binding.root
    }
}
