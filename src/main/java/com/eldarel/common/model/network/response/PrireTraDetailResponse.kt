/*
 * Decodes an open-membership program's detail under data. It covers the image, names, logo,
 * description, status and approval need, the subscription and its plan, the user's card and
 * gift-card rules. data has a default of an empty Data, so a missing key leaves every field null
 * rather than failing.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class PrireTraDetailResponse {

    /**
     * Declared in the class body rather than in a constructor; the serializer still reads it, and
     * its initializer makes it optional.
     */
    val data: Data = Data()

    /**
     * giftcardRule refers to the outer GiftcardRule type, not to a type nested in Data.
     */
    @Serializable
    data class Data(
        val id: String? = null,
        val image: String? = null,
        val subscription: Subscription? = null,
        val programName: String? = null,
        val merchantName: String? = null,
        val logo: String? = null,
        val description: String? = null,
        val status: String? = null,
        val needApproval: Boolean? = null,
        val cardInfo: CardInfo? = null,
        val giftcardRule: GiftcardRule? = null
    ) {
        // price and originalPrice are text here, while the nested plan's price is a Double.
        @Serializable
        data class Subscription(
            val id: String? = null,
            val price: String? = null,
            val originalPrice: String? = null,
            val benefit: String? = null,
            val plan: Plan? = null
        ) {
            /** The plan bought through the subscription payment screen. */
            @Serializable
            data class Plan(
                val price: Double? = null,
                val periodType: String? = null,
                val periodValue: Int? = null
            )
        }

        /** The card the user already holds in this membership. */
        @Serializable
        data class CardInfo(
            val number: String? = null,
            val walletId: String? = null
        )
    }

    /**
     * distributors and storeGroups share the Distributor shape of id, name and logo.
     */
    @Serializable
    data class GiftcardRule(
        val distributors: List<Distributor>? = null,
        val storeGroups: List<Distributor>? = null
    ) {
        @Serializable
        data class Distributor(
            val id: String? = null,
            val name: String? = null,
            val logo: String? = null
        )
    }
}
