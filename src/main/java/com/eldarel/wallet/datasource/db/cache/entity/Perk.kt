package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Entity
import com.eldarel.common.model.network.response.PerkListResponse

/**
 * One perk of a card's privilege category as fetched for one page, one row of the Perk table.
 */
@Entity(tableName = "Perk", primaryKeys = ["cardId", "categoryId", "id"])
data class Perk(
    val cardId: String,
    val categoryId: String,
    val page: Int,
    val id: String,
    val title: String?,
    val type: String?,
    val code: String?,
    val key: String?,
    val priority: Int?,
) {
    constructor(cardId: String, categoryId: String, page: Int, response: PerkListResponse) : this(
        cardId, categoryId, page, response.id.orEmpty(), response.title, response.type, response.code,
        response.key, response.priority,
    )

    companion object {
        /**
         * True for the perk type of referral-link perks, "Referral Link" as the card's perk list
         * names it, in any case.
         */
        fun isReferralLink(type: String?): Boolean = type.equals("Referral Link", ignoreCase = true)
    }
}
