package com.eldarel.wallet.datasource.db.cache.entity

/** A meter number or customer id typed on the electricity screen, newest first (table InputHistory). */
data class InputHistoryEntity(val inputValue: String)
