/*
 * Shows a card's reward-redemption section, driven by the item-list state that the view model
 * emits. While loading, a shimmer placeholder stands in for the content. On success, an empty list
 * hides the section, a single item is shown inline, and two or more items fill a horizontal list
 * with a See All button. Tapping an item opens CatalogActivity with the card number and that item,
 * and a RESULT_OK return makes the view model reload. See All instead goes through navigateCatalog
 * with the REDEEM action.
 */
package com.eldarel.catalog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.catalog.databinding.LayoutRedeemBinding
import com.eldarel.common.model.network.response.CardItemResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.common.catalog.model.Item
import decoration.SpacingItemDecoration
import app.util.viewBinding
import flows.collectLatestIn
import card.CardAction
import app.redeem2.CardRedeemAdapter
import app.history.mapper.RequestState
import app.util.NumberFormatter
import app.util.dp as dpToPx
import app.util.hide
import app.util.loadUrl
import app.util.obtainViewModel
import app.util.show

@Keep
class CardCatalogFragment :
    BaseCardDetailFragment<CardCatalogViewModel>(lytId = com.bakmiandroid.app.catalog.R.layout.layout_redeem) {
    private val binding by viewBinding(LayoutRedeemBinding::bind)

    override val vm: CardCatalogViewModel by lazy { obtainViewModel(CardCatalogViewModel()) }

    /**
     * Passing an item opens it in CatalogActivity through openCatalog. Passing no item, as the See
     * All button does, hands off to navigateCatalog(CardAction.REDEEM) instead.
     */
    fun gotoCatalog(item: CardItemResponse? = null) = when {
        item != null -> openCatalog.launch(item)
        else -> navigateCatalog(CardAction.REDEEM)
    }

    /**
     * This is a field initializer because AndroidX requires result launchers to be registered
     * before the fragment is created. The card number comes from the view model when the intent is
     * built, not when the launcher is registered.
     */
    private val openCatalog = registerForActivityResult(object : ActivityResultContract<CardItemResponse, Boolean?>() {
        override fun createIntent(context: Context, input: CardItemResponse): Intent {
            return Intent(context, CatalogActivity::class.java).apply {
                this.putExtra("arg_card", vm.cardNumber)
                this.putExtra("arg_item", input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean? {
            // Any result other than RESULT_OK, including a cancel, maps to false.
            return resultCode == Activity.RESULT_OK
        }
    }) {
        // Only a successful return triggers vm.reload(), so the item list is fetched again and
        // re-emitted through itemList.
        if (it == true) {
            vm.reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            rvRedeem.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvRedeem.addItemDecoration(SpacingItemDecoration(context, 8, true))

            bSeeAll.setOnClickListener {
                gotoCatalog()
            }

            val adapter = CardRedeemAdapter { item ->
                gotoCatalog(item)
            }
            rvRedeem.adapter = adapter

            // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
            // destroyed. Each emitted state reconfigures the entire section.
            vm.itemList.collectLatestIn(viewLifecycleOwner.lifecycleScope) { state ->
                if (state is RequestState.Loading) {
                    lytContent.hide()
                    shimmer.show()
                    shimmer.startShimmerAnimation()
                } else {
                    shimmer.stopShimmerAnimation()
                    shimmer.hide()
                }

                if (state is RequestState.Success) {
                    state.result.let { (items, condition) ->
                        val isSingle = items.size == 1
                        // With zero items the section stays hidden, one item takes the inline
                        // layout, and two or more use the adapter list.
                        if (items.isEmpty()) {
                            lytContent.hide()
                        } else if (isSingle) {
                            // A single item is shown inline and the whole card opens it
                            tvTitle.setText(R.string.label_recommended_items)
                            tvSubtitle.setText(R.string.sublabel_redeemreward_section_single_item)
                            rvRedeem.hide()
                            groupSingle.show()
                            bSeeAll.hide()
                            tvItemName.show()
                            items.first().let { item ->
                                ivItem.loadUrl(item.imageUrl, placeholder = R.drawable.no_image_item)
                                tvItemName.text = item.name
                                val isPostpaid = Item.ItemType.fromRaw(item.itemType).isPostpaid
                                val price = item.price ?: 0.0
                                // If the price is null it becomes 0.0 and stays hidden. A
                                // non-postpaid item priced 1500.0 shows the grouped format, while
                                // a postpaid item never shows a price.
                                if (!isPostpaid && price > 0.0) {
                                    tvPrice.show()
                                    tvPrice.text = NumberFormatter.formatGrouped(price)
                                } else {
                                    tvPrice.hide()
                                }
                                // In this mode the whole root view acts as the tap target for the
                                // single item.
                                view.setOnClickListener {
                                    gotoCatalog(item)
                                }
                            }

                            lytContent.show()
                        } else {
                            tvTitle.setText(R.string.label_redeem_your_reward)
                            tvSubtitle.setText(R.string.label_redeem_reward_section_subtitle)
                            rvRedeem.show()
                            groupSingle.hide()
                            bSeeAll.show()
                            tvPrice.hide()
                            tvItemName.hide()
                            adapter.updateItems(items, condition)
                            // This clears a listener left over from an earlier single-item
                            // emission. Without it, tapping the card would still open that old
                            // item.
                            view.setOnClickListener(null)
                            lytContent.show()
                        }
                    }
                } else if (state is RequestState.Failure) {
                    // A failure hides the section and shows no error.
                    lytContent.hide()
                }
            }
        }
    }
}
