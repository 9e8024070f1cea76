package com.eldarel.common.model.app

import kotlinx.serialization.Serializable

/**
 * A customer-data rule of a card program; the app reads none of its fields by name here.
 */
@Serializable
class CustomerDataRules
