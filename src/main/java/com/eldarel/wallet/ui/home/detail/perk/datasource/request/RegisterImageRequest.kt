/*
 * Builds the request from a member id alone: create prefixes it as a person URN and asks for the
 * single feed-share image recipe.
 */
package com.eldarel.wallet.ui.home.detail.perk.datasource.request

import kotlinx.serialization.Serializable

/** Registers an image upload for the member [owner] (LinkedIn's assets?action=registerUpload body). */
@Serializable
data class RegisterImageRequest(val registerUploadRequest: RegisterUploadRequest) {
    @Serializable
    data class RegisterUploadRequest(val owner: String, val recipes: List<String>)

    companion object {
        fun create(memberId: String) = RegisterImageRequest(
            RegisterUploadRequest("urn:li:person:$memberId", listOf("urn:li:digitalmediaRecipe:feedshare-image"))
        )
    }
}
