package com.eldarel.common.model.remote_config

import kotlinx.serialization.SerialName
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
    @SerialName("label") private val labelText: String? = null,
    @SerialName("content") private val contentText: String? = null,
    @SerialName("title") private val titleText: String? = null
) {
    fun label(): String? = labelText

    fun content(): String? = contentText

    fun title(): String? = titleText

    enum class Tag(val value: String) {
        General("general"),
        Login("login")
    }
}
