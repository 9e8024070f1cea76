/*
 * Serializable app-rating body whose note, feedback list and star count are all optional.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestRateApp(
    val note: String? = null,
    val feedbacks: List<String>? = null,
    val star: Int? = null,
)
