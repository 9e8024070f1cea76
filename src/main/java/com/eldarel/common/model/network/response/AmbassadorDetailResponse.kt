/*
 * Decodes a detail record: display fields, a category list and a Summary of counts and totals.
 * Only Category implements Parcelable; the outer response and Summary do not, so they cannot go
 * into a Bundle as they are.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
data class AmbassadorDetailResponse(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val logoUrl: String? = null,
    val imageUrl: String? = null,
    val color: String? = null,
    val categoryName: String? = null,
    val categories: List<Category>? = null,
    val summary: Summary? = null
) {
    /**
     * Parcelable because it travels in the category page's fragment arguments.
     */
    @Parcelize
    @Serializable
    data class Category(
        val id: String,
        val name: String
    ) : Parcelable

    /**
     * Counts are Int? and totalSales and totalCommission are Double?; a missing value stays null,
     * not zero.
     */
    @Serializable
    data class Summary(
        val totalTransaction: Int? = null,
        val totalOnProcess: Int? = null,
        val totalPending: Int? = null,
        val totalCompleted: Int? = null,
        val totalSales: Double? = null,
        val totalCommission: Double? = null
    )
}
