package cart

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverter
import card.CardAction
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.common.catalog.model.Item
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.parcelize.Parcelize

/**
 * One cart line of the catalog database (table CartItem). A line is keyed by card, item, variant
 * and catalog type; the constructor order is the column order CartItemDaoImpl reads.
 */
@Parcelize
@Entity(primaryKeys = ["cardNumber", "itemId", "variantId", "catalog_type"])
data class CartItem(
    val mId: String?,
    val cardNumber: String,
    val itemId: String,
    val itemName: String?,
    val variantId: String,
    val categoryId: String?,
    val categoryName: String?,
    val categoryType: Category.CategoryType?,
    val storeId: String?,
    val itemIcon: String?,
    val variantName: String?,
    val singleVariant: Boolean?,
    val quantity: Int,
    val fixedPrice: Double?,
    val customPrice: Double?,
    val convertedPrice: Double?,
    val allowedBalance: List<String>,
    val maxBuy: Int?,
    val weight: Double?,
    @ColumnInfo(name = "catalog_type")
    val catalogType: CardAction,
    val isDigital: Boolean,
    val stock: StockStatus?,
    val shippingMethod: List<String>,
    val catalogCategoryId: String?,
    val catalogId: String?,
    val notes: String?,
    val itemType: Item.ItemType,
    val gosendVendor: String?,
    val sicepatvendor: String?,
    val itemBrand: String?,
) : Parcelable {
    /** The line's price in the card's units: quantity times the custom price, else the points price, else the fixed one. */
    val totalPrice: Double get() = quantity * (customPrice ?: convertedPrice ?: fixedPrice ?: 0.0)

    /** The variant's stock as the item showed it (the fields of Item.Variant.Stock). */
    @Parcelize
    @Serializable
    data class StockStatus(
        val owner: String?,
        val isLimited: Boolean?,
        val stockDisplay: Int?,
    ) : Parcelable {
        /** Stores the stock as one JSON text column; a null stock is a null column. */
        object Converter {
            @TypeConverter
            fun encode(status: StockStatus?): String? = status?.let { Json.encodeToString(it) }

            @TypeConverter
            fun decode(string: String?): StockStatus? = string?.let { Json.decodeFromString(it) }
        }
    }
}
