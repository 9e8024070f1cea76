package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes as null instead of failing.
 */
@Serializable
data class ResponseCardDetail(
    val cardId: String? = null,
    val isActive: Boolean? = null,
    val isVirtual: Boolean? = null,
    val cardType: String? = null,
    val cardProgram: CardProgram? = null,
    val buyback: Buyback? = null,
    val leadGenerations: List<LeadGeneration>? = null
) {
    /**
     * A null flag never counts as unpairable: isNotPairable needs isDefaultPairingDevice exactly
     * true and isUserPairable exactly false.
     */
    @Serializable
    data class DevicePairingInfo(
        val isDefaultPairingDevice: Boolean? = null,
        val isUserPairable: Boolean? = null,
        val metadata: Metadata? = null
    ) {
        // Set when this is the default pairing device and the user may not pair it
        val isNotPairable = isDefaultPairingDevice == true && isUserPairable == false

        @Serializable
        data class Metadata(
            val identityValue: String? = null
        )
    }
}
