package com.eldarel.common.model.network.request

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Built positionally from the first nine values; name is never passed and stays null. pin is set
 * through setPin after the PIN screen, is sent in the JSON body, and is not written to the parcel.
 */
@Parcelize
@Serializable
data class BuybackRequest(
    val cardNumber: String? = null,
    val amount: Double,
    val bankName: String,
    val bankAccount: String,
    val accountName: String,
    val phone: String,
    val email: String,
    val photoUrl: String,
    val phoneNumber: String? = null,
    val name: String? = null,
) : PinInputListener {

    @IgnoredOnParcel
    private var pin: String? = null

    override fun setPin(pin: String) {
        this.pin = pin
    }
}
