/*
 * A bottom sheet lets the user choose a variant and quantity of one catalog item and then either
 * check it out directly or add it to the cart. Its view model is built from the item passed in the
 * arguments and the store id held by the activity-scoped CatalogViewModel. onViewCreated binds the
 * view model's flows (loading state, button enablement, card detail and variant, total, cart
 * count, redeem options) to the views. The buy button goes through generateCart to the host
 * activity's checkout, and the add-to-cart button goes through SheetBridge. onStart posts an
 * expand so the sheet opens fully.
 */
package com.eldarel.catalog.ui.item.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as catalogR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.catalog.databinding.BottomSheetRalreTraBinding
import com.eldarel.catalog.ui.item.AbstractCatalogItemViewModel
import com.eldarel.catalog.ui.item.AddCartController
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.common.catalog.model.Item
import app.prefs.LoadingDialog
import app.flow.collectIn as collectFlow
import app.network.NetworkState
import app.ralretra.RalreTraViewModel
import app.wallet.RedeemInfo
import app.util.ViewUtils as ChipFactory
import app.util.CurrencyFormatter
import app.util.handleFragmentError
import app.util.hide
import app.util.loadUrl
import app.util.show
import app.util.showFragmentToastRes
import app.util.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.detail.ItemDetailRequest

class RalreTraBottomSheet : BottomSheetDialogFragment() {

    /**
     * Bound to the root inflated in onCreateView, so it may only be read while the view exists.
     */
    private val binding by viewBinding(BottomSheetRalreTraBinding::bind)

    /**
     * The factory runs on first access; requireArguments() and the !! both throw unless the sheet
     * was created with the bundle from createArguments.
     */
    val viewModel: RalreTraViewModel by viewModels {
        val item = requireArguments().getParcelable<ItemDetail>(ARG_ITEM)!!
        // Scoped to the activity, so the sheet reads the same CatalogViewModel instance as its
        // host and takes its store id from it.
        val catalogViewModel = ViewModelProvider(requireActivity())
            .get(CatalogViewModel::class.java)
        ViewModelFactory(item, catalogViewModel)
    }

    /**
     * Lazy because SheetBridge reads fragment.viewModel in its constructor; deferring creation to
     * the first add-to-cart tap keeps that read after the arguments are available.
     */
    private val bridge: SheetBridge by lazy { SheetBridge(this) }

    /**
     * Created on first use because it needs a context, so it must not be touched before the
     * fragment is attached.
     */
    val loader: AlertDialog? by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    companion object Args {
        private const val ARG_ITEM = "arg-item"

        /**
         * The only supported way to build this sheet's arguments; the view model factory reads the
         * item back under the same key.
         */
        fun createArguments(item: ItemDetail) = bundleOf(
            ARG_ITEM to item
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return BottomSheetRalreTraBinding.inflate(inflater, container, false).root
    }

    override fun onStart() {
        super.onStart()
        // Only a sheet shown as a dialog is expanded; post defers the call until after the pending
        // layout pass.
        dialog?.let {
            view?.post { expandSheet() }
        }
    }

    // Opens the sheet fully once its container has been laid out.
    private fun expandSheet() {
        // The parent of the inflated root is the sheet container; if the view is already gone
        // there is nothing to expand.
        val sheet = view?.parent as? View ?: return
        val layoutParams = sheet.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>?
        lifecycleScope.launch {
            // Launched in lifecycleScope, so the state change is dropped once the fragment's
            // lifecycle is destroyed.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            // A starting value only; the view model's quantity replaces it further down, and each
            // cartCount emission resets it again.
            quantityCounter.value = 1

            // In buy mode the main button reads as buy, otherwise as redeem; the same flag also
            // picks the price rules below.
            val isBuy = viewModel.isBuy
            if (isBuy)
                buyNowButton.setText(R.string.button_buy)
            else
                buyNowButton.setText(R.string.button_redeem)

            val item = viewModel.item

            // Idle shows the loader and any other state dismisses it; Failed states are also
            // passed to handleFragmentError.
            collectFlow(viewModel.redeemInfoFlow, lifecycleScope) { state ->
                if (state is NetworkState.Idle) loader?.show() else loader?.dismiss()
                if (state is NetworkState.Failed) handleFragmentError(state)
            }

            // Both action buttons share one enabled flag from the view model.
            collectFlow(viewModel.ctaEnabled, lifecycleScope) {
                buyNowButton.isEnabled = it
                addCartButton.isEnabled = it
            }

            val itemType = Item.ItemType.fromRaw(item.item.type)
            ivItem.setOnClickListener {
                openItemDetail(itemType, this@RalreTraBottomSheet, item, it)
            }
            nameText.text = item.item.name
            ivItem.loadUrl(item.item.images?.firstOrNull()?.url, placeholder = R.drawable.no_image_item)
            val variants = item.variants
            // Chips appear only with two or more variants; with one variant, or none (null), it is
            // stored in the view model directly and the chip group is hidden.
            if (variants.size > 1) {
                groupVariant.show()

                rgVariant.removeAllViews()
                val sortedVariants = variants.sortedWith(VariantComparator())
                // selectVariant reads sortedVariants[checkedId], so the lookup is only right if
                // each chip's id equals the index passed here.
                sortedVariants.forEachIndexed { index, variant ->
                    val chip = ChipFactory.createVariantChip(rgVariant, variant, index)
                    // Pre-checks the chip whose variant equals the one already held in the view
                    // model.
                    chip.isChecked = viewModel.variant == variant
                    rgVariant.addView(chip)
                }
                rgVariant.setOnCheckedChangeListener { chipGroup, checkedId ->
                    selectVariant(this@RalreTraBottomSheet, sortedVariants, chipGroup, checkedId)
                }
            } else {
                val variant = variants.firstOrNull()
                viewModel.variant = variant
                groupVariant.hide()
            }

            // With empty allowed the counter value can be null, which is why submitRedeem and
            // onActionClick read it as `value ?: 0`.
            quantityCounter.allowEmpty = true

            quantityCounter.value = viewModel.quantity
            // Each counter change is written back to the view model.
            quantityCounter.setValueChangeListener {
                viewModel.quantity = it
            }
            buyNowButton.setOnClickListener {
                submitRedeem(this, this@RalreTraBottomSheet, it)
            }

            // Each card detail emission cancels the previous variant collector and starts a new
            // one, so only one variant collector runs and it always sees the latest cardDetail.
            var variantJob: Job? = null
            collectFlow(viewModel.cardDetailFlow, lifecycleScope) { cardDetail ->
                variantJob?.cancel()
                variantJob = collectFlow(viewModel.variantFlow(), lifecycleScope) { variant ->
                    variant?.let {
                        // The image follows the variant only when there are several; a variant
                        // without an image falls back to the item's first image.
                        if (variants.size > 1) {
                            ivItem.loadUrl(it.imageUrl ?: item.item.images?.firstOrNull()?.url, placeholder = R.drawable.no_image_item)
                        }

                        val isStampCard = cardDetail?.conditions?.isStamps ?: false
                        val stampMode = isStampCard && !isBuy
                        val isPointCard = cardDetail?.conditions?.isPointProgram ?: false
                        val pointMode = isPointCard && !isBuy
                        // Example: with a stamp card in redeem mode, redeemPrice 5 and price 20, 5
                        // is shown; with redeemPrice null, 20 is shown; with both null, 0. In buy
                        // mode only price is used.
                        val value = if (stampMode) {
                            it.redeemPrice ?: it.price ?: .0
                        } else {
                            it.price ?: .0
                        }
                        // The currency prefix is shown only in buy mode.
                        val currency = if (isBuy) cardDetail?.merchant?.currencySymbol else null
                        val decimalDigit = cardDetail?.merchant?.decimalDigit
                        priceText.text = CurrencyFormatter.formatPriceByMode(
                            isPointProgram = pointMode,
                            isStamps = stampMode,
                            price = value,
                            prefix = currency,
                            decimal = decimalDigit,
                        )
                        val stock = it.stock?.quantity
                        if (stock != null) {
                            // Example: stock 150 shows "99+", stock 42 shows "42".
                            val displayStock = if (stock > 99) "99+" else stock.toString()
                            stockText.text = String.format(
                                getString(R.string.label_item_stock),
                                displayStock
                            )
                        } else {
                            // Without a stock quantity the label is cleared.
                            stockText.text = ""
                        }
                    }
                }
            }

            collectFlow(viewModel.totalPrice, lifecycleScope) {
                // A null total leaves the previous text in place.
                it?.let { totalText.text = it }
            }

            collectFlow(viewModel.cartCount, lifecycleScope) { cartCount ->
                quantityCounter.minValue = 1
                // Example: cartCount null gives value 1 and no upper limit; cartCount 3 gives
                // value 1, max 3; cartCount 0 gives value 0 with max 0. Every emission resets the
                // user's chosen quantity.
                quantityCounter.value = if ((cartCount ?: 1) > 0) 1 else 0
                quantityCounter.maxValue = cartCount ?: Int.MAX_VALUE
                // The remaining-quantity label appears only when a count is known and the item is
                // a limited purchase.
                if (cartCount != null && viewModel.item.item.isLimitedPurchase) {
                    buyLimitText.text = String.format(
                        getString(R.string.quantity_remaining),
                        cartCount.toString()
                    )
                } else {
                    buyLimitText.text = ""
                }
            }

            collectFlow(viewModel.redeemOptions, lifecycleScope) {
                // Until the first non-null emission no listener is set, so the add-to-cart button
                // does nothing; each later emission replaces the listener with the newer options.
                val redeemInfo = it ?: return@collectFlow
                addCartButton.setOnClickListener { v ->
                    onActionClick(
                        binding = binding,
                        fragment = this@RalreTraBottomSheet,
                        redeemOptions = redeemInfo,
                        view = v
                    )
                }
            }
        }
    }

    private fun openItemDetail(
        itemType: Item.ItemType,
        fragment: RalreTraBottomSheet,
        data: ItemDetail,
        view: View
    ) {
        // E-vouchers open the voucher graph. Both routes pass the item's request under
        // "arg_item_detail_req".
        if (itemType == Item.ItemType.E_VOUCHER) {
            fragment.findNavController().navigateIfDifferent(
                id = catalogR.id.action_ralreTraBottomSheet_to_catalog_voucher_navigation,
                args = bundleOf("arg_item_detail_req" to ItemDetailRequest(data.item.id, data.product.id, data.category.id.orEmpty()))
            )
        } else {
            // Every type other than an e-voucher goes to the item detail screen.
            fragment.findNavController().navigateIfDifferent(
                id = catalogR.id.action_ralreTraBottomSheet_to_itemDetailFragment,
                args = bundleOf("arg_item_detail_req" to ItemDetailRequest(data.item.id, data.product.id, data.category.id.orEmpty()))
            )
        }
    }

    private fun selectVariant(
        fragment: RalreTraBottomSheet,
        variants: List<ItemDetail.Variant>,
        chipGroup: ChipGroup,
        checkedId: Int
    ) {
        // checkedId is used as an index into the sorted list that was used to build the chips.
        val selected = variants[checkedId]
        fragment.viewModel.variant = selected
    }

    private fun submitRedeem(
        binding: BottomSheetRalreTraBinding,
        fragment: RalreTraBottomSheet,
        view: View,
    ) {
        // An empty counter counts as 0 and only shows the minimum-quantity toast.
        val value = binding.quantityCounter.value ?: 0
        if (value > 0) {
            // A null cart from the callback shows a generic error; otherwise the host activity,
            // which must be a CatalogActivity, checks out the cart.
            fragment.viewModel.generateCart(value) {
                if (it == null)
                    fragment.showFragmentToastRes(R.string.something_went_wrong)
                else
                    (fragment.requireActivity() as CatalogActivity)
                        .checkoutCartItem(it)
            }
        } else {
            fragment.showFragmentToastRes(R.string.minimum_quantity)
        }
    }

    private fun onActionClick(
        binding: BottomSheetRalreTraBinding,
        fragment: RalreTraBottomSheet,
        redeemOptions: List<RedeemInfo>,
        view: View,
    ) {
        // Uses the same rule as submitRedeem: an empty counter counts as 0, and anything below 1
        // only shows a toast.
        val value = binding.quantityCounter.value ?: 0
        if (value >= 1) {
            // The button stays disabled until the callback runs, so repeated taps do not submit
            // twice. A stay value of true keeps the sheet open. Without a chosen variant nothing
            // is added, and the button is enabled again.
            view.isEnabled = false
            fragment.viewModel.variant?.let { variant ->
                bridge.addToCart(
                    allowedBalance = redeemOptions,
                    item = fragment.viewModel.item,
                    variant = variant,
                    quantity = value,
                    onFinish = { stay ->
                        view.isEnabled = true
                        if (!stay) {
                            // Closes the sheet only when the add-to-cart callback reports that it
                            // should not stay.
                            fragment.dismiss()
                        }
                    }
                )
            } ?: run { view.isEnabled = true }
        } else {
            fragment.showFragmentToastRes(R.string.minimum_quantity)
        }
    }

    /**
     * Lets the fragment act as an AddCartController; submitAddToCart passes its arguments
     * unchanged to addToCart.
     */
    private class SheetBridge(
        fragment: RalreTraBottomSheet
    ) : AddCartController {
        /**
         * Reading fragment.viewModel here creates the view model through the factory if it does
         * not exist yet.
         */
        override val viewModel: AbstractCatalogItemViewModel = fragment.viewModel
        override val fragment: Fragment = fragment

        override fun submitAddToCart(items: List<RedeemInfo>, item: ItemDetail, variant: ItemDetail.Variant, quantity: Int, onFinish: (Boolean) -> Unit) =
            addToCart(items, item, variant, quantity, onFinish)
    }

    private class ViewModelFactory(
        private val item: ItemDetail,
        private val catalogViewModel: CatalogViewModel,
    ) : ViewModelProvider.Factory {

        /**
         * aClass is ignored and a RalreTraViewModel is always returned, so the factory is only
         * valid for that class; the store id is null when the catalog view model holds no store.
         */
        override fun <T : ViewModel> create(aClass: Class<T>): T {
            val catalogStore = catalogViewModel.catalogStore

            @Suppress("UNCHECKED_CAST")
            return RalreTraViewModel(item, catalogStore?.id) as T
        }
    }

    // Sold-out variants are placed after the available ones.
    private class VariantComparator : Comparator<ItemDetail.Variant> {
        override fun compare(left: ItemDetail.Variant, right: ItemDetail.Variant): Int {
            // A variant counts as sold out only when its stock is enabled, its quantity is zero
            // or below and it is not "tada" stock. Booleans order false before true, and sortedWith
            // keeps the original order within each group.
            val l = left.stock?.isEnabled == true && (left.stock.quantity ?: 0) <= 0 && left.stock.source != "tada"
            val r = right.stock?.isEnabled == true && (right.stock.quantity ?: 0) <= 0 && right.stock.source != "tada"
            return l.compareTo(r)
        }
    }
}
