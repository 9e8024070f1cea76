/*
 * Turns a cart line into an analytics Bundle of its item, category, variant and quantity fields,
 * under snake_case keys.
 */
package tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import cart.CartItem

/** Analytics parameters of a cart line (AddCartController's add_to_cart event). */
object ItemEventParams {

    fun itemBundle(item: CartItem): Bundle = bundleOf(
        "item_id" to item.itemId,
        "item_name" to item.itemName,
        "category_id" to item.categoryId,
        "category_name" to item.categoryName,
        "variant_id" to item.variantId,
        "quantity" to item.quantity,
    )
}
