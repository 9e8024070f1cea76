// Stand-in for the contact of the Urban Airship SDK (UAirship.shared().contact; see UAirship.kt
// beside it). Plain: it keeps the identified named user in memory and sends nothing.
package com.urbanairship

class Contact {

    var namedUserId: String? = null
        private set

    fun identify(namedUserId: String) {
        this.namedUserId = namedUserId
    }

    fun reset() {
        namedUserId = null
    }
}
