package util

import android.content.Context

/**
 * Holds the application context for the app's local cache, set once when the app starts.
 */
object LocalCache {

    lateinit var context: Context
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
