/*
 * Holds the privacy policy URL and the terms and conditions URL, both optional.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PolicyLinkResponse(
    val privacyPolicyUrl: String? = null,
    val termsAndConditionUrl: String? = null
)
