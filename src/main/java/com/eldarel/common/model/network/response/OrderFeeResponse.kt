package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because fee lists travel in Bundles. The first six fields are the order a copy passes
 * them in positionally.
 */
@Parcelize
@Serializable
data class OrderFeeResponse(
    val currencyCode: String? = null,
    val usedRate: Double? = null,
    val defaultCurrency: String? = null,
    val name: String? = null,
    val amount: Double? = null,
    val amountIDR: Double? = null,
    val type: String? = null,
    val label: String? = null,
    val itemId: String? = null,
    val variantId: String? = null,
    val pointAmount: Double? = null
) : Parcelable
