/*
 * Serializable request body that moves the listed wallet IDs into one named group.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
class RequestMoveGroupV2 constructor(
    val walletIds: List<String>,
    val group: String,
) {
    /**
     * Each status carries its wire string, so HIDE maps to archived.
     */
    enum class GroupStatus(val value: String) {
        HIDE("archived"),
        DEFAULT("default")
    }
}
