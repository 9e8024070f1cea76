package com.eldarel.wallet.ui.home.detail.perk.datasource.request

/** The access-token exchange's fields; the redirect is the one OAuth2Activity signs in with. */
data class LinkedinAuthTokenRequest(
    val grantType: String,
    val code: String,
    val redirectUri: String = "https://redirect.example/linkedIn",
    val clientId: String = "",
    val clientSecret: String = ""
)
