/*
 * Decodes one catalog entry with its store, catalog and category links, variants, merchant and
 * vendor. id, storeId and catalogId are required; every other field may be missing.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CatalogItems(
    val id: String,
    val storeId: String,
    val catalogId: String,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val name: String? = null,
    val type: String? = null,
    val imageUrl: String? = null,
    val isAvailable: Boolean? = null,
    val storeAvailability: StoreAvailability? = null,
    val variants: List<Variant>? = null,
    val merchant: Merchant? = null,
    val vendor: Vendor? = null
) {
    /**
     * A null list and an empty list are kept apart here.
     */
    @Serializable
    data class StoreAvailability(
        val unavailableStoreIds: List<String>? = null
    )

    /**
     * type is read without a null check, and a type containing "customValue" marks a variant
     * priced by minPrice.
     */
    @Serializable
    data class Variant(
        val type: String,
        val price: Double? = null,
        val minPrice: Double? = null,
        val pointPrice: Double? = null,
        val amount: Double,
        val hasPriceRange: Boolean
    )

    /**
     * Separate from ItemDetail.Merchant; currency may be absent.
     */
    @Serializable
    data class Merchant(
        val name: String? = null,
        val brand: String? = null,
        val currency: Currency? = null
    ) {
        /**
         * Both code and decimal may be null; no fallback is applied.
         */
        @Serializable
        data class Currency(
            val code: String? = null,
            val decimal: Int? = null
        )
    }

    /**
     * Only the vendor's optional name is kept.
     */
    @Serializable
    data class Vendor(
        val name: String? = null
    )
}
