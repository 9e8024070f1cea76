/*
 * Decodes a reply whose "data" array holds objects, each requiring a "number" string.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDranoToExternalPair(
    private val data: List<ExternalPair>? = null,
) {
    @Serializable
    data class ExternalPair(
        private val number: String,
    ) {
        fun getNumber(): String {
            return number
        }

    }

    /**
     * Returns null, not an empty list, when "data" is absent.
     */
    fun getData(): List<ExternalPair>? {
        return data
    }

}
