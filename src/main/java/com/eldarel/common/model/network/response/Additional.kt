package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Extra settings of a form question: number bounds (min/max for amounts typed in, minAmount/maxAmount
 * for an amount range, isDecimal) and the media it links (videoUrl, else url).
 */
@Serializable
data class Additional(
    val min: Double? = null,
    val max: Double? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val isDecimal: Boolean? = null,
    val url: String? = null,
    val videoUrl: String? = null
)
