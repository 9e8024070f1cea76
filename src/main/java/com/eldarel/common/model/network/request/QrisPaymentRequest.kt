package com.eldarel.common.model.network.request

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The PIN screen sets pin on this same instance before sending it; pin is sent in the body but is
 * not written to the parcel.
 */
@Parcelize
@Serializable
data class QrisPaymentRequest(
    val cardNumber: String? = null,
    val qrisCode: String? = null,
    val amount: String? = null,
    val walletId: String? = null
) : PinInputListener {

    @IgnoredOnParcel
    private var pin: String? = null

    override fun setPin(pin: String) {
        this.pin = pin
    }
}
