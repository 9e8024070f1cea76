package com.eldarel.wallet.ui.home.detail.perk.datasource.request

import kotlinx.serialization.Serializable

/** A post of the member: the caption with the shared link or registered image asset. */
@Serializable
data class LinkedinShareRequest(val author: String, val lifecycleState: String, val text: String, val media: String, val mediaType: String?) {
    companion object {
        fun create(memberId: String, content: String, type: String?, caption: String) =
            LinkedinShareRequest("urn:li:person:$memberId", "PUBLISHED", caption, content, type)
    }
}
