package validation

import cart.CartItem
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.common.catalog.model.Item

/** Whether an item may join the cart: an exclusive category goes only with items of its own category. */
object CartValidator {

    fun isValid(item: Item, cartItems: List<Item>, balanceTypes: List<String>): Boolean =
        cartItems.all { it.category.type == item.category.type } ||
            (!item.category.type.exclusive && cartItems.none { it.category.type.exclusive })
}

/** The catalog item a cart line stands for, as CartValidator and the buy limit read it. */
fun CartItem.toItem(): Item = Item(
    disableStoreId = null,
    isLimited = maxBuy != null,
    limitQty = maxBuy ?: 0,
    type = itemType,
    category = Category(categoryType ?: Category.CategoryType.UNDEFINED),
)
