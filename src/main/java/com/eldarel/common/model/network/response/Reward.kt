package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * A reward of a card program; the app reads none of its fields.
 */
@Serializable
class Reward
