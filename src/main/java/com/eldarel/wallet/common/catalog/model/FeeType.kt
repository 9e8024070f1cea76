/*
 * Lists the fee kinds and parses their raw names, ignoring case.
 */
package com.eldarel.wallet.common.catalog.model

enum class FeeType {
    TENAGA_KERJA,
    KESEHATAN,
    DENDA;

    companion object {
        /**
         * Both "Tenagakerja" and "Tenaga Kerja" map to TENAGA_KERJA; null or any other string
         * returns null rather than a default.
         */
        fun fromValue(value: String?): FeeType? {
            return when {
                value == null -> null
                value.equals("Tenagakerja", true) -> TENAGA_KERJA
                value.equals("Tenaga Kerja", true) -> TENAGA_KERJA
                value.equals("Kesehatan", true) -> KESEHATAN
                value.equals("Denda", true) -> DENDA
                else -> null
            }
        }
    }
}
