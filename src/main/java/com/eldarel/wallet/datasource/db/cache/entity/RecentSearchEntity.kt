package com.eldarel.wallet.datasource.db.cache.entity

/** A card the user opened from search, kept by id (table RecentSearch). */
data class RecentSearchEntity(val id: String)
