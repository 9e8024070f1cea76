// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (com.google.firebase:firebase-crashlytics).
// The served 19.3.0 needs firebase-common 21 and firebase-sessions (the app pins firebase-common 19.3.0),
// and its getInstance() throws without a FirebaseApp, which this app has no configuration for. Plain:
// log lines and the user id are kept in memory; no crash report is sent.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private val logLines = mutableListOf<String>()

    var userId: String? = null
        private set

    /** The lines logged so far, oldest first. */
    val logs: List<String>
        get() = synchronized(logLines) { logLines.toList() }

    fun log(message: String) {
        synchronized(logLines) { logLines.add(message) }
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
