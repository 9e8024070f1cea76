package com.eldarel.common.model.network.response

import serialization.SerializableModel

// Card detail payload returned by the network API.
@SerializableModel
data class ResponseCardDetail(
    val alias: String?,

    val isFixedAddress: Boolean?,

    val isUpdateCustomerRequired: Boolean?,

    val isNeedGlobalId: Boolean?,

    val group: String?,

    val gciUserId: String?,

    val id: String,

    val no: String?,

    val distributionId: String?,

    val pin: String?,

    val status: String?,

    val hasExpiry: Boolean?,

    val activatedAt: String?,

    val expiredAt: String?,

    val hasQrisExchange: Boolean?,

    val cardProgram: CardProgram,

    val customer: Customer?,

    val merchant: Merchant?,

    val buyback: Buyback?,

    val currency: Currency?,

    val balance: Balance?,

    val balanceList: List<BalanceList?>?,

    val features: Features?,

    val giftCardRules: GiftCardRules?,

    val visualAttributes: VisualAttributes?,

    val leadGenerations: List<LeadGeneration?>?,

    val devicePairingInfo: DevicePairingInfo?,

    val taxConfig: TaxConfig?
)
