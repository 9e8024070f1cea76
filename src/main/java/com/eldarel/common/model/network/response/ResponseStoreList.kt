/*
 * Describes a list of stores; a missing stores key yields an empty list rather than null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseStoreList(
    val stores: List<ResponseStore> = emptyList()
) {
    /**
     * Only isActive lacks a default, so decoding fails when a store has no isActive.
     */
    @Serializable
    data class ResponseStore(
        val id: String? = null,
        val name: String? = null,
        val phone: String? = null,
        val address: String? = null,
        val addressNote: String? = null,
        val province: String? = null,
        val distance: Double? = null,
        val isActive: Boolean,
        val distributor: Distributor? = null
    )

    /**
     * The coordinates and city code belong to the store's distributor, not to the store itself.
     * Each may be null, as may the distributor.
     */
    @Serializable
    data class Distributor(
        val latitude: Double? = null,
        val longitude: Double? = null,
        val cityCode: String? = null
    )
}
