// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (com.google.firebase:firebase-config),
// which the registry does not serve. Only the builder the app calls; it carries no settings of its own.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
