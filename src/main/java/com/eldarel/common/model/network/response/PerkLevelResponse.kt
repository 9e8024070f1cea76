package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * A card level a perk is limited to; the app reads none of its fields by name here.
 */
@Serializable
class PerkLevelResponse
