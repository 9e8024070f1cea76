/*
 * Carries one catalog variant's id, quantity, category type, allowed balance strings and optional
 * item type.
 */
package com.eldarel.wallet.common.catalog.model

class CatalogItem(
    val variantId: String,
    val quantity: Int,
    val categoryType: Category.CategoryType,
    val allowedBalance: List<String>,
    val itemType: Item.ItemType?,
)
