/*
 * Forwards a text line to the Firebase Crashlytics log through a companion function that keeps no
 * state.
 */
package app.util

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class CrashlyticsLogger {

    companion object {
        fun logMessage(log: String) {
            Firebase.crashlytics.apply {
                this.log(log)
            }
        }
    }
}
