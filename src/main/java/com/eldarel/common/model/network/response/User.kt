package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * The user in LoginWalletResponse; the app reads none of its fields.
 */
@Serializable
class User
