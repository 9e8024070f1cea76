/*
 * Holds a QRIS payment's transaction id, reference number, transaction date text and amount, typed
 * as a PaymentResponse.
 */
package com.eldarel.common.model.network.response

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import payment.PaymentResponse

@Parcelize
@Serializable
data class QrisPaymentResponse(
    val transactionId: String? = null,
    val referenceNumber: String? = null,
    val transactionDate: String? = null,
    val amount: Double? = null
) : PaymentResponse
