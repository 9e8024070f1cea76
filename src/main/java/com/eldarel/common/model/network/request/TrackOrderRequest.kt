/*
 * Body with required courier and trackingNumber; awbNumber is nullable but must be passed.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class TrackOrderRequest(
    val courier: String,
    val trackingNumber: String,
    val awbNumber: String?
)
