/*
 * Keeps one session in SharedPreferences under PrefKey.SESSION as JSON. Each save replaces it with
 * a fresh random UUID, and reads decode it back, with errors turned into false or null.
 */
package app.carddetail.request

import android.content.SharedPreferences
import app.prefs.PrefKey
import app.di.json as appJson
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.model.Session
import java.util.UUID

class SessionStore: KoinBaseComponent() {

    private val preferences: SharedPreferences = app.sharedPref

    // Stores a newly generated session id as JSON
    fun saveSession(): Boolean = try {
        val json = appJson.encodeToString(Session.serializer(), Session(id = UUID.randomUUID().toString()))
        // commit() writes synchronously and its success flag becomes the method's result.
        preferences.edit().putString(PrefKey.SESSION.toString(), json).commit()
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun getSession(): Session? = try {
        val json = preferences.getString(PrefKey.SESSION.toString(), null)
        // A missing key gives null without decoding; a stored value that fails to decode is caught
        // below and also gives null.
        json?.let { appJson.decodeFromString(Session.serializer(), it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
