/*
 * Decodes a lead-generation program under data: its name, logo, link and categories. Every field
 * is optional except a category's title.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
data class LeadsGenerationsDetailResponse(
    val data: Data? = null
) {
    /**
     * categories may be absent. A category missing title fails the whole decode, since title has
     * no default.
     */
    @Serializable
    data class Data(
        val name: String? = null,
        val logo: String? = null,
        val link: String? = null,
        val categories: List<Category>? = null
    ) {
        /**
         * Parcelable because it is the category page's fragment argument.
         */
        @Parcelize
        @Serializable
        data class Category(
            val id: String? = null,
            val title: String
        ) : Parcelable
    }
}
