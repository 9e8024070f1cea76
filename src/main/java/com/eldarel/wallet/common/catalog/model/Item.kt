/*
 * Models a catalog item with its purchase limits, store exclusions, type and category, plus its
 * variants' stock data. ItemType maps raw type strings to entries and marks which types are
 * postpaid. Variant and its Stock keep every field but the variant id nullable.
 */
package com.eldarel.wallet.common.catalog.model

/**
 * type bisa null, kita bisa menggunakan helper
 * fromRaw untuk mendapatkan varian.
 * */
data class Item(
    val disableStoreId: List<String>?,
    val isLimited: Boolean,
    val limitQty: Int,
    val type: ItemType?,
    val category: Category,
) {
    enum class ItemType(val raw: String) {
        ITEM(raw = "item"),
        E_VOUCHER(raw = "egift"),
        ELECTRIC(raw = "pln"),
        PHONE_CREDIT(raw = "pulsa"),
        E_WALLET(raw = "e-wallet"),
        SUBSCRIPTION(raw = "subscription"),
        POINT_EXCHANGE(raw = "point exchange"),
        PULSA_POSTPAID("pulsa-postpaid"),
        PLN_POSTPAID("pln-postpaid"),
        PDAM_POSTPAID("pdam"),
        BPJS_POSTPAID("bpjs"),
        BUYBACK(raw = "buyback");

        /**
         * True only for the four postpaid bill types; prepaid entries such as PHONE_CREDIT and
         * ELECTRIC return false.
         */
        val isPostpaid: Boolean
            get() {
                return this in arrayOf(
                    PULSA_POSTPAID,
                    BPJS_POSTPAID,
                    PLN_POSTPAID,
                    PDAM_POSTPAID,
                )
            }

        companion object {
            /**
             * Matches raw ignoring case, so "PLN" gives ELECTRIC; null or unknown strings fall
             * back to ITEM, so the result is never null.
             */
            fun fromRaw(value: String?): ItemType {
                return ItemType.values().find { it.raw.equals(value, true) }
                    ?: ITEM
            }
        }
    }

    data class Variant(
        val id: String,
        val disableStoreId: List<String>?,
        val stock: Stock?,
        val maxBuy: Int?,
    ) {
        data class Stock(
            val owner: String?,
            val isLimited: Boolean?,
            val stockDisplay: Int?,
        )
    }
}
