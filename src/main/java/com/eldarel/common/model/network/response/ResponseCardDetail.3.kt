package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Only cardProgram has no default, so decoding fails without it. Every other field may be missing
 * from the input.
 */
@Serializable
class ResponseCardDetail(
    private val alias: String? = null,
    private val isFixedAddress: Boolean? = null,
    private val isUpdateCustomerRequired: Boolean? = null,
    private val id: String = "",
    private val distributionId: String? = null,
    private val hasExpiry: Boolean? = null,
    private val expiredAt: String? = null,
    private val hasQrisExchange: Boolean? = null,
    private val cardProgram: CardProgram,
    private val merchant: Merchant? = null,
    private val buyback: Buyback? = null,
    private val leadGenerations: List<LeadGeneration>? = null,
    private val balanceName: String? = null,
)
