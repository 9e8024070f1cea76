// Stand-in for com.urbanairship.UAirship, the Urban Airship (Airship) push SDK, which is not served
// here. Plain: one shared instance whose push manager keeps the user's notification setting and
// sends nothing.
package com.urbanairship

import com.urbanairship.push.PushManager

class UAirship private constructor() {

    val pushManager = PushManager()

    companion object {
        private val instance by lazy { UAirship() }

        @JvmStatic
        fun shared(): UAirship = instance
    }
}
