/*
 * Decodes city entries; a missing data key gives an empty list.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CityResponse2(
    val data: List<Data> = emptyList()
) {
    /**
     * Plain class, so equality is by reference.
     */
    @Serializable
    class Data(val id: String = "", val name: String? = null)
}
