// Stand-in for com.urbanairship.push.PushMessage of the Urban Airship SDK (see UAirship.kt). The
// stand-in receives no pushes; a message is built from the push's alert, title, actions and extras.
// An action value's toString gives its JSON text.
package com.urbanairship.push

class PushMessage(
    private val extras: Map<String, String>,
    val alert: String? = null,
    val title: String? = null,
    val actions: Map<String, Any?> = emptyMap()
) {

    fun containsKey(key: String): Boolean = extras.containsKey(key)

    fun getExtra(key: String): String? = extras[key]

    fun getExtra(key: String, defaultValue: String): String = extras[key] ?: defaultValue
}
