// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (com.google.firebase:firebase-config),
// which the registry does not serve. There is no Firebase project to fetch from: a fetch reads the
// template that the JVM property `remoteconfig.file` names on this machine (a JSON object, each key's value
// a string), and activates it. With no such file the template is empty, and every key reads as Firebase's
// static default for a string, "".
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.io.File

class FirebaseRemoteConfig private constructor() {

    private var active: Map<String, String> = emptyMap()

    /** The settings tune fetching from Firebase, and nothing is fetched from it here. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Activates the template's values; the task's result tells whether they differ from the active ones. */
    fun fetchAndActivate(): Task<Boolean> {
        val file = System.getProperty(FILE_PROPERTY)?.let(::File)?.takeIf { it.isFile }
        val fetched = file?.let { Json.parseToJsonElement(it.readText()).jsonObject }.orEmpty()
            .mapValues { (_, value) -> (value as? JsonPrimitive)?.takeIf { it.isString }?.content ?: value.toString() }
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: DEFAULT_VALUE_FOR_STRING

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val FILE_PROPERTY = "remoteconfig.file"

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
