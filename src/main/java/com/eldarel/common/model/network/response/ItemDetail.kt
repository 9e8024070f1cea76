/*
 * Decodes a catalog item's detail: the item, product and category, an optional merchant, the
 * variant list, and the optional defaultVariant and variant. item, product and category have no
 * default, so a detail missing any of them fails to decode. Every nested type implements
 * Parcelable, as the outer generated parcel code requires. Since variants is a var in a data
 * class, equals, hashCode and copy use whatever list it holds at that moment.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because screens pass the loaded detail in their arguments. variants is a var: the
 * catalog repository replaces it with the active variants sorted by position before collectors
 * see the detail.
 */
@Parcelize
@Serializable
data class ItemDetail(
    val item: Item,
    val product: Product,
    val category: Category,
    val merchant: Merchant? = null,
    var variants: List<Variant> = emptyList(),
    val defaultVariant: Variant? = null,
    val variant: Variant? = null,
    val redeemed: Boolean? = null
) : Parcelable {

    /**
     * Inside ItemDetail this nested Item shadows the package-level Item. id, type and
     * isLimitedPurchase are required.
     */
    @Parcelize
    @Serializable
    data class Item(
        val id: String,
        val name: String? = null,
        val type: String,
        val description: String? = null,
        val input: String? = null,
        val weight: Int? = null,
        val isLimitedPurchase: Boolean,
        val images: List<Image>? = null,
        val storeAvailability: StoreAvailability? = null,
        val eWalletInfo: EWalletInfo? = null,
        val vendor: Vendor? = null
    ) : Parcelable {

        /**
         * Each image's url is optional.
         */
        @Parcelize
        @Serializable
        data class Image(
            val url: String? = null
        ) : Parcelable

        /**
         * Not the CatalogItems.StoreAvailability type; this one holds a single optional platform
         * string.
         */
        @Parcelize
        @Serializable
        data class StoreAvailability(
            val platform: String? = null
        ) : Parcelable

        /**
         * A missing accountValidation stays null, not false.
         */
        @Parcelize
        @Serializable
        data class EWalletInfo(
            val accountValidation: Boolean? = null,
            val productCode: String? = null
        ) : Parcelable

        /**
         * Only an optional vendor name is kept.
         */
        @Parcelize
        @Serializable
        data class Vendor(
            val name: String? = null
        ) : Parcelable
    }

    /**
     * Holds just the required product id.
     */
    @Parcelize
    @Serializable
    data class Product(
        val id: String
    ) : Parcelable

    /**
     * All fields are optional, so an empty category object decodes.
     */
    @Parcelize
    @Serializable
    data class Category(
        val id: String? = null,
        val name: String? = null,
        val code: String? = null,
        val type: String? = null
    ) : Parcelable

    /**
     * Optional id and brand; the merchant itself may be absent.
     */
    @Parcelize
    @Serializable
    data class Merchant(
        val id: String? = null,
        val brand: String? = null
    ) : Parcelable

    /**
     * id, isDefault, price and memberPrice are required; the other prices and limits stay null
     * when missing, with no fallback to price. position and isActive are nullable, so code that
     * sorts or filters variants must decide how nulls rank.
     */
    @Parcelize
    @Serializable
    data class Variant(
        val id: String,
        val name: String? = null,
        val description: String? = null,
        val productType: String? = null,
        val imageUrl: String? = null,
        val sku: String? = null,
        val position: Int? = null,
        val isActive: Boolean? = null,
        val isDefault: Boolean,
        val price: Double,
        val memberPrice: Double,
        val usdPrice: Double? = null,
        val cardPrice: Double? = null,
        val pointsPrice: Double? = null,
        val redeemPrice: Double? = null,
        val taxedPrice: Double? = null,
        val amount: Double? = null,
        val fee: Double? = null,
        val limit: Double? = null,
        val minTopUp: Double? = null,
        val vendorCode: VendorCode? = null,
        val egiftProperty: EgiftProperty? = null,
        val stock: Stock? = null
    ) : Parcelable {

        /**
         * quantity and limit are Int? while count is Double?; nothing here relates them.
         */
        @Parcelize
        @Serializable
        data class Stock(
            val source: String? = null,
            val isEnabled: Boolean? = null,
            val isVisible: Boolean? = null,
            val quantity: Int? = null,
            val limit: Int? = null,
            val count: Double? = null
        ) : Parcelable

        /**
         * Wraps one optional code.
         */
        @Parcelize
        @Serializable
        data class VendorCode(
            val code: String? = null
        ) : Parcelable

        /**
         * termsAndConditions is kept exactly as received.
         */
        @Parcelize
        @Serializable
        data class EgiftProperty(
            val termsAndConditions: String? = null
        ) : Parcelable
    }
}
