/*
 * Decodes one order's history detail: totals, discounts, merchant, items, payments, fees, shipping
 * and recipient. Nested types mirror the JSON structure one to one, and most fields carry null
 * defaults, so partial records still decode. The invoice appears under both invoiceNo and
 * invoiceNumber, and discounts under discountName, discountCode and discountCode2. additionalInfo
 * keeps arbitrary keys, so new keys need no change to this class.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * id, total and every payment's and fee's amount (and a payment's divider) lack defaults, so
 * decoding fails without them. additionalInfo values are read as JSON primitives.
 */
@Serializable
data class OrderHistoryDetailResponse(
    val id: String,
    val orderNumber: String? = null,
    val status: String? = null,
    val reasonDescription: String? = null,
    val invoiceNo: String? = null,
    val invoiceNumber: String? = null,
    val total: Double,
    val totalPayment: Double? = null,
    val discountName: String? = null,
    val discountCode: String? = null,
    val discountCode2: String? = null,
    val discountAmount: Double? = null,
    val merchant: Merchant? = null,
    val items: List<Item>? = null,
    val payments: List<Payment>? = null,
    val fees: List<Fee>? = null,
    val shipping: Shipping? = null,
    val recipient: Recipient? = null,
    val additionalInfo: Map<String, JsonElement>? = null
) {
    /**
     * The order's merchant, with a name, an image and an optional currency made of a code and a
     * decimal count.
     */
    @Serializable
    data class Merchant(
        val name: String? = null,
        val image: String? = null,
        val currency: Currency? = null
    ) {
        @Serializable
        data class Currency(
            val code: String? = null,
            val decimal: Int? = null
        )
    }

    /**
     * One ordered item. weight comes with an isWeightInKg flag, both optional. awbOrder and
     * vendorResponse are present only when the JSON includes them.
     */
    @Serializable
    data class Item(
        val name: String? = null,
        val image: String? = null,
        val type: String? = null,
        val sku: String? = null,
        val quantity: Int? = null,
        val price: Double? = null,
        val variant: String? = null,
        val weight: Double? = null,
        val isWeightInKg: Boolean? = null,
        val category: String? = null,
        val awbOrder: AwbOrder? = null,
        val vendorResponse: VendorResponse? = null
    ) {
        /**
         * The shipping fee, delivery date and delivery time all arrive as text, not numbers, so
         * the fee must be parsed before any arithmetic.
         */
        @Serializable
        data class AwbOrder(
            val shippingFee: String? = null,
            val deliveryDate: String? = null,
            val deliveryTime: String? = null
        )

        /**
         * attributes is a free string-to-string map. integrationResponses lists the vendor's
         * replies, each with an optional price and e-gift.
         */
        @Serializable
        data class VendorResponse(
            val attributes: Map<String, String>? = null,
            val integrationResponses: List<IntegrationResponse>? = null
        ) {
            @Serializable
            data class IntegrationResponse(
                val price: Double? = null,
                val egift: Egift? = null
            ) {
                /**
                 * The e-gift's vendor name, logo and voucher id, all optional.
                 */
                @Serializable
                data class Egift(
                    val vendorName: String? = null,
                    val logo: String? = null,
                    val voucherId: String? = null
                )
            }
        }
    }

    /**
     * name, type and paymentMethod are separate optional texts. isPaid and isCoinPayment stay null
     * when absent rather than false.
     */
    @Serializable
    data class Payment(
        val name: String? = null,
        val type: String? = null,
        val paymentMethod: String? = null,
        val number: String? = null,
        val date: String? = null,
        val amount: Double,
        val divider: Double,
        val isPaid: Boolean? = null,
        val isCoinPayment: Boolean? = null
    )

    /**
     * A fee with an optional name and chargeTo text next to its amount.
     */
    @Serializable
    data class Fee(
        val name: String? = null,
        val amount: Double,
        val chargeTo: String? = null
    )

    /**
     * Shipping status text plus optional courier details.
     */
    @Serializable
    data class Shipping(
        val shippingStatus: String? = null,
        val driver: Driver? = null
    ) {
        /**
         * cod and returnable arrive as strings, not Booleans, so readers compare text values.
         */
        @Serializable
        data class Driver(
            val courierName: String? = null,
            val logo: String? = null,
            val cod: String? = null,
            val returnable: String? = null
        )
    }

    /**
     * The recipient's name, phone and a single address string, all optional.
     */
    @Serializable
    data class Recipient(
        val name: String? = null,
        val phone: String? = null,
        val address: String? = null
    )
}
