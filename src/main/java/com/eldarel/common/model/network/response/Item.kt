package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * An item of a card program; the app reads none of its fields.
 */
@Serializable
class Item
