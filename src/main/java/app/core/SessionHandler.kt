package app.core

import android.content.Context

// Every entry point ends in a NullPointerException.
internal class SessionHandler {

    /**
     * Callers are given no return value and no way to tell one failure from another.
     */
    fun startSession(context: Context) {
        throw NullPointerException()
    }

    fun stopSession(context: Context) {
        throw NullPointerException()
    }

    fun flush(context: Context) {
        throw NullPointerException()
    }
}
