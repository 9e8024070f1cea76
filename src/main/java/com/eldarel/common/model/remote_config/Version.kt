package com.eldarel.common.model.remote_config

import kotlinx.serialization.Serializable

/**
 * Version codes per white-label app, keyed by package name.
 */
@Serializable
data class Version(
    val whiteLabels: List<WhiteLabel>? = null
) {
    @Serializable
    data class WhiteLabel(
        val packageName: String? = null,
        val minVersion: Int? = null,
        val latestVersion: Int? = null
    )
}
