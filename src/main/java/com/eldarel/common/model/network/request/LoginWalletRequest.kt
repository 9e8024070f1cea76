/*
 * Six optional login fields, each defaulting to null, so a caller sets any subset by name.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginWalletRequest(
    val email: String? = null,
    val phoneNumber: String? = null,
    val countryCode: String? = null,
    val companyToken: String? = null,
    val deviceId: String? = null,
    val merchantId: String? = null
)
