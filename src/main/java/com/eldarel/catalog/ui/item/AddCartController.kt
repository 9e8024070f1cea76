/*
 * Runs an add-to-cart request through the view model and turns each state it emits into feedback
 * on the hosting fragment: a loader while loading, an analytics event and toast on success, toasts
 * for failures, and a confirmation sheet when items cannot be combined. Implementers supply the
 * view model, the fragment and submitAddToCart. addToCart collects the flow in the fragment's
 * lifecycle scope. Within addToCart, onFinish receives true only when that sheet is dismissed, and
 * false after the other final outcomes.
 */
package com.eldarel.catalog.ui.item

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.catalog.ui.item.AbstractCatalogItemViewModel.AddToCartState
import com.eldarel.catalog.ui.item.buy.RalreTraBottomSheet
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.BaseFragment
import app.flow.collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.picker.ConfirmationBottomSheet
import tracking.ItemEventParams
import app.util.AnalyticsTracker
import app.util.handleFragmentErrorState
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.wallet.RedeemInfo

/**
 * The loader getter throws unless fragment is a BaseFragment or RalreTraBottomSheet. That
 * failure surfaces on the first emitted state.
 */
interface AddCartController {
    val viewModel: AbstractCatalogItemViewModel
    val fragment: Fragment

    /**
     * Called from the NotEligible confirmation with the same arguments addToCart received, after
     * the cart sync, on the main dispatcher.
     */
    fun submitAddToCart(
        items: List<RedeemInfo>,
        item: ItemDetail,
        variant: ItemDetail.Variant,
        quantity: Int,
        onFinish: (Boolean) -> Unit,
    )

    // Only fragments that own a loader dialog can host the add-to-cart flow
    private val loader
        get() = when (val current = fragment) {
            is BaseFragment -> current.loader
            is RalreTraBottomSheet -> current.loader
            else -> error("undefined")
        }

    /**
     * Collection is bound to fragment.lifecycleScope, so it ends when that scope is cancelled.
     * Loading and the Ready or Pending rejections never call onFinish.
     */
    fun addToCart(
        allowedBalance: List<RedeemInfo>,
        item: ItemDetail,
        variant: ItemDetail.Variant,
        quantity: Int,
        onFinish: (Boolean) -> Unit,
    ) {
        // The loader step runs for every state before the outcome step, so the loader is already
        // hidden when a toast or sheet appears. The safe call tolerates a host whose loader is
        // null.
        viewModel.addToCart(allowedBalance, item, variant, quantity).collectIn(fragment.lifecycleScope) { state ->
            when (state) {
                is AddToCartState.Loading -> loader?.show()
                else -> loader?.hide()
            }

            when (state) {
                is AddToCartState.AddedToCart -> {
                    // A new tracker is created per event. Because Bundle.putAll overwrites, an
                    // item key that matches a card key replaces the card value.
                    AnalyticsTracker().logEvent(
                        "add_to_cart",
                        Bundle().apply {
                            putAll(AnalyticsTracker.EventParams.cardBundle(state.card))
                            putAll(ItemEventParams.itemBundle(state.item))
                        }
                    )

                    fragment.showFragmentToast(fragment.getString(R.string.info_success_add_to_cart))
                    onFinish(false)
                }
                is AddToCartState.AddToCartFailure.ErrorState -> {
                    // show error message
                    fragment.handleFragmentErrorState(state.error)
                    onFinish(false)
                }
                AddToCartState.AddToCartFailure.NotAdded -> {
                    fragment.showFragmentToastRes(R.string.something_went_wrong)
                    onFinish(false)
                }
                AddToCartState.NotEligible -> {
                    // The sheet is added to the child fragment manager under the tag
                    // "confirmation".
                    ConfirmationBottomSheet.create {
                        title(fragment.getString(R.string.title_cannot_combine_items))
                        content(fragment.getString(R.string.desc_cannot_combine_items))
                        positiveText(fragment.getString(R.string.button_continue))
                        negativeText(fragment.getString(R.string.button_cancel))
                        image(CatalogR.drawable.image_dialog_cannot_combine)

                        positiveAction {
                            // syncCart runs on IO. The nested launch comes after it in the same
                            // coroutine, so submitAddToCart starts only once syncCart returns, and
                            // is never reached if syncCart throws.
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.repository.syncCart()

                                launch(Dispatchers.Main) {
                                    submitAddToCart(allowedBalance, item, variant, quantity, onFinish)
                                }
                            }
                        }

                        // Dismissing the sheet is the only path that passes true to onFinish.
                        dismissAction {
                            onFinish(true)
                        }
                    }.show(fragment.childFragmentManager, "confirmation")
                }
                is AddToCartState.AddToCartFailure.CartRejected -> {
                    // Ready and Pending produce no message and no onFinish call, so the caller is
                    // left waiting on these values.
                    when (state.value) {
                        AbstractCatalogItemViewModel.CartCheckResult.Ready,
                        AbstractCatalogItemViewModel.CartCheckResult.Pending -> {
                            // do nothing
                        }
                        AbstractCatalogItemViewModel.CartCheckResult.CartCheckRejection.LimitExceeded -> {
                            fragment.showFragmentToastRes(R.string.label_out_of_stock)
                            onFinish(false)
                        }
                        AbstractCatalogItemViewModel.CartCheckResult.CartCheckRejection.EmptyBalances -> {
                            fragment.showFragmentToastRes(R.string.error_no_payment_method)
                            onFinish(false)
                        }
                        AbstractCatalogItemViewModel.CartCheckResult.CartCheckRejection.BalancesUsed -> {
                            fragment.showFragmentToastRes(R.string.label_wallet_minimum_eligibility_item_detail_info)
                            onFinish(false)
                        }
                    }
                }
                // Nothing is needed here because the loader step above already showed the loader
                // for Loading.
                AddToCartState.Loading -> {
                    // do nothing
                }
            }
        }
    }
}
