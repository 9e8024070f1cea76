package com.eldarel.common.model.remote_config

import kotlinx.serialization.Serializable

/**
 * A banner from the remote config; tag names the screen it belongs on (see [Tag]).
 */
@Serializable
data class Banner(
    val id: String? = null,
    val tag: String? = null,
    val image: String? = null,
    val isActive: Boolean = false,
    val label: String? = null,
    val content: String? = null,
    val title: String? = null
) {
    enum class Tag(val value: String) {
        General("general"),
        Login("login")
    }
}
