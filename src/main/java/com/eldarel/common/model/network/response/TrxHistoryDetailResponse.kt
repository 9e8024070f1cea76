/*
 * Describes one transaction-history entry: a shared top level plus optional blocks, most of them
 * grouped under metadata (level change, mission, referral, subscription, buyback, eGift, store
 * rating, QRIS exchange, paid membership). Apart from QrisExchange.amount, every nested field
 * defaults to null. An absent block therefore stays null, and a partial block keeps the fields it
 * has. Line items can come from item.data or from transactionReference.order.items, each with its
 * own shape. Invoice numbers likewise appear under invoiceNo and invoiceNumber, and again inside
 * the eGift block.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * id, type, amount and nominal lack defaults, so decoding fails without them; the detail mapper
 * needs all four as non-null values.
 */
@Serializable
data class TrxHistoryDetailResponse(
    val id: String,
    val type: String,
    val transactionNumber: String? = null,
    val date: String? = null,
    val title: String? = null,
    val sign: String? = null,
    val amount: Double,
    val nominal: Double,
    val balanceType: String? = null,
    val isMilesPoint: Boolean? = null,
    val paymentMethod: String? = null,
    val reason: String? = null,
    val merchantName: String? = null,
    val merchant: Merchant? = null,
    val store: Store? = null,
    val item: Item? = null,
    val order: Order? = null,
    val metadata: Metadata? = null,
    val transactionReference: TransactionReference? = null
) {
    @Serializable
    data class Merchant(
        val name: String? = null,
        val currency: Currency? = null
    ) {
        /**
         * Currency hangs off the merchant, so a missing merchant also means no currency code or
         * decimal.
         */
        @Serializable
        data class Currency(
            val code: String? = null,
            val decimal: Int? = null
        )
    }

    @Serializable
    data class Store(
        val name: String? = null,
        val location: String? = null,
        val phone: String? = null,
        val image: String? = null,
        val reviewLink: String? = null
    )

    /**
     * The entries are wrapped in data, so the JSON must nest them as item.data. A bare array at
     * item would fail to decode.
     */
    @Serializable
    data class Item(
        val data: List<Data>? = null
    ) {
        @Serializable
        data class Data(
            val name: String? = null,
            val sku: String? = null,
            val quantity: Int? = null,
            val price: Double? = null
        )
    }

    /**
     * This Order carries only type and status. The Order under TransactionReference is a separate
     * class that carries the items.
     */
    @Serializable
    data class Order(
        val type: String? = null,
        val status: String? = null
    )

    /**
     * The blocks are independent and all nullable, so the decoder accepts none, one or several of
     * them together.
     */
    @Serializable
    data class Metadata(
        val programName: String? = null,
        val lastBalance: Double? = null,
        val levelInfo: LevelInfo? = null,
        val missionActivity: MissionActivity? = null,
        val referralFriend: ReferralFriend? = null,
        val referrals: List<Referral?>? = null,
        val subscription: Subscription? = null,
        val buyback: Buyback? = null,
        val egift: Egift? = null,
        val storeRating: StoreRating? = null,
        val qrisExchange: QrisExchange? = null,
        val paidMembership: PaidMembership? = null
    ) {
        @Serializable
        data class LevelInfo(
            val newLevel: String? = null,
            val previousLevel: String? = null
        )

        @Serializable
        data class MissionActivity(
            val name: String? = null,
            val description: String? = null
        )

        @Serializable
        data class ReferralFriend(
            val name: String? = null,
            val date: String? = null
        )

        /**
         * Both the referrals list and each element in it may be null, so readers must skip null
         * entries.
         */
        @Serializable
        data class Referral(
            val name: String? = null,
            val level: Int? = null
        )

        /**
         * Expiry comes as two separate strings, a date and a time.
         */
        @Serializable
        data class Subscription(
            val type: String? = null,
            val expiredDate: String? = null,
            val expiredTime: String? = null,
            val paymentMethod: String? = null
        )

        /**
         * fee and tax each come with a field (feeChargeTo, taxChargeTo) saying who bears them.
         * total is read as sent and is never computed from fee or tax here.
         */
        @Serializable
        data class Buyback(
            val status: String? = null,
            val name: String? = null,
            val address: String? = null,
            val phone: String? = null,
            val reasonDescription: String? = null,
            val fee: Double? = null,
            val feeChargeTo: String? = null,
            val tax: Double? = null,
            val taxChargeTo: String? = null,
            val total: Double? = null
        )

        /**
         * Each external code is wrapped in an object, so the JSON needs a list of objects with a
         * code key, not a list of plain strings.
         */
        @Serializable
        data class Egift(
            val name: String? = null,
            val image: String? = null,
            val status: String? = null,
            val source: String? = null,
            val code: String? = null,
            val codeType: String? = null,
            val approvalCode: String? = null,
            val invoiceNumber: String? = null,
            val transactionNumber: String? = null,
            val externalCodes: List<ExternalCode>? = null
        ) {
            @Serializable
            data class ExternalCode(
                val code: String? = null
            )
        }

        /**
         * isEnabled is nullable, so an absent value decodes as null, not false.
         */
        @Serializable
        data class StoreRating(
            val rating: Int? = null,
            val comment: String? = null,
            val isEnabled: Boolean? = null
        )

        /**
         * amount lacks a default; the mapper adds adminFee to it.
         */
        @Serializable
        data class QrisExchange(
            val transactionType: String? = null,
            val amount: Double,
            val adminFee: Double? = null
        )

        @Serializable
        data class PaidMembership(
            val name: String? = null,
            val price: Double? = null,
            val expiredDate: String? = null
        )
    }

    /**
     * invoiceNo and invoiceNumber are separate keys. Both may arrive, and this class does not
     * prefer either one.
     */
    @Serializable
    data class TransactionReference(
        val invoiceNo: String? = null,
        val invoiceNumber: String? = null,
        val order: Order? = null
    ) {
        @Serializable
        data class Order(
            val items: List<Item>? = null
        ) {
            /**
             * Unlike Item.Data, this item has an image and a category but no sku.
             */
            @Serializable
            data class Item(
                val name: String? = null,
                val image: String? = null,
                val category: String? = null,
                val quantity: Int? = null,
                val price: Double? = null
            )
        }
    }
}
