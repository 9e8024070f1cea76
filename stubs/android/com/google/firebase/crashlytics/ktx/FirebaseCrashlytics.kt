// Stand-in for the Kotlin extension of com.google.firebase:firebase-crashlytics (see
// ../FirebaseCrashlytics.kt): Firebase.crashlytics is the shared FirebaseCrashlytics.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
