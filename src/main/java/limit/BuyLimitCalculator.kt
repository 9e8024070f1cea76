package limit

import cart.CartItem
import com.eldarel.wallet.common.catalog.model.Item

/** How many more of a variant may go into the cart (CatalogRepo.computeBuyLimit); null when nothing limits it. */
object BuyLimitCalculator {

    fun calculate(item: Item, variant: Item.Variant, cartItems: List<CartItem>, currentMid: String?): Int? {
        if (currentMid != null && (item.disableStoreId.orEmpty() + variant.disableStoreId.orEmpty()).contains(currentMid)) return 0
        val inCart = cartItems.filter { it.variantId == variant.id }.sumOf { it.quantity }
        val limit = listOfNotNull(variant.maxBuy, item.limitQty.takeIf { item.isLimited }).minOrNull() ?: return null
        return (limit - inCart).coerceAtLeast(0)
    }
}
