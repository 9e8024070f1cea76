package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a card's transaction history. TransactionMapperKt.toCardDetail reads it through
 * the short accessors below; the JSON keys are the backend's.
 */
@Serializable
class ResponseCardTransaction(
    private val bill: Double? = null,
    private val currency: String? = null,
    @SerialName("created_at") private val createdAt: String? = null,
    @SerialName("display_name") private val displayName: String? = null,
    private val title: String? = null,
    private val outlet: Outlet? = null,
    private val metadata: Metadata? = null,
    @SerialName("merchant_name") private val merchantName: String? = null,
    private val order: Order? = null,
    @SerialName("merchant_image") private val merchantImage: String? = null,
    private val type: String? = null,
    private val id: String? = null,
) {
    fun a() = bill
    fun b() = currency
    fun c() = createdAt
    fun d() = displayName
    fun e() = title
    fun f() = outlet
    fun g() = metadata
    fun h() = merchantName
    fun i() = order
    fun j() = merchantImage
    fun k() = type
    fun l() = id

    @Serializable
    class Outlet(
        private val id: String? = null,
        private val rounding: Rounding? = null,
        private val brand: String? = null,
    ) {
        fun a() = id
        fun b() = rounding
        fun c() = brand
    }

    @Serializable
    class Rounding(private val count: Int? = null) {
        fun a() = count
    }

    @Serializable
    class Metadata(
        private val membership: Membership? = null,
        private val qr: QrMetadata? = null,
    ) {
        fun a() = membership
        fun b() = qr
    }

    @Serializable
    class Membership(@SerialName("merchant_name") private val merchantName: String? = null) {
        fun a() = merchantName
    }

    @Serializable
    class QrMetadata(
        private val qris: Qris? = null,
        @SerialName("image_url") private val imageUrl: String? = null,
    ) {
        fun a() = qris
        fun b() = imageUrl
    }

    @Serializable
    class Qris(@SerialName("merchant_name") private val merchantName: String? = null) {
        fun a() = merchantName
    }

    @Serializable
    class Order(
        private val outlet: String? = null,
        @SerialName("invoice_number") private val invoiceNumber: String? = null,
        @SerialName("outlet_name") private val outletName: String? = null,
        private val quantity: Int? = null,
        @SerialName("image_url") private val imageUrl: String? = null,
        private val type: String? = null,
    ) {
        fun a() = outlet
        fun b() = invoiceNumber
        fun c() = outletName
        fun d() = quantity
        fun e() = imageUrl
        fun f() = type
    }
}
