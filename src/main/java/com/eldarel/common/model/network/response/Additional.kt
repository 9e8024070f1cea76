package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Extra settings of a form question: number bounds (min/max for amounts typed in, minAmount/maxAmount
 * for an amount range, isDecimal) and the media it links (videoUrl, else url). A perk's survey
 * question carries its share settings here too (type "linkedin"/"facebook", questionType,
 * questionValue); Parcelable as that question is.
 */
@Parcelize
@Serializable
data class Additional(
    val min: Double? = null,
    val max: Double? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val isDecimal: Boolean? = null,
    val url: String? = null,
    val videoUrl: String? = null,
    val type: String? = null,
    val questionType: String? = null,
    val questionValue: String? = null
) : Parcelable
