package app.networklog

import android.util.Log

/**
 * The app's log: messages go to logcat under one tag.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
