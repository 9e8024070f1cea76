package com.eldarel.common.model.remote_config

import kotlinx.serialization.Serializable

/**
 * App-wide settings from the remote config: legal links, contact channels and which OTP channels
 * are offered.
 */
@Serializable
data class AppConfig(
    val privacyPolicyUrl: String? = null,
    val termsAndConditionUrl: String? = null,
    val smsEnabled: Boolean? = null,
    val whatsappEnabled: Boolean? = null,
    val smsOtpEnabled: Boolean? = null,
    val whatsappOtpEnabled: Boolean? = null,
    val contact: Contact? = null
) {
    @Serializable
    data class Contact(
        val whatsapp: Channel? = null,
        val email: Channel? = null,
        val call: Channel? = null
    )

    @Serializable
    data class Channel(
        val label: String? = null,
        val value: String? = null
    )
}
