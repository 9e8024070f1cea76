/*
 * Describes a shop's store with its location, open state and opening hours. latitude and longitude
 * arrive as strings here, and every field may be null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class StoreByShopResponse(
    val id: String? = null,
    val code: String? = null,
    val programId: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val distance: Double? = null,
    val isOpen: Boolean? = null,
    val isOpen24Hours: Boolean? = null,
    val hasMenu: Boolean? = null,
    val operationHours: List<OperationHour?>? = null
) {
    /**
     * day is an integer, while the open and close times are strings. Both the hours list and each
     * entry in it may be null.
     */
    @Serializable
    data class OperationHour(
        val day: Int? = null,
        val openTime: String? = null,
        val closeTime: String? = null
    )
}
