/*
 * Shows one catalog item for buying or redeeming, driven by an ItemViewModel that a private
 * factory builds from the "arg_item_detail_req" argument and the store id of the activity-scoped
 * CatalogViewModel. onViewCreated collects the item state, and each Success runs setupItemDetail.
 * That method renders the description, variant chips, prices and buy limit, and starts
 * observeVariant, which restyles the bottom bar whenever the selected variant changes. Buy-now
 * either goes through purchase or generates a cart item for CatalogActivity to check out, while
 * add-to-cart goes through addCartHost. The buy-limit and variant collectors are cancelled before
 * they are replaced, so each Success state owns one of each.
 */
package com.eldarel.catalog.ui.item

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R as AppR
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.catalog.databinding.FragmentItemRedeemDetailBinding
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.ItemDetail.Variant
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.ui.common.ImageZoomActivity
import app.catalog.item.CatalogImageAdapter
import app.flow.collectIn
import kotlinx.coroutines.Job
import model.detail.ItemDetailRequest
import app.util.AnalyticsTracker
import app.util.ViewUtils as ChipFactory
import app.util.NumberFormatter
import app.util.attachNumberFormatter
import app.util.handleFragmentError
import app.util.hide
import app.util.makeInvisible as invisible
import app.util.loadHtml
import app.util.show
import app.util.stripCurrencyFormatting
import app.util.showFragmentToastRes as toast
import app.util.viewBinding
import app.wallet.RedeemInfo
import app.binding.LayoutImageTabBinding as ImageTabBinding

/**
 * A fragment representing a single Item detail screen. This fragment
 * is contained in a [CatalogActivity].
 */
class ItemRedeemDetailFragment : BaseFragment(R.layout.fragment_item_redeem_detail) {

    /**
     * Builds the ItemViewModel from the request argument and the store id read from
     * catalogViewModel at creation time. The id is null when catalogStore is null.
     */
    private class ItemRedeemViewModelFactory(
        private val itemDetail: ItemDetailRequest,
        private val fragment: ItemRedeemDetailFragment
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and an ItemViewModel is always returned. The unchecked cast only
         * holds because the one caller asks for ItemViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ItemViewModel(itemDetail, fragment.catalogViewModel.catalogStore?.id) as T
        }
    }

    // Sold-out variants of stock-limited items are sorted last
    private class VariantComparator(
        private val itemDetail: ItemDetail
    ) : Comparator<Variant> {
        /**
         * compareValues on Booleans puts false before true, so a variant counts as sold out only
         * when its stock is enabled, its quantity is zero or less and it is not a donation,
         * and such variants go last. sortedWith is stable, so all other variants keep their order.
         */
        override fun compare(o1: Variant, o2: Variant): Int =
            compareValues(
                (o1.stock?.isEnabled == true && (o1.stock.quantity ?: 0) <= 0 && !o1.isDonation()),
                (o2.stock?.isEnabled == true && (o2.stock.quantity ?: 0) <= 0 && !o2.isDonation())
            )
    }

    /**
     * The owner lambda passes the activity, so this instance is shared with anything else in the
     * activity that asks for CatalogViewModel the same way.
     */
    private val catalogViewModel by viewModels<CatalogViewModel>({ requireActivity() })

    /**
     * The factory runs on first access. requireArguments() and the !! throw if the fragment was
     * created without the "arg_item_detail_req" parcelable.
     */
    val itemViewModel by viewModels<ItemViewModel> {
        ItemRedeemViewModelFactory(
            requireArguments().getParcelable("arg_item_detail_req")!!,
            this
        )
    }

    /**
     * Lazy, so itemViewModel is not resolved until the first add-to-cart click, which happens
     * after the view exists.
     */
    private val addCartHost by lazy {
        object : AddCartController {
            override val fragment: Fragment = this@ItemRedeemDetailFragment
            override val viewModel: ItemViewModel = itemViewModel

            override fun submitAddToCart(items: List<RedeemInfo>, item: ItemDetail, variant: Variant, quantity: Int, onFinish: (Boolean) -> Unit) =
                addToCart(items, item, variant, quantity, onFinish)
        }
    }

    /**
     * Built once on first access from the card detail at that moment. Later changes to cardDetail
     * are not reflected in this bundle.
     */
    private val args by lazy {
        Bundle().apply {
            putAll(AnalyticsTracker.EventParams.cardBundle(itemViewModel.cardDetail.value))
        }
    }

    private val binding by viewBinding(FragmentItemRedeemDetailBinding::bind)

    /**
     * Holds the Job that setupItemDetail returns, which is its buy-limit collector. Cancelling it
     * leaves that call's other collectors running.
     */
    private var buyLimitJob: Job? = null
    /**
     * The selected-variant collector from observeVariant is replaced on each setupItemDetail call,
     * so only one restyles the bottom bar.
     */
    private var variantJob: Job? = null

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * fragment is created. The result itself is ignored.
     */
    private val imageZoomLauncher =
        registerForActivityResult(ImageZoomActivity.Contract()) {}

    /**
     * Toggles both action buttons together. The buy-limit and allowance collectors both call this,
     * so whichever emits last decides the state.
     */
    private fun setActionEnabled(enabled: Boolean) {
        binding.btAddCart.isEnabled = enabled
        binding.btBuyNow.isEnabled = enabled
    }

    /**
     * isDonation is the item's category flag, which is separate from a single variant's
     * isDonation(). The bottom bar is hidden while either the variant or the card detail is null.
     */
    private fun observeVariant(isDonation: Boolean): Job {
        // Captures this view's binding so the collector keeps updating the views it was started
        // for.
        val binding = binding
        return itemViewModel.getSelectedVariant().collectIn(viewLifecycleOwner.lifecycleScope) { variant ->
            val cardDetail = itemViewModel.cardDetail.value
            if (variant != null && cardDetail != null) {
                binding.lytBottom.show()

                (itemViewModel.getItemState().value as? ItemViewModel.ItemState.Success)?.itemDetail?.let {
                    // Logs a view for every variant emission, but only once the item state is
                    // Success.
                    AnalyticsTracker().logView(
                        "Item Detail",
                        Bundle().apply {
                            putAll(AnalyticsTracker.EventParams.itemDetailBundle(it, variant))
                        }
                    )

                    // Scroll the image pager to the image of the selected variant
                    val index = (binding.viewPager.adapter as? CatalogImageAdapter)
                        ?.items?.indexOfFirst { uri ->
                            uri == variant.imageUrl?.toUri()
                        }
                    // indexOfFirst gives -1 when no image matches the variant; that, or a missing
                    // or different adapter type (null), skips the scroll.
                    if (index != null && index >= 0) {
                        binding.viewPager.setCurrentItem(index, true)
                    }
                }

                val isBuy = itemViewModel.isBuy
                if (cardDetail.conditions.isShopAllowed) {
                    catalogViewModel.checkConditions()
                }
                if (cardDetail.conditions.isRedeemAllowed) {
                    catalogViewModel.checkConditions()
                }

                // Weight text appears only for a positive stock count on a non-donation category.
                // A count of 0.0 or null gives null here and no weight is shown.
                val weight = if ((variant.stock?.count ?: 0.0) > 0 && !isDonation) {
                    NumberFormatter.formatWeight(binding.root.context, variant.stock?.count ?: 0.0)
                } else null
                // Shown for any buy of a non-donation variant in a non-donation category. A null
                // limit formats as 0.
                val stockLimit = if (!variant.isDonation() && isBuy && !isDonation) {
                    NumberFormatter.formatGrouped((variant.stock?.limit ?: 0).toDouble())
                } else null
                if (stockLimit != null || weight != null) {
                    binding.tvStockWeight.show()
                    // With both values set, the text reads as the stock label, a bullet separator,
                    // then the weight label. With one value only that label is shown.
                    binding.tvStockWeight.text = when {
                        stockLimit == null ->
                            String.format(resources.getString(AppR.string.label_weight_input), weight)
                        weight == null ->
                            String.format(getString(AppR.string.label_item_stock), stockLimit)
                        else -> {
                            String.format(getString(AppR.string.label_item_stock), stockLimit)
                                .plus("  •  ")
                                .plus(String.format(resources.getString(AppR.string.label_weight_input), weight))
                        }
                    }
                } else {
                    binding.tvStockWeight.hide()
                }

                // A donation variant prefills the amount field with its price in grouped form and
                // puts the cursor at the end. buyNow later reads this field back and strips its
                // formatting.
                if (variant.isDonation()) {
                    binding.etAmountCustom.setText(
                        NumberFormatter.formatGrouped(variant.price ?: 0.0)
                    )
                    binding.etAmountCustom.attachNumberFormatter()
                    binding.etAmountCustom.setSelection(binding.etAmountCustom.text?.length ?: 0)
                } else {
                    // Other variants reset the amount field to "1" and show the quantity the view
                    // model holds.
                    binding.etAmountCustom.setText("1")
                    binding.quantityText.value = itemViewModel.getQuantity()
                }
                binding.amountCustomLayout.visibility =
                    if (variant.isDonation()) View.VISIBLE else View.GONE
                binding.quantityLayout.visibility =
                    if (variant.isDonation()) View.GONE else View.VISIBLE

                binding.gTotal.visibility =
                    if (!variant.isDonation()) View.VISIBLE else View.GONE

                // For donations, buy-now gets the filled style and add-to-cart is hidden.
                // Otherwise buy-now is outlined and add-to-cart is shown.
                if (isDonation || variant.isDonation()) {
                    binding.btBuyNow.setTextColor(requireContext().getColorStateList(AppR.color.color_state_button_text_color))
                    binding.btBuyNow.backgroundTintList = requireContext().getColorStateList(AppR.color.color_state_material_button)
                    binding.btBuyNow.strokeColor = ColorStateList.valueOf(Color.TRANSPARENT)

                    binding.btAddCart.hide()
                } else {
                    binding.btBuyNow.setTextColor(requireContext().getColorStateList(AppR.color.color_state_text_primary_color))
                    binding.btBuyNow.backgroundTintList = requireContext().getColorStateList(com.google.android.material.R.color.mtrl_btn_text_btn_bg_color_selector)
                    binding.btBuyNow.strokeColor = requireContext().getColorStateList(AppR.color.color_state_material_button)

                    binding.btAddCart.show()
                }
            } else {
                binding.lytBottom.hide()
            }
        }
    }

    /**
     * The value of the with block is its last expression, so the returned Job is the buy-limit
     * collector.
     */
    private fun setupItemDetail(itemDetail: ItemDetail): Job = with(binding) {
        val itemName = itemDetail.item.name

        toolbarTitle.text = itemName
        itemNameText.text = itemName

        val description = itemDetail.item.description
        if (!description.isNullOrBlank()) {
            lytDesc.show()
            webDescription.loadHtml(description)
            webDescription.settings.allowFileAccess = true
            webDescription.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            // Every link tapped in the description is handed to an outside app as ACTION_VIEW.
            // Returning true keeps the WebView from navigating, and when no app can open the link,
            // nothing happens.
            webDescription.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                }
        } else {
            lytDesc.hide()
        }

        val variants = itemDetail.variants
        // Detaches the listener first so removing the old chips does not push a selection through
        // it.
        chipSelection.setOnCheckedChangeListener(null)
        chipSelection.removeAllViews()
        // checkedId is used as an index into the unsorted variants list. This relies on each
        // chip's id matching the original index passed to createVariantChip.
        chipSelection.setOnCheckedChangeListener { _, checkedId ->
            itemViewModel.setSelectedVariant(variants[checkedId])
        }
        if (variants.size > 1) {
            lytSelectVariant.show()
            tvVariantTitle.show()
            chipSelection.show()
            // withIndex keeps each variant's original index through the sort. compareBy applies
            // VariantComparator to the variant, so sold-out variants go last.
            variants.withIndex().sortedWith(compareBy(VariantComparator(itemDetail)) { it.value }).forEach { (index, variant) ->
                val chip = ChipFactory.createVariantChip(chipSelection, variant, index)
                chipSelection.addView(chip)
            }
            // Select the first chip
            chipSelection.getChildAt(0).performClick()
        } else {
            // With one variant or none, no chips are built. An empty list selects null, which
            // hides the bottom bar in observeVariant.
            val variant = variants.firstOrNull()
            if (variant?.isDonation() == true) {
                lytSelectVariant.show()
                tvVariantTitle.hide()
                chipSelection.hide()
                btAddCart.hide()
            } else {
                lytSelectVariant.hide()
            }
            itemViewModel.setSelectedVariant(variant)
        }
        // Starts at 0. The buy-limit collector then sets the real minimum and maximum.
        quantityText.minValue = 0

        // The item is a donation when its category code maps to DONATION. This hides the cart
        // button and badge and changes the buy-now path.
        val isDonation = Category.fromValue(itemDetail.category.code) == Category.CategoryType.DONATION
        // Cancels the previous item's variant observer so two observers never style the same
        // views.
        variantJob?.cancel()
        variantJob = observeVariant(isDonation)

        cartButton.visibility = if (isDonation) View.GONE else View.VISIBLE
        cartButton.setOnClickListener {
            navigate(R.id.action_itemDetailFragment_to_cartFragment)
        }

        // The badge is hidden for a count of zero or a donation item.
        itemViewModel.getCartCount().collectIn(viewLifecycleOwner.lifecycleScope) { count ->
            cartCountText.text = count.toString()
            cartCountText.visibility =
                if ((count == null || count != 0) && !isDonation) View.VISIBLE else View.GONE
        }

        quantityText.setValueChangeListener {
            itemViewModel.setQuantity(it)
        }

        // A null price hides the price text instead of showing an empty label.
        itemViewModel.getItemPrice().collectIn(viewLifecycleOwner.lifecycleScope) { price ->
            if (price == null) {
                tvItemPrice.hide()
            } else {
                tvItemPrice.show()
                tvItemPrice.text = price
            }
        }

        // The total price follows the same rule: null hides the text.
        itemViewModel.getTotalPrice().collectIn(viewLifecycleOwner.lifecycleScope) { price ->
            if (price == null) {
                tvTotalPrice.hide()
            } else {
                tvTotalPrice.show()
                tvTotalPrice.text = price
            }
        }

        // The click handler reads the current selection, falling back to the one present at setup.
        // If nothing is selected at setup, btBuyNow gets no listener at all.
        val selectedVariant = itemViewModel.getSelectedVariant().value
        if (selectedVariant != null) {
            btBuyNow.setOnClickListener {
                val selectedVariant = itemViewModel.getSelectedVariant().value ?: selectedVariant
                if (selectedVariant.isDonation()) {
                    val customAmount =
                        etAmountCustom.text.toString().stripCurrencyFormatting()
                            .toDoubleOrNull() ?: 0.0
                    // The variant's price is the minimum donation. A null price counts as 0.0.
                    val minPrice = selectedVariant.price ?: 0.0
                    itemViewModel.validateQuantity(
                        customAmount,
                        minPrice,
                        100_000_000.0
                    ) { result ->
                        when (result) {
                            // MAX only shows a toast. MIN opens a dialog offering to donate the
                            // minimum instead, and OK purchases the entered amount.
                            ItemViewModel.QuantityLimit.MAX ->
                                toast(AppR.string.maximum_amount_custom_value)
                            ItemViewModel.QuantityLimit.MIN -> {
                                val minAmount = NumberFormatter.formatGrouped(minPrice)
                                val builder = AlertDialog.Builder(requireContext())
                                    .setTitle(getString(AppR.string.info))
                                    .setMessage(String.format(getString(AppR.string.minimum_donation_is), minAmount))
                                    .setPositiveButton(String.format(getString(AppR.string.donate), minAmount)) { dialog, _ ->
                                        purchase(minPrice)
                                        dialog.dismiss()
                                    }
                                    .setNegativeButton(getString(AppR.string.cancel)) { dialog, _ ->
                                        dialog?.dismiss()
                                    }
                                // The button colours are set after show(), because getButton
                                // returns null until the dialog is shown.
                                val dialog = builder.create()
                                dialog.show()
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                                    ContextCompat.getColor(requireContext(), AppR.color.colorAccent)
                                )
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                    ContextCompat.getColor(requireContext(), AppR.color.colorAccent)
                                )
                            }
                            ItemViewModel.QuantityLimit.OK -> purchase(customAmount)
                        }
                    }
                } else {
                    // An empty quantity counts as 0, and anything below 1 only shows the
                    // minimum-quantity toast.
                    val quantity = quantityText.value ?: 0
                    if (quantity > 0) {
                        // A donation-category item with a quantity variant goes straight to
                        // purchase. Other items build a cart item through generateCart and hand it
                        // to CatalogActivity. A null result shows an error toast.
                        if (isDonation) {
                            purchase(quantity = quantity)
                        } else {
                            itemViewModel.generateCart(itemDetail, quantity) { cartItem ->
                                if (cartItem == null) {
                                    toast(AppR.string.something_went_wrong)
                                } else {
                                    (requireActivity() as CatalogActivity).checkoutCartItem(cartItem)
                                }
                            }
                        }
                    } else {
                        toast(AppR.string.minimum_quantity)
                    }
                }
            }
        }

        // A null limit means no limit: the range is 1 to Int.MAX_VALUE and starts at 1. Otherwise
        // negatives clamp to 0. For example, 5 gives a range up to 5 starting at 1, while -3 gives
        // max 0 with value 0 and disables the buttons.
        itemViewModel.getBuyLimit().collectIn(viewLifecycleOwner.lifecycleScope) { buyLimit ->
            if (buyLimit == null) {
                quantityText.isEnabled = true
                quantityText.minValue = 1
                quantityText.maxValue = Int.MAX_VALUE
                quantityText.value = 1
                tvBuylimit.hide()
            } else {
                val remaining = if (buyLimit <= 0) 0 else buyLimit
                val isAvailable = remaining > 0
                // The remaining count is shown only when something is left and the item is marked
                // as a limited purchase.
                if (isAvailable && itemDetail.item.isLimitedPurchase) {
                    tvBuylimit.show()
                    tvBuylimit.text = String.format(
                        getString(AppR.string.quantity_remaining),
                        NumberFormatter.formatGrouped(remaining.toDouble())
                    )
                } else {
                    tvBuylimit.hide()
                }
                setActionEnabled(isAvailable)
                quantityText.isEnabled = isAvailable
                val value = if (remaining <= 0) 0 else 1
                quantityText.maxValue = remaining
                quantityText.value = value
            }
        }
    }

    /**
     * Needs either a custom amount or a nonzero quantity. For example, purchase(quantity = 0) only
     * shows an error toast. The loader is dismissed on both the failure and the success path.
     */
    internal fun purchase(customValue: Double? = null, quantity: Int? = null) {
        if (customValue == null && (quantity == null || quantity == 0)) {
            toast(AppR.string.something_went_wrong)
            return
        }
        loader?.show()
        // The callback delivers the built cart item, or null on failure, together with the card it
        // belongs to.
        itemViewModel.createCheckoutItem(customValue, quantity) { cartItem, card ->
            if (cartItem == null) {
                toast(AppR.string.something_went_wrong)
                loader?.dismiss()
                return@createCheckoutItem
            }
            // Checkout starts at the payment screen only when the card has no custom checkout field.
            val startAtPayment = card.customCheckoutField == null
            (requireActivity() as CatalogActivity).checkoutCartItem(
                cartItem,
                startAtPayment
            )
            loader?.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Pads the toolbar by the status-bar height so it sits below the status bar. The
            // insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(toolbarContainer) { v, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.setPadding(v.paddingStart, top, v.paddingEnd, v.paddingBottom)
                insets
            }

            // Collapsed means the visible bar height is less than twice its minimum height. For
            // example, a height of 600, a minimum of 100 and an offset of -420 give 180 < 200, so
            // the bar counts as collapsed.
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
                val isCollapsed =
                    collapsingToolbar.height + offset < ViewCompat.getMinimumHeight(collapsingToolbar) * 2
                if (isCollapsed) {
                    toolbarTitle.show()
                    toolbarContainer.background = null
                    backButton.background = null
                    cartButton.background = null
                } else {
                    toolbarTitle.hide()
                    toolbarContainer.background =
                        resources.getDrawable(AppR.drawable.bg_gradient_transparent_dark_toolbar, null)
                    backButton.background =
                        resources.getDrawable(AppR.drawable.circle_dark_50op, null)
                    cartButton.background =
                        resources.getDrawable(AppR.drawable.circle_dark_50op, null)
                }
                val imageResource = if (isCollapsed) {
                    AppR.drawable.ic_24_chevron_left_app_bar_foreground
                } else {
                    AppR.drawable.ic_chevron_left_white_24dp
                }
                val cartIcon = if (isCollapsed) {
                    AppR.drawable.ic_cart_new
                } else {
                    AppR.drawable.ic_24_cart
                }
                backButton.setImageDrawable(resources.getDrawable(imageResource, null))
                cartButton.setImageDrawable(resources.getDrawable(cartIcon, null))
            })

            backButton.setOnClickListener {
                activity?.onBackPressed()
            }

            // The label depends only on isBuy, so it is set once here rather than per state.
            btBuyNow.setText(
                if (itemViewModel.isBuy)
                    AppR.string.button_buy_now
                else
                    AppR.string.button_redeem_now
            )

            // Loading hides the content and actions. Any other state shows them again, and the
            // allowance collector may then hide parts of them.
            itemViewModel.getItemState().collectIn(viewLifecycleOwner.lifecycleScope) { state ->
                if (state is ItemViewModel.ItemState.Loading) {
                    progressBar.show()
                    btAddCart.hide()
                    btBuyNow.hide()
                    gTotal.hide()
                    squareConstraintLayout.hide()
                    scroll.invisible()
                } else {
                    btAddCart.show()
                    btBuyNow.show()
                    gTotal.show()
                    progressBar.hide()
                    scroll.show()
                }

                if (state is ItemViewModel.ItemState.Success) {
                    // Each Success rebuilds the screen, so the previous buy-limit collector is
                    // cancelled first.
                    buyLimitJob?.cancel()
                    buyLimitJob = setupItemDetail(state.itemDetail)

                    AnalyticsTracker().logEvent(
                        "view_item_detail",
                        AnalyticsTracker.EventParams.itemDetailBundle(state.itemDetail)
                    )
                }
                if (state is ItemViewModel.ItemState.Failure) {
                    handleFragmentError(state.networkFailed)
                }
            }

            // Each non-null image list gets a new adapter and mediator. The gallery stays hidden
            // until the first list arrives.
            itemViewModel.getImages().collectIn(viewLifecycleOwner.lifecycleScope) { images ->
                if (images == null) return@collectIn

                squareConstraintLayout.show()

                val imageAdapter = CatalogImageAdapter { v, position ->
                    imageZoomLauncher.launch(
                        ImageZoomActivity.Contract.Argument(images, position),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(),
                            Pair(v, v.transitionName)
                        )
                    )
                }
                viewPager.adapter = imageAdapter
                // TabLayoutMediator makes one tab per page. The tabs need no setup of their own,
                // and they are shown only when there is more than one image.
                val tabLayout =
                    ImageTabBinding.bind(root.findViewById<View>(R.id.lytImageTab)).tabLayout
                TabLayoutMediator(tabLayout, viewPager) { _, _ ->
                    /* no-op */
                }.attach()

                if (images.size > 1)
                    tabLayout.show()
                else
                    tabLayout.hide()

                imageAdapter.items = images
                // When returning from the zoom screen, the transition name is matched to an image
                // URI, and the element is remapped to that image's view holder so the animation
                // lands on the right page.
                requireActivity().setExitSharedElementCallback(object : SharedElementCallback() {
                    override fun onMapSharedElements(
                        names: MutableList<String>?,
                        sharedElements: MutableMap<String, View>?
                    ) {
                        super.onMapSharedElements(names, sharedElements)
                        // Map the returning transition to the currently shown image
                        val uri = images.firstOrNull { image ->
                            names?.firstOrNull { name -> image.toString() == name } != null
                        }
                        // When no name matches, uri is null and indexOf gives -1. No view holder
                        // is then found and the default mapping is kept.
                        val position = images.indexOf(uri)
                        // A ViewPager2's first child is the RecyclerView that holds its pages.
                        val vh = (viewPager.getChildAt(0) as? RecyclerView)
                            ?.findViewHolderForAdapterPosition(position)
                        if (vh?.itemView != null && names != null && names.isNotEmpty() && sharedElements != null) {
                            sharedElements[names[0]] = vh.itemView
                        }
                    }
                })
            }

            // The listener is replaced on every redeem-list emission, so a click always uses the
            // latest list. A null list counts as empty.
            itemViewModel.getRedeemList().collectIn(viewLifecycleOwner.lifecycleScope) { redeems ->
                btAddCart.setOnClickListener { button ->
                    val quantity = quantityText.value ?: 0
                    val list = redeems ?: emptyList()
                    val detail = (itemViewModel.getItemState().value as? ItemViewModel.ItemState.Success)
                        ?.itemDetail ?: return@setOnClickListener
                    val variant = itemViewModel.getSelectedVariant().value ?: return@setOnClickListener
                    if (quantity >= 1) {
                        // The button stays disabled until addToCart reports completion, which
                        // blocks repeated submits.
                        button.isEnabled = false
                        addCartHost.addToCart(list, detail, variant, quantity) {
                            button.isEnabled = true
                        }
                    } else {
                        toast(AppR.string.minimum_quantity)
                    }
                }
            }

            // Null states are skipped. Allowed re-enables the actions and shows the total only for
            // non-donation variants, while Unknown disables the actions and shows the spinner.
            itemViewModel.getItemAllowanceState().collectIn(viewLifecycleOwner.lifecycleScope) { state ->
                if (state == null) return@collectIn
                when (state) {
                    ItemViewModel.ItemAllowance.Allowed -> {
                        setActionEnabled(true)
                        gTotal.show()
                        quantityText.isEnabled = true
                        progressBar.hide()
                        btAddCart.setText(AppR.string.label_add_to_cart)

                        if (itemViewModel.getSelectedVariant().value?.isDonation() == true) {
                            gTotal.hide()
                        } else {
                            gTotal.show()
                        }
                        btBuyNow.show()
                        llWarning.hide()
                    }
                    ItemViewModel.ItemAllowance.Unknown -> {
                        setActionEnabled(false)
                        quantityText.isEnabled = false
                        gTotal.hide()
                        btBuyNow.hide()
                        progressBar.show()
                    }
                    is ItemViewModel.ItemAllowance.Disallowed -> {
                        // Every Disallowed state disables the actions. SoldOut turns add-to-cart
                        // into an out-of-stock label, while NoItems and AlreadyOwned show the
                        // warning.
                        setActionEnabled(false)
                        quantityText.isEnabled = false
                        progressBar.hide()
                        when (state) {
                            ItemViewModel.ItemAllowance.Disallowed.SoldOut -> {
                                btBuyNow.hide()
                                gTotal.hide()
                                btAddCart.setText(AppR.string.label_out_of_stock)
                            }
                            ItemViewModel.ItemAllowance.Disallowed.NoItems,
                            ItemViewModel.ItemAllowance.Disallowed.AlreadyOwned -> {
                                llWarning.show()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
