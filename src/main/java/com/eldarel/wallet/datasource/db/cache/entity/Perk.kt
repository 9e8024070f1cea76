package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Entity
import androidx.room.Ignore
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
    ) {
        imageUrl = response.imageUrl
        expiryDate = response.endDate
        levels = response.levels?.mapNotNull { it.id }
    }

    // Shown by the perk list; columns of the Perk table, set on the rows read back from the cache.
    var imageUrl: String? = null

    var expiryDate: String? = null

    /** Ids of the levels the perk is for; null or empty when it is for every level. */
    @Ignore
    var levels: List<String>? = null

    companion object {
        /**
         * True for the perk type of referral-link perks, "Referral Link" as the card's perk list
         * names it, in any case.
         */
        fun isReferralLink(type: String?): Boolean = type.equals("Referral Link", ignoreCase = true)

        /** True when the level is one of the perk's levels. */
        fun matchesLevel(levelId: String?, levels: List<String>): Boolean = levelId in levels

        /** Nothing in the app records perks as expired by id, so none counts as expired. */
        fun isExpired(id: String?): Boolean = false

        /** Nothing in the app records perks as hidden by id or type, so none counts as hidden. */
        fun isHidden(id: String?, type: String?): Boolean = false
    }
}
