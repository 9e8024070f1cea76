/*
 * Updates the selected payment item whenever the card state is Loaded; a null or other state
 * changes nothing. An existing selection is looked up again by id in the new list and becomes null
 * if it is gone. With no selection, the first item whose amount covers the view model's variant
 * value is chosen.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.MutableLiveData
import app.core3.RoundingUtils
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.CardState
import com.eldarel.wallet.datasource.model.PaymentItem

internal class VariantSelectionUpdater(
    private val liveData: MutableLiveData<PaymentItem?>,
    private val viewModel: PointExchangeViewModelV2,
) : (CardState?) -> Unit {
    override fun invoke(cardState: CardState?) {
        if (cardState == null) return
        if (cardState is CardState.Loaded) {
            val value = liveData.value
            val variant = viewModel.selectedVariant
            println("variant value: ${variant?.value}")
            val newValue: PaymentItem? = if (value == null) {
                val expected: Double = viewModel.getVariantValue()
                // First payment item whose amount covers the required value.
                cardState.list.find {
                    // For balance payments, the expected value is divided by the item's rate and
                    // then rounded with RoundingUtils. Other items compare their amount against
                    // the expected value directly.
                    val expectedAmount = if (it is PaymentItem.PaymentItemWithAmount.BalancePayment) {
                        val variantValue = viewModel.selectedVariant?.value ?: (0.0 / it.rate())
                        RoundingUtils.round(
                            expected / it.rate(),
                            RoundingUtils.decimalInfo(variantValue).first.toDouble()
                        )
                    } else expected
                    it is PaymentItem.PaymentItemWithAmount && it.amount() >= expectedAmount
                }
            } else {
                cardState.list.find { it.id == value.id }
            }
            liveData.value = newValue
        }
    }
}
