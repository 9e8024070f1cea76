package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present, though it may be null; a missing key
 * fails decoding unless the Json configuration relaxes that. The "isVoid" key is read into
 * isVirtual2.
 */
@Serializable
class ResponseCardDetail constructor(
    @SerialName("id") private val cardId: String?,
    @SerialName("isActive") private val isActive2: Boolean?,
    @SerialName("isVirtual") private val isVirtual: Boolean?,
    @SerialName("isVoid") private val isVirtual2: Boolean?,
    @SerialName("cardType") private val cardType2: String?,
    @SerialName("cardProgram") private val cardProgram: CardProgram?,
    @SerialName("buyback") private val buyback: Buyback?,
) {

    @Serializable
    class CardProgram constructor(
        @SerialName("productCategory") private val productType: String?,
        @SerialName("programCategory") private val programType: String?,
        @SerialName("programId") private val programId: String?,
        @SerialName("description") private val description: String?,
        @SerialName("pointProgramRate") private val pointProgramRate: Double?,
        @SerialName("promotedProgram") private val promotedProgram: List<String>?,
        @SerialName("customerDataRules") private val customerDataRules: List<CustomerDataRules>?,
    ) {

        /**
         * Keys are the property names themselves; the null defaults make each one optional.
         */
        @Serializable
        data class ShippingFeeRule(
            val absorber: String? = null,
            val unit: String? = null,
            val value: Double? = null
        )
    }

    /**
     * Any key left out of the payload decodes as null.
     */
    @Serializable
    data class Currency constructor(
        @SerialName("symbol") val symbol: String? = null,
        @SerialName("code") val code: String? = null,
        @SerialName("decimalDigits") val decimalDigits: Int? = null
    )
}
