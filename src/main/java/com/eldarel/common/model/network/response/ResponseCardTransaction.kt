/*
 * Describes one card transaction for kotlinx.serialization. Every property at every level defaults
 * to null, so a missing key leaves that value null instead of failing the decode. Snake-case keys
 * reach camelCase properties through @SerialName, and other keys must match the property names
 * exactly. A merchant name can arrive in three places: the top level, metadata.membership and
 * metadata.qr.qris.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a card's transaction history, read by TransactionMapperKt.toTransaction; the JSON
 * keys are the backend's.
 */
@Serializable
class ResponseCardTransaction(
    val bill: Double? = null,
    val currency: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    val title: String? = null,
    val outlet: Outlet? = null,
    val metadata: Metadata? = null,
    @SerialName("merchant_name") val merchantName: String? = null,
    val order: Order? = null,
    @SerialName("merchant_image") val merchantImage: String? = null,
    val type: String? = null,
    val id: String? = null,
) {
    /**
     * Rounding sits under the outlet, so a transaction without an outlet also has no rounding
     * count.
     */
    @Serializable
    class Outlet(
        val id: String? = null,
        val rounding: Rounding? = null,
        val brand: String? = null,
    )

    @Serializable
    class Rounding(val count: Int? = null)

    @Serializable
    class Metadata(
        val membership: Membership? = null,
        val qr: QrMetadata? = null,
    )

    @Serializable
    class Membership(@SerialName("merchant_name") val merchantName: String? = null)

    @Serializable
    class QrMetadata(
        val qris: Qris? = null,
        @SerialName("image_url") val imageUrl: String? = null,
    )

    @Serializable
    class Qris(@SerialName("merchant_name") val merchantName: String? = null)

    /**
     * Here outlet is a plain string, unlike the top-level Outlet object.
     */
    @Serializable
    class Order(
        val outlet: String? = null,
        @SerialName("invoice_number") val invoiceNumber: String? = null,
        @SerialName("outlet_name") val outletName: String? = null,
        val quantity: Int? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        val type: String? = null,
    )
}
