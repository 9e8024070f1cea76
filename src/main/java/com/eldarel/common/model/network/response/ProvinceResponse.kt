/*
 * Decodes provinces under data, each with an id that is empty when absent and an optional name.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ProvinceResponse(
    val data: List<Data>
) {
    @Serializable
    class Data(val id: String = "", val name: String? = null)
}
