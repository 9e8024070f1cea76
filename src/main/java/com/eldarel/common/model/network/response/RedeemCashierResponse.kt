package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because it is passed to the result screen. Callers read the values through the
 * functions, not the properties.
 */
@Parcelize
@Serializable
data class RedeemCashierResponse(
    private val transactionId: String? = null,
    private val amount: Double? = null,
    private val formattedPoint: String? = null,
    private val paymentDetails: List<PaymentDetail>? = null
) : Parcelable {

    fun transactionId(): String? = transactionId

    fun amount(): Double? = amount

    fun formattedPoint(): String? = formattedPoint

    fun paymentDetails(): List<PaymentDetail>? = paymentDetails

    @Parcelize
    @Serializable
    data class PaymentDetail(
        private val paymentDate: String? = null
    ) : Parcelable {

        fun paymentDate(): String? = paymentDate
    }
}
