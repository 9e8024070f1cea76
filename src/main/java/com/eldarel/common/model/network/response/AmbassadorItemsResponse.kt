/*
 * Models a paged JSON list of ambassador items decoded with kotlinx.serialization; each item
 * carries images, store assignment and variants with stock. Data.isAvailable works from the
 * decoded fields alone, checking store assignment first and then scanning variants for one that
 * can be sold.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field has a default, so a payload missing any of these keys still decodes, leaving that
 * field null.
 */
@Serializable
data class AmbassadorItemsResponse(
    val count: Int? = null,
    val data: List<Data?>? = null,
    val message: String? = null,
    val page: Int? = null,
    val perPage: Int? = null,
    val success: Boolean? = null
) {
    /**
     * Only id lacks a default, so an item without it fails decoding; an absent images key yields
     * an empty list rather than null.
     */
    @Serializable
    data class Data(
        val active: Boolean? = null,
        val ambassadorReward: String? = null,
        val category: String? = null,
        val customerBenefit: String? = null,
        val description: String? = null,
        val id: String,
        val image: String? = null,
        val images: List<Image> = emptyList(),
        val itemStoreAvailability: ItemStoreAvailability? = null,
        val name: String? = null,
        val originalPrice: String? = null,
        val salePrice: String? = null,
        val variants: List<Variant?>? = null
    ) {
        /**
         * A null or empty assignedStoreIds returns false before any variant is looked at.
         */
        val isAvailable: Boolean get() {
            val hasStores = itemStoreAvailability?.assignedStoreIds?.isNotEmpty() == true
            if (!hasStores) return false

            return hasInStockVariant()
        }

        // A variant counts when it is active, its stock is active, and it is either unlimited or has quantity left.
        private fun hasInStockVariant(): Boolean {
            // A null variants list, or a variant whose stock is null, counts as unavailable. A
            // null isLimited is not treated as unlimited: with quantity 0 or null the variant
            // fails, while isLimited false with quantity 0 passes.
            return variants?.any { v ->
                v != null &&
                        v.active == true &&
                        v.stock?.active == true &&
                        (
                                v.stock.isLimited == false ||
                                        ((v.stock.quantity ?: 0) > 0)
                                )
            } ?: false
        }

        @Serializable
        data class Image(
            val isPrimary: Boolean? = null,
            val position: Int? = null,
            val url: String? = null
        )

        @Serializable
        data class ItemStoreAvailability(
            val assignedStoreIds: List<String>? = null
        )

        /**
         * SerialName maps the capitalised JSON keys EgiftProperty and Stock onto these properties.
         */
        @Serializable
        data class Variant(
            val active: Boolean? = null,
            val description: String? = null,
            @SerialName("EgiftProperty")
            val egiftProperty: DranoToProperty? = null,
            @SerialName("Stock")
            val stock: Stock? = null
        ) {
            @Serializable
            data class DranoToProperty(
                val term: String? = null
            )

            /**
             * minimumQuantity stays a raw JsonElement, so it decodes whatever JSON shape arrives
             * and plays no part in the availability check.
             */
            @Serializable
            data class Stock(
                val isLimited: Boolean? = null,
                val minimumQuantity: JsonElement? = null,
                val quantity: Int? = null,
                val active: Boolean? = null
            )
        }
    }
}
