package app.checkout

import android.content.Context
import app.util.NumberFormatter
import cart.CartItem
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

data class CheckoutModel(
    private val items: List<CartItem>,
    val itemsWithFee: Map<CartItem, List<CheckoutViewModel.Fee>>,
    val anotherFee: List<CheckoutViewModel.Fee>,
    val isPointProgram: Boolean,
    val isStamps: Boolean,
    val pointRate: Double,
    val currency: String?,
    val shippingFeeRule: CardDetail.ShippingRule?,
) {
    /**
     * Fixed at construction: sums weight over the keys of itemsWithFee, not over items, and
     * leaves fees out.
     */
    private val total: Double = itemsWithFee.keys.sumOf { it.weight ?: 0.0 }

    fun formatTotal(context: Context) = NumberFormatter.formatWeight(context, total)
}
