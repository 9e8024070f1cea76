package com.eldarel.wallet.model

import kotlinx.serialization.Serializable

/**
 * The session that app.carddetail.request.SessionStore keeps as JSON in the app's prefs.
 */
@Serializable
class Session(val id: String)
