/*
 * Decodes a cashier redemption: the transaction id, the amount, a preformatted point text and the
 * payment details.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because it is passed to the result screen.
 */
@Parcelize
@Serializable
data class RedeemCashierResponse(
    val transactionId: String? = null,
    val amount: Double? = null,
    val formattedPoint: String? = null,
    val paymentDetails: List<PaymentDetail>? = null
) : Parcelable {

    /**
     * Keeps only the payment date, and must be Parcelable because the Parcelable parent holds it.
     */
    @Parcelize
    @Serializable
    data class PaymentDetail(
        val paymentDate: String? = null
    ) : Parcelable
}
