package com.eldarel.wallet.datasource.db.cache.entity

/**
 * A country, stored embedded in ShippingAddress under a prefix.
 */
data class Country(
    val id: String?,
    val name: String?,
    val code: String?,
    val isActive: Boolean
)
