// Stand-in for com.urbanairship.UAirship, the Urban Airship (Airship) push SDK, which is not served
// here. Plain: one shared instance whose push manager keeps the user's notification setting and
// whose contact keeps the named user in memory; it sends nothing.
package com.urbanairship

import android.content.Context
import com.urbanairship.push.PushManager
import org.koin.core.context.GlobalContext

class UAirship private constructor(private val context: Context?) {

    val pushManager = PushManager()

    val contact = Contact()

    companion object {
        // TadaApp starts Koin with its application context before it first calls shared(); the
        // instance keeps that context.
        private val instance by lazy {
            UAirship(GlobalContext.getOrNull()?.getOrNull<Context>()?.applicationContext)
        }

        @JvmStatic
        fun shared(): UAirship = instance

        /** The application context kept by shared(); throws while there is none. */
        @JvmStatic
        fun getApplicationContext(): Context =
            instance.context ?: throw IllegalStateException("UAirship has no application context")
    }
}
