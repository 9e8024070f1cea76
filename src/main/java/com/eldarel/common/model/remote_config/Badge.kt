package com.eldarel.common.model.remote_config

import kotlinx.serialization.Serializable

/**
 * The remote config's "new" labels: items names the buttons that show one (e.g.
 * "card_button_food_order").
 */
@Serializable
data class Badge(
    val items: List<String>? = null
)
