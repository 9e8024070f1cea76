/*
 * Serializable request body that carries the single card ID to share.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
class ShareAmbassadorRequest(
    val cardId: String
)
