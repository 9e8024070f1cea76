package app.util

import android.util.Log

/**
 * Writes failures the app recovers from to the log, under a tag naming what failed.
 */
object ErrorLogger {

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun log(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
