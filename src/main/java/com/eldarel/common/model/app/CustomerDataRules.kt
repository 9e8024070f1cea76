package com.eldarel.common.model.app

import kotlinx.serialization.Serializable

/**
 * A customer-data rule of a card program: the customer field (key, e.g. "name", "phone",
 * "birthday") the registration form asks for, shown only when isActive is exactly true.
 */
@Serializable
data class CustomerDataRules(
    val key: String,
    val isActive: Boolean? = null
)
