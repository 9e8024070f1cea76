/*
 * Models the JSON body of an order-tracking response for kotlinx.serialization: an envelope with
 * optional data, message and success flag, where data nests status, shipment parties, history,
 * summary and delivery proof. Each property has a default, so keys missing from the JSON decode to
 * null or an empty list.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackOrderResponse(
    val data: Data? = null,
    val message: String? = null,
    val success: Boolean? = null
) {
    /**
     * The history list defaults to empty rather than null, so callers can iterate it without a
     * null check.
     */
    @Serializable
    data class Data(
        val actualLatestStatus: ActualLatestStatus? = null,
        val detail: Detail? = null,
        val history: List<History> = listOf(),
        val status: String? = null,
        val summary: Summary? = null,
        val deliveryProof: String? = null,
        val deliverySignature: String? = null
    ) {
        @Serializable
        data class ActualLatestStatus(
            val message: String? = null,
            val status: String? = null
        )

        @Serializable
        data class Detail(
            val destination: String? = null,
            val origin: String? = null,
            val receiver: String? = null,
            val shipper: String? = null
        )

        @Serializable
        data class History(
            val date: String? = null,
            val desc: String? = null,
            val location: String? = null
        )

        /**
         * Amount, weight and date are typed as strings, so this class does no numeric or date
         * parsing.
         */
        @Serializable
        data class Summary(
            val amount: String? = null,
            val awb: String? = null,
            val courier: String? = null,
            val date: String? = null,
            val desc: String? = null,
            val service: String? = null,
            val weight: String? = null
        )
    }
}
