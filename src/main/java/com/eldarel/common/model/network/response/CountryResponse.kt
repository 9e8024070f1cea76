/*
 * Decodes country entries; a missing data key gives an empty list.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CountryResponse(
    val data: List<Data> = emptyList()
) {
    /**
     * A missing isActive decodes as true; equality is by reference.
     */
    @Serializable
    class Data(val id: String = "", val name: String? = null, val code: String? = null, val isActive: Boolean = true)
}
