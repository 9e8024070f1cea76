/*
 * Decodes an order result: totals, voucher and discount, tokenPayment and the pending and shipping
 * markers, the paid parts, the ordered items, fees and per-vendor outcomes. totalAmount,
 * OrderPayment.conversionRate, each OrderItem's price, amount and quantity, and each Fee.value are
 * non-null with no default, so a single entry lacking any of them fails the whole decode. Every
 * nested type implements Parcelable, which the outer class's generated parcel code needs to write
 * them. Integration is shared by OrderItem.VendorResponse and OrderVendors.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import payment.PaymentResponse

/**
 * A PaymentResponse, because the PIN screen hands it back as its parcelled result, and it travels
 * in bundles to the success screens.
 */
@Parcelize
@Serializable
data class CreateOrderResponse(
    val orderNumber: String? = null,
    val orderDate: String? = null,
    val date: String? = null,
    val createdAt: String? = null,
    val status: String? = null,
    val totalItemPrice: Double? = null,
    val totalAmount: Double,
    val voucherCode: String? = null,
    val voucherAmount: Double? = null,
    val discount: Double? = null,
    val merchantName: String? = null,
    val programName: String? = null,
    val instruction: String? = null,
    val paymentUrl: String? = null,
    val error: String? = null,
    val tokenPayment: TokenPayment? = null,
    val pendingPayment: PendingPayment? = null,
    val shippingDetail: ShippingDetail? = null,
    val merchant: Merchant? = null,
    val payments: List<OrderPayment>? = null,
    val items: List<OrderItem>? = null,
    val fees: List<Fee>? = null,
    val vendors: List<OrderVendors>? = null,
    val store: Store? = null
) : PaymentResponse {

    /** The store the order was placed with; the transfer screen reads its phone. */
    @Parcelize
    @Serializable
    data class Store(
        val phone: String? = null
    ) : Parcelable

    /**
     * All three values are optional strings; expiredAt is not parsed into a time here.
     */
    @Parcelize
    @Serializable
    data class TokenPayment(
        val clientSecret: String? = null,
        val qrImageUrl: String? = null,
        val expiredAt: String? = null
    ) : Parcelable

    /**
     * Callers only check it against null.
     */
    @Parcelize
    @Serializable
    class PendingPayment : Parcelable

    /**
     * Callers only check it against null.
     */
    @Parcelize
    @Serializable
    class ShippingDetail : Parcelable

    /**
     * Separate from the other Merchant types in this package; only currency is kept.
     */
    @Parcelize
    @Serializable
    data class Merchant(
        val currency: Currency? = null
    ) : Parcelable {
        /**
         * decimal may be null, so each reader picks its own fallback.
         */
        @Parcelize
        @Serializable
        data class Currency(
            val decimal: Int? = null
        ) : Parcelable
    }

    /**
     * conversionRate is required while amount is optional, so a payment without a rate fails to
     * decode.
     */
    @Parcelize
    @Serializable
    data class OrderPayment(
        val type: String? = null,
        val name: String? = null,
        val amount: Double? = null,
        val conversionRate: Double,
        val currency: String? = null,
        val unit: String? = null,
        val paymentType: String? = null,
        val paymentMethod: String? = null,
        val paymentGateway: String? = null
    ) : Parcelable

    /**
     * price, amount and quantity are required; the paired name/title and image/imageUrl fields are
     * independent, and nothing here chooses between them.
     */
    @Parcelize
    @Serializable
    data class OrderItem(
        val name: String? = null,
        val title: String? = null,
        val description: String? = null,
        val type: String? = null,
        val category: String? = null,
        val categoryName: String? = null,
        val variant: String? = null,
        val variantName: String? = null,
        val brand: String? = null,
        val image: String? = null,
        val imageUrl: String? = null,
        val price: Double,
        val amount: Double,
        val quantity: Int,
        val vendorResponse: VendorResponse? = null
    ) : Parcelable {
        /**
         * Wraps the optional integrations list, using the Integration type declared at the end of
         * the outer class.
         */
        @Parcelize
        @Serializable
        data class VendorResponse(
            val integrations: List<Integration>? = null
        ) : Parcelable
    }

    /**
     * value is required and amount optional; neither is derived from the other here.
     */
    @Parcelize
    @Serializable
    data class Fee(
        val name: String? = null,
        val type: String? = null,
        val code: String? = null,
        val party: String? = null,
        val value: Double,
        val amount: Double? = null
    ) : Parcelable

    /**
     * integrations and integrationResponses are separate lists; nothing here pairs them by index.
     */
    @Parcelize
    @Serializable
    data class OrderVendors(
        val transaction: Transaction? = null,
        val integrations: List<Integration>? = null,
        val integrationResponses: List<IntegrationResponse>? = null
    ) : Parcelable {
        /**
         * All five fields are optional; quantity is an Int?.
         */
        @Parcelize
        @Serializable
        data class Transaction(
            val type: String? = null,
            val status: String? = null,
            val quantity: Int? = null,
            val adapterName: String? = null,
            val phoneNumber: String? = null
        ) : Parcelable

        /**
         * amount and points are Double?, each null when its key is missing.
         */
        @Parcelize
        @Serializable
        data class IntegrationResponse(
            val voucherId: String? = null,
            val voucherCode: String? = null,
            val amount: Double? = null,
            val points: Double? = null
        ) : Parcelable
    }

    /**
     * Shared by VendorResponse and OrderVendors; every field, referenceCode included, may be null.
     */
    @Parcelize
    @Serializable
    data class Integration(
        val name: String? = null,
        val brand: String? = null,
        val voucherId: String? = null,
        val referenceCode: String? = null
    ) : Parcelable
}
