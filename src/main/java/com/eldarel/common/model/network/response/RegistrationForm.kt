package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * A question of a card program's registration form; the app reads none of its fields here.
 */
@Serializable
class RegistrationForm
