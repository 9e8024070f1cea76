/*
 * Wraps a catalog category type. CategoryType pairs each category with its display string and an
 * exclusive flag, and fromValue maps incoming strings back to a type, falling back to UNDEFINED.
 */
package com.eldarel.wallet.common.catalog.model

data class Category(
    val type: CategoryType,
) {
    /**
     * Only GIFTCARD, VOUCHER_AND_GIFTCARD, GOLD, LOGAM_MULIA and BEDDING set exclusive; every
     * other entry takes the false default.
     */
    enum class CategoryType(val value: String, val exclusive: Boolean = false) {
        SUBSCRIPTION(value = "PROMO BUNDLING"),
        DONATION(value = "Donation"),
        PULSA(value = "Pulsa"),
        PLN(value = "PLN"),
        VOUCHER(value = "e-voucher"),
        GIFTCARD(value = "Gift Card", exclusive = true),
        VOUCHER_AND_GIFTCARD(value = "Gift Card & Voucher", exclusive = true),
        FLIGHT_AND_HOTEL(value = "Flight & Hotel"),
        GOLD(value = "Emas", exclusive = true),
        LOGAM_MULIA(value = "Logam Mulia", exclusive = true),
        BUY_BACK(value = "Buy back"),
        E_WALLET(value = "E-wallet"),
        BEDDING(value = "BEDDING", exclusive = true),
        UNDEFINED(value = "undefined"),
    }

    companion object {

        /**
         * Compares ignoring case, so "pulsa" yields PULSA; a null or unmatched value finds nothing
         * and yields UNDEFINED.
         */
        fun fromValue(value: String?) =
            try {
                CategoryType.values()
                    .firstOrNull { it.value.equals(value, true) }
                    ?: CategoryType.UNDEFINED
            } catch (e: Exception) {
                CategoryType.UNDEFINED
            }
    }
}
