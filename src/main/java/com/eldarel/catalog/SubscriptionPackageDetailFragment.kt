/*
 * Shows one subscription package variant and lets the user check it out. The fragment reads the
 * item, variant and phone number from the arguments that createArguments builds. It renders the
 * image, the title, an HTML description in a WebView and the price, then watches redeem info to
 * switch between the buy and redeemed layouts. Its nested view model shares the activity-scoped
 * CatalogViewModel and reads card data and redeem info from CatalogRepo. It builds the cart item
 * on a background thread and hands it back for checkout.
 */
package com.eldarel.catalog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import card.CardAction
import cart.CartItem
import checkout.CartItemBuilder
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.PhoneNumber
import databinding.SubscriptionPackageDetailBinding
import app.flow.collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.network.NetworkState
import org.koin.core.component.inject
import app.catalog.CatalogRepo
import app.util.NumberFormatter
import app.util.hide
import app.util.lazyViewModel
import app.util.loadHtml
import app.util.loadUrl
import app.util.show
import app.util.showFragmentToastRes

class SubscriptionPackageDetailFragment : BaseFragment(R.layout.fragment_subscription_package_detail) {

    /**
     * Scoped to the activity, so this is the same instance other fragments of that activity see;
     * its isBuyPurchase flag decides which price is shown.
     */
    val catalogVm: CatalogViewModel by viewModels({ requireActivity() })

    /**
     * Both lazy properties expect arguments made by createArguments; a missing key throws on first
     * access because of the !!.
     */
    private val variant by lazy {
        requireArguments().getParcelable<ItemDetail.Variant>("arg_variant")!!
    }

    private val item by lazy {
        requireArguments().getParcelable<ItemDetail>(
            "arg_item"
        )!!
    }

    /**
     * Built from the shared catalog view model and both argument objects, so it must not be
     * reached before arguments are set.
     */
    val viewModel by lazyViewModel {
        SubscriptionPackageDetailViewModel(catalogVm, item, variant)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = SubscriptionPackageDetailBinding.inflate(inflater, container, false)

        binding.root.initToolbar(item.item.name)

        binding.ivItem.loadUrl(variant.imageUrl)
        binding.tvTitle.text = variant.name

        variant.description.let { variantDescription ->
            with(variantDescription ?: viewModel.item.item.description) {
                if (this == null || this.isBlank()) {
                    binding.lbDescription.hide()
                    binding.wvDescription.hide()
                } else {
                    binding.lbDescription.show()
                    binding.wvDescription.show()
                    binding.wvDescription.apply {
                        loadHtml(this@with)
                        settings.allowFileAccess = true
                        this.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
                        // Each link tapped in the description is handed to another app through
                        // ACTION_VIEW; returning true stops the WebView from navigating itself,
                        // and a URL no app can open is silently ignored.
                        this.webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                url: String
                            ): Boolean {
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } catch (e: ActivityNotFoundException) {
                                }
                                return true
                            }
                        }
                    }
                }
            }
        }

        binding.btnCheckout.setOnClickListener {
            // The phone argument is read only when the button is clicked, so a missing one throws
            // here rather than at creation.
            startCheckout(requireArguments().getParcelable<PhoneNumber>("arg_phone")!!)
        }
        // Re-runs whenever card data changes; a null price is shown as "0", otherwise the number
        // is formatted with digit grouping.
        viewModel.getPrice(catalogVm.isBuyPurchase).observe(viewLifecycleOwner, { price ->
            binding.tvPrice.text = if (price == null) "0" else NumberFormatter.formatGrouped(price)
        })

        // Only successful redeem responses arrive here, because the view model filters the flow,
        // so loading and error states leave the current visibility unchanged.
        viewModel.redeemFlow.collectIn(
            viewLifecycleOwner.lifecycleScope
        ) { state ->
            val redeemedState = !state.value.data.redeemable
            // A package that cannot be redeemed hides the buy section and price and disables checkout.
            binding.layoutRedeemed.visibility = if (redeemedState) View.VISIBLE else View.GONE
            binding.layoutBuy.visibility = if (redeemedState) View.GONE else View.VISIBLE
            binding.tvPrice.visibility = if (redeemedState) View.GONE else View.VISIBLE
            binding.btnCheckout.isEnabled = !redeemedState
        }

        return binding.root
    }

    private fun startCheckout(phone: PhoneNumber) {
        loader?.show()
        // A null cart item shows an error toast; otherwise checkout opens, with the flag true when
        // the card has no custom checkout field or when the card itself is null. The loader is
        // dismissed on both paths.
        viewModel.createCheckoutItem { cartItem, card ->
            if (cartItem == null) {
                showFragmentToastRes(com.bakmiandroid.app.R.string.something_went_wrong)
                loader?.dismiss()
                return@createCheckoutItem
            }
            (requireActivity() as CatalogActivity).openCheckout(
                cartItem,
                card?.customCheckoutField == null,
                phone.number,
                phone.countryCode
            )
            loader?.dismiss()
        }
    }

    companion object {
        /**
         * Writes the three keys that the lazy properties and the checkout click read back, so a
         * key renamed here must be renamed there too.
         */
        fun createArguments(
            item: ItemDetail,
            variant: ItemDetail.Variant,
            phoneNumber: PhoneNumber
        ): Bundle {
            return bundleOf(
                "arg_item" to item,
                "arg_variant" to variant,
                "arg_phone" to phoneNumber
            )
        }
    }

    class SubscriptionPackageDetailViewModel(
        catalogVm: CatalogViewModel,
        val item: ItemDetail,
        val variant: ItemDetail.Variant
    ) : ScopedViewModel() {
        private val purchaseMode = catalogVm.purchaseType
        val checkoutRepo: CatalogRepo by inject()

        /**
         * Its current value gates createCheckoutItem, and each change produces a new price through
         * getPrice.
         */
        private val cardData = checkoutRepo.cardDetail
        /**
         * Redeem info is keyed by the item's product id, not the variant.
         */
        val redeemFlow = checkoutRepo
            .observeRedeemInfo(item.product.id)
            .filterIsInstance<NetworkState.Success<ResponseV2<RedeemInfoResponse>>>()

        fun createCheckoutItem(function: (CartItem?, CardDetail?) -> Unit) {
            // If card data has not loaded yet, the callback runs at once with no cart item.
            val card = cardData.value ?: return function(null, null)
            // Store lookup and cart fetch run on the IO dispatcher inside viewModelScope, so
            // clearing the view model cancels the work and the callback may then never run.
            viewModelScope.launch(Dispatchers.IO) {
                val storeId = checkoutRepo.getStore()?.id
                val cartItems = checkoutRepo.fetchCartItems()
                // Always one unit, with the REDEEM action and no allowed balance; the line total
                // is the buy limit computed against the cart items just fetched for this store.
                val cartItem = CartItemBuilder.build(
                    item = item,
                    variant = variant,
                    quantity = 1,
                    cardDetail = card,
                    allowedBalance = emptyList(),
                    transactionType = CardAction.REDEEM,
                    storeId = storeId,
                    lineTotal = CatalogRepo.computeBuyLimit(
                        item = item,
                        variant = variant,
                        cartItems = cartItems,
                        storeId = "$storeId"
                    )
                )
                // the caller touches views, so hand the result back on the main thread
                launch(Dispatchers.Main) { function(cartItem, card) }
            }
        }

        fun getPrice(isShop: Boolean): LiveData<Double> {
            return cardData.map {
                // Comparing with true counts missing card data or membership info as member price
                // being off.
                val useMemberPrice = it?.paidMembershipInfo?.isPaidMembership == true
                // With a paid membership and isShop false, memberPrice is shown; with isShop true
                // or no paid membership, price is shown.
                if (useMemberPrice && !isShop) {
                    variant.memberPrice
                } else variant.price
            }
        }
    }
}
