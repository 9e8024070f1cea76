/*
 * Drives an electricity-token redemption screen: it reuses the base input-and-select layout, hides
 * the phone-related views, takes a meter number and shows price variants in a two-column grid.
 * UiStateObserver fills the grid from the view model's detailState and, through a selection
 * observer, writes the chosen variant back into the view model. The Next button only requests an
 * inquiry and fees; InquiryResultObserver opens an order summary sheet on success. When that sheet
 * reports a continue click, the entered value is saved to history and a checkout item is created,
 * which CheckoutResultHandler hands to CatalogActivity.
 */
package com.eldarel.catalog.ui.item.redeem.pln

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cart.CartItem
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.ui.item.OrderSummaryBottomSheet
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.VendorInquiryResponse
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.InputHistoryEntity
import ui.binding.ItemInputNSelectBinding
import model.detail.ItemDetailRequest
import item.redeem.InputSelectRedemptionFragment as BaseInputSelectFragment
import card.CardAction
import item.redeem.InputSelectViewModel
import kotlinx.coroutines.launch
import app.redeem.PlnRedemptionViewModel
import app.history.mapper.RequestState
import app.catalog.item.ItemUiState
import app.util.AnalyticsTracker
import app.util.KeyboardHider
import util.navResult as getNavResult
import app.util.handleFragmentError as handleFragmentErrorMessage
import app.util.hide
import app.util.lazyViewModel
import app.util.setViewEnabled
import app.util.showFragmentToastRes
import catalog.redeem.ewallet.VariantPriceAdapter

class PlnRedemptionFragment : BaseInputSelectFragment<String>() {

    companion object {}

    /**
     * Built on first access from the ItemDetailRequest stored under "arg_item_detail_req"; without
     * that argument the first access throws.
     */
    override val baseViewModel: PlnRedemptionViewModel by lazyViewModel {
        val arg = requireArguments().getParcelable<ItemDetailRequest>("arg_item_detail_req")!!
        PlnRedemptionViewModel(arg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        // The base fragment's view is bound as ItemInputNSelectBinding, so it must inflate that
        // layout.
        val binding = ItemInputNSelectBinding.bind(superView)

        // The dial-code, phone-book and info views are hidden, leaving one text field labelled for
        // a meter number.
        binding.tvDialCode.hide()
        binding.dialCodeSeparator.hide()
        binding.bPhoneBook.hide()
        binding.phoneBookSeparator.hide()
        binding.llInfo.hide()

        binding.tvInputLabel.setText(R.string.meter_number)
        binding.etInputText.hint = getString(R.string.hint_meter_number_customer_id)

        binding.rvVariant.layoutManager = GridLayoutManager(context, 2)

        val isShop = viewModel.purchaseType == CardAction.BUY
        // A currency is passed only for shop items. It is null when the card detail is not
        // loaded yet.
        val currency = if (isShop) baseViewModel.cardDetail.value?.merchant?.currencySymbol else null
        // The currency is read once here, so a card detail that loads later does not change the
        // adapter's currency.
        val adapter = VariantPriceAdapter(isShop, currency)

        binding.rvVariant.adapter = adapter

        // One UiStateObserver is created per view, so its variant list and observer flag start
        // fresh whenever the view is recreated.
        baseViewModel.detailState
            .observe(viewLifecycleOwner, UiStateObserver(binding, adapter, this)::invoke)

        // Next does not check out directly; checkout follows the summary sheet's nav result below.
        binding.btnNext.setOnClickListener {
            this.onContinueClicked(it)
        }

        // Prefill the input with the most recent history entry unless a value is already set
        lifecycleScope.launch {
            // If mappedInput already holds a value, the field is left untouched and history is not
            // read.
            if (baseViewModel.mappedInput.value != null) return@launch

            val histories = baseViewModel.getInputHistory()

            // With no history nothing changes; otherwise the first entry fills the field and all
            // entries, in the same order, become its dropdown suggestions.
            if (histories.isNotEmpty()) {
                binding.etInputText.apply {
                    setText(histories[0].inputValue)
                    val adapter = ArrayAdapter(context, R.layout.simple_list_item_background_primary,
                        histories.map { it.inputValue })
                    setAdapter(adapter)
                }
            }
        }

        // The summary sheet reports its continue click under this key; a null or false value is
        // ignored, and nothing is observed when no nav result is available.
        getNavResult<Boolean>("NAV_RESULT_CLICK_CONTINUE_BUTTON")
            ?.observe(viewLifecycleOwner) { clicked ->
                if (clicked != true) return@observe

                val inputVal = baseViewModel.mappedInput.value
                // Nothing happens without a mapped input. With one, the loader is shown and the
                // value is stored as history before the checkout request; CheckoutResultHandler
                // dismisses the loader when the result arrives.
                inputVal?.let {
                    loader?.show()
                    baseViewModel.addInputHistory(InputHistoryEntity(it))
                    baseViewModel.createCheckoutItem(viewModel.purchaseType, CheckoutResultHandler(this, it))
                }
            }

        return binding.root
    }

    private fun onContinueClicked(view: View) {
        // getInquiryAndFee takes only the observer, so the inquiry uses input already held by
        // baseViewModel.
        baseViewModel.getInquiryAndFee(InquiryResultObserver(this))
    }

    /**
     * Receives the checkout result and keeps the input value that was current when checkout
     * started.
     */
    private class CheckoutResultHandler(
        private val fragment: PlnRedemptionFragment,
        private val inputVal: String
    ) : Function2<CartItem?, CardDetail, Unit> {

        override fun invoke(cart: CartItem?, card: CardDetail) {
            this.handleCheckoutResult(cart, card)
        }

        private fun handleCheckoutResult(cart: CartItem?, card: CardDetail) {
            // The loader is dismissed before branching, so it closes on both outcomes.
            fragment.loader?.dismiss()

            // A non-null cart goes to checkoutCartItem with a flag that is true when the card has
            // no customCheckoutField; a null cart shows a generic error toast. The cast requires
            // the host to be CatalogActivity.
            cart?.let { cartData ->
                val activity = (fragment.requireActivity() as CatalogActivity)
                activity.checkoutCartItem(
                    cartData, card.customCheckoutField == null, inputVal
                )
            } ?: fragment.showFragmentToastRes(R.string.something_went_wrong)
        }
    }

    /**
     * Handles each inquiry state: the loader shows only while Loading and hides on any other
     * state, Success opens the order summary and Failure goes to the shared fragment error
     * handler.
     */
    private class InquiryResultObserver(
        private val fragment: PlnRedemptionFragment
    ): Function1<RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>, Unit> {

        override fun invoke(
            response: RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>
        ) {
            this.handleInquiry(response)
        }

        private fun handleInquiry(
            response: RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>
        ) {
            if (response is RequestState.Loading) {
                fragment.loader?.show()
            } else {
                fragment.loader?.hide()
            }

            if (response is RequestState.Success) {
                // The summary needs the card detail; if it has not loaded, a toast replaces
                // navigation even though the inquiry succeeded.
                val cardDetail = fragment.baseViewModel.cardDetail.value
                if (cardDetail == null) {
                    fragment.showFragmentToastRes(R.string.something_went_wrong)
                    return
                }

                // The Triple holds the inquiry, the fee list and the total price, in that order.
                val (inquiry, orderFees, totalPrice) = response.result
                // detailMap is null when the inquiry has no additionalData; otherwise it holds
                // only the fields present. For example, meter number and name set but power null
                // gives two entries; rates and power form one "rates / power" entry only when both
                // exist.
                val detailMap = inquiry.data?.additionalData?.let { detail ->
                    mutableMapOf<String, String>().apply {
                        if (detail.meterNumber != null) {
                            put(fragment.getString(R.string.meter_number), detail.meterNumber!!)
                        }
                        if (detail.name != null) {
                            put(fragment.getString(R.string.name), detail.name!!)
                        }
                        if (detail.rates != null && detail.power != null) {
                            put(
                                fragment.getString(R.string.label_rates_or_power),
                                "${detail.rates!!} / ${detail.power!!}"
                            )
                        }
                    }
                }
                // The summary receives the card's program flags and point rate alongside the
                // total, the fees and the merchant info.
                val isPointProgram = cardDetail.conditions.isPointProgram
                val isStamps = cardDetail.conditions.isStamps
                val conversionRate = cardDetail.program.pointProgramRate
                val merchantCurrency = cardDetail.merchant?.info!!

                fragment.navigate(
                    com.bakmiandroid.app.catalog.R.id.action_plnRedemptionFragment_to_orderSummaryBottomSheet,
                    OrderSummaryBottomSheet.createArguments(
                        totalPrice,
                        isPointProgram,
                        isStamps,
                        conversionRate,
                        merchantCurrency,
                        orderFees,
                        detailMap,
                        OrderSummaryBottomSheet.Options(
                            title = fragment.getString(R.string.label_electricity_token),
                            amountText = fragment.getString(R.string.price)
                        )
                    )
                )

            } else if (response is RequestState.Failure) {
                fragment.handleFragmentErrorMessage(response.error)
            }
        }
    }

    /**
     * Applies each screen state to the progress bar and the grid, and on the first Success
     * attaches one selection observer to the adapter's tracker.
     */
    private class UiStateObserver(
        private val binding: ItemInputNSelectBinding,
        private val adapter: VariantPriceAdapter,
        private val fragment: PlnRedemptionFragment
    ) : Function1<InputSelectViewModel.ScreenState, Unit> {

        /**
         * This same list object is given to VariantSelectionObserver, so refilling it on each
         * Success changes the variants the observer searches without adding another observer.
         */
        private val currentVariants = mutableListOf<ItemDetail.Variant>()
        /**
         * Keeps a repeated Success from adding a second selection observer.
         */
        private var observerAdded = false

        override fun invoke(state: InputSelectViewModel.ScreenState) {
            this.handleState(state)
        }

        private fun handleState(state: InputSelectViewModel.ScreenState) {
            if (state is InputSelectViewModel.ScreenState.Loading) {
                binding.progressBar2.show()
            } else {
                binding.progressBar2.hide()
            }

            if (state is InputSelectViewModel.ScreenState.Success) {
                // Each Success logs a screen view and a view_item_detail event with the same item
                // detail bundle.
                AnalyticsTracker.getInstance().logView(
                    "Pln Detail", AnalyticsTracker.EventParams.itemDetailBundle(
                        state.itemDetail
                    )
                )

                val items = state.itemDetail.variants
                // The !! means Success must arrive after the card detail has loaded.
                val conditions = fragment.baseViewModel.cardDetail.value?.conditions!!
                adapter.updateItems(items, conditions)

                val itemState = state.uiState
                // ItemUiStateResult disables the grid and SuccessState enables it; any other item
                // state leaves it as it is. The change is posted to the view's message queue
                // instead of applied at once.
                if (itemState is ItemUiState.ItemUiStateResult) {
                    binding.rvVariant.post { disableScrolling(binding.rvVariant) }
                } else if (itemState is ItemUiState.SuccessState) {
                    binding.rvVariant.post { enableScrolling(binding.rvVariant) }
                }

                currentVariants.clear()
                currentVariants.addAll(items)
                val tracker = adapter.selectionTracker
                if (!observerAdded) {
                    tracker.addObserver(
                        VariantSelectionObserver(tracker, currentVariants, fragment)
                    )
                    observerAdded = true
                }

                AnalyticsTracker.getInstance().logEvent(
                    "view_item_detail", AnalyticsTracker.EventParams.itemDetailBundle(
                        state.itemDetail
                    )
                )
            }
        }

        private fun disableScrolling(recyclerView: RecyclerView) {
            recyclerView.setViewEnabled(false)
        }

        private fun enableScrolling(recyclerView: RecyclerView) {
            recyclerView.setViewEnabled(true)
        }

        /**
         * Turns the tracker's selection into a variant, hides the keyboard and stores the variant
         * in the view model on every selection change.
         */
        private class VariantSelectionObserver(
            private val tracker: SelectionTracker<String>,
            private val variants: List<ItemDetail.Variant>,
            private val fragment: PlnRedemptionFragment
        ) : SelectionTracker.SelectionObserver<String>() {

            override fun onSelectionChanged() {
                super.onSelectionChanged()

                // Only the first selected key is used; an empty selection, or a key not in the
                // current list, stores null as the selected variant.
                val variantId = tracker.selection.firstOrNull()
                val variant = variants.firstOrNull { it.id == variantId }

                KeyboardHider.hideKeyboard(fragment.activity)

                fragment.baseViewModel.selectedVariant.value = variant
            }
        }
    }
}
