package com.eldarel.wallet.ui.home.detail.perk.datasource.request

import kotlinx.serialization.Serializable

/** The created post. */
@Serializable
data class LinkedInShareResponse(val id: String)
