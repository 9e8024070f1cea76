/*
 * Decodes a buyback creation result whose fields are all nullable with defaults, so an empty
 * object still decodes.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import payment.PaymentResponse

/**
 * A PaymentResponse, because the PIN screen hands it back as its parcelled result.
 */
@Parcelize
@Serializable
data class CreateBuyBackResponseV2(
    val data: CreateBuyBackResponse? = null
) : PaymentResponse {

    /**
     * Parcelable so the outer class's generated parcel code can write it.
     */
    @Parcelize
    @Serializable
    data class CreateBuyBackResponse(
        val id: String? = null,
        val orderNumber: String? = null,
        val buyback: Buyback? = null
    ) : Parcelable {

        /**
         * date is kept as a raw string.
         */
        @Parcelize
        @Serializable
        data class Buyback(
            val date: String? = null
        ) : Parcelable
    }
}
