/*
 * Holds a decoded card-scan reply, mapping the JSON keys "ok" and "no" onto these private fields.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCardScan(
    @SerialName("ok")
    private val isOk: Boolean? = null,
    @SerialName("no")
    private val cardNumber: String? = null
){
    /**
     * Returns null when the reply lacks "no".
     */
    fun getCardNumber(): String? {
        return cardNumber
    }
}
