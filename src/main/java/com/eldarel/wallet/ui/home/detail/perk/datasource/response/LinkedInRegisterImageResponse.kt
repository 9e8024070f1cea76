/*
 * Models the register-image JSON reply as nested serializable classes, so callers reach the asset
 * string and value.uploadMechanism.mediaUpload.uploadUrl through one decoded object.
 */
package com.eldarel.wallet.ui.home.detail.perk.datasource.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkedInRegisterImageResponse(
    val value: Value
) {
    @Serializable
    data class Value(
        val asset: String,
        val uploadMechanism: UploadMechanism,
    ) {
        /**
         * The JSON nests the upload URL under a dotted key, which SerialName maps to the
         * mediaUpload property.
         */
        @Serializable
        data class UploadMechanism(
            @SerialName("com.linkedin.digitalmedia.uploading.MediaUploadHttpRequest")
            val mediaUpload: MediaUpload,
        ) {
            @Serializable
            data class MediaUpload(
                val uploadUrl: String,
            )
        }
    }
}
