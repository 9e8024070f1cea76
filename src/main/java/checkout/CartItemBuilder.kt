package checkout

import card.CardAction
import cart.CartItem
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

/** Builds cart lines and their payment preferences from the catalog's answers (CatalogRepo, the item view models). */
object CartItemBuilder {

    /** The names of the balances a redeem may be paid with. */
    fun allowedBalances(redeemInfo: RedeemInfoResponse): List<String> = redeemInfo.allowedBalances.map { it.name }

    /** One cart line for a variant of an item, keyed by the card it is bought with; lineTotal is the most that may be bought. */
    fun build(
        item: ItemDetail,
        variant: ItemDetail.Variant,
        quantity: Int,
        cardDetail: CardDetail,
        allowedBalance: List<String>,
        transactionType: CardAction,
        storeId: String?,
        lineTotal: Int?,
        customPrice: Double? = null,
    ): CartItem {
        val itemType = Item.ItemType.fromRaw(item.item.type)
        return CartItem(
            mId = cardDetail.merchant?.mId,
            cardNumber = cardDetail.number,
            itemId = item.item.id,
            itemName = item.item.name,
            variantId = variant.id,
            categoryId = item.category.id,
            categoryName = item.category.name,
            categoryType = Category.fromValue(item.category.code),
            storeId = storeId,
            itemIcon = variant.imageUrl ?: item.item.images?.firstOrNull()?.url,
            variantName = variant.name,
            singleVariant = item.variants.size <= 1,
            quantity = quantity,
            fixedPrice = variant.price,
            customPrice = customPrice,
            convertedPrice = variant.pointsPrice ?: variant.redeemPrice,
            allowedBalance = allowedBalance,
            maxBuy = lineTotal,
            weight = item.item.weight?.toDouble(),
            catalogType = transactionType,
            isDigital = itemType != Item.ItemType.ITEM,
            stock = variant.stock?.let { CartItem.StockStatus(it.source, it.isEnabled, it.quantity) },
            shippingMethod = emptyList(),
            catalogCategoryId = item.category.id,
            catalogId = item.product.id,
            notes = null,
            itemType = itemType,
            gosendVendor = null,
            sicepatvendor = null,
            itemBrand = item.merchant?.brand,
        )
    }
}
