/*
 * Describes a vendor bill inquiry that can be decoded from JSON and also written to a Parcel.
 * @Parcelize generates the Parcelable code, which is why Data and AdditionalData implement
 * Parcelable as well.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because the bill is handed to BillInfoBottomSheet inside its arguments Bundle.
 */
@Parcelize
@Serializable
data class VendorInquiryResponse(
    val data: Data? = null
) : Parcelable {
    @Parcelize
    @Serializable
    data class Data(
        val customerNumber: String? = null,
        val period: String? = null,
        val amount: Double? = null,
        val additionalData: AdditionalData? = null
    ) : Parcelable

    /**
     * The meter number, name, rates and power are all strings, null when absent.
     */
    @Parcelize
    @Serializable
    data class AdditionalData(
        val meterNumber: String? = null,
        val name: String? = null,
        val rates: String? = null,
        val power: String? = null
    ) : Parcelable
}
