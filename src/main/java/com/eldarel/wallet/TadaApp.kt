/*
 * Sets up process-wide services once, when the Android process starts. Two encrypted preference
 * stores are created lazily on first access, and the login method is read from one of them.
 * attachBaseContext installs split support before any other code runs. onCreate then starts crash
 * reporting, translations, Koin dependency injection, push handling, Places and the local cache,
 * one after another.
 */
package com.eldarel.wallet

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.bakmiandroid.app.R
import com.google.android.libraries.places.api.Places
import com.google.android.play.core.splitcompat.SplitCompat
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.lokalise.sdk.Lokalise
import com.urbanairship.UAirship
import com.eldarel.wallet.common.NativeHandler
import app.prefs.PrefKey
import app.push.PushListener
import app.util.TransactionMapper
import app.di.appModule
import app.di.repositoryModule
import app.di.WalletModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import util.LocalCache
import util.StringCipher

class TadaApp : Application() {

    /**
     * Built on first read, not in onCreate, so the encrypted file and its key are created by
     * whichever caller reaches it first.
     */
    val pinPrefs: SharedPreferences by lazy {
        createEncryptedPrefs("pin_pref")
    }

    val bgmPrefs: SharedPreferences by lazy {
        createEncryptedPrefs("bgm_pref")
    }

    /**
     * An alias for pinPrefs, so both names read and write the same lazy store.
     */
    val sharedPref: SharedPreferences get() = pinPrefs

    /**
     * Property names are encrypted with AES256_SIV, which is deterministic, so one name always
     * maps to the same stored key; values use AES256_GCM.
     */
    private fun createEncryptedPrefs(name: String): SharedPreferences {
        val masterKey = MasterKey.Builder(this)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            this,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun getLoginMethod(): String {
        // If the key is absent, "phone" goes to the resolver in place of a stored value.
        val stored = bgmPrefs.getString(PrefKey.LOGIN_BY.toString(), "phone") // fallback if missing
        return TransactionMapper.LoginTypeResolver.resolveLoginType(stored)
    }

    companion object {
        /**
         * The class lookup runs once per process and is cached; it is true only when Espresso is
         * on the classpath, as in instrumentation test runs.
         */
        private val isRunningEspresso by lazy {
            try {
                Class.forName("androidx.test.espresso.Espresso")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        fun isEspressoRunning(): Boolean = isRunningEspresso
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must come after super so the base context is set before split code and resources are
        // made available.
        SplitCompat.install(base)
    }

    override fun onCreate() {
        super.onCreate()

        //Instabug init code
        Instabug.Builder(this, getString(R.string.instabug_key))
            .setInvocationEvents(InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT)
            .build()
        Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)

        //Lokalise init code
        val lokaliseApiKey = NativeHandler.lokaliseKey()
        val lokaliseProjectId = "YOUR_LOKALISE_PROJECT_ID"

        Lokalise.init(this, lokaliseApiKey, lokaliseProjectId)

        Lokalise.setPreRelease(false)
        Lokalise.updateTranslations()

        startKoin {
            androidContext(this@TadaApp)
            androidLogger(Level.DEBUG)
            modules(listOf(
                appModule,
                WalletModule.getWalletModule(),
                repositoryModule
            ))
        }

        val cipher = StringCipher()

        val airship = UAirship.shared()
        airship.pushManager.setUserNotificationsEnabled(true)
        val pushListener = PushListener(this)
        // One PushListener object serves three roles: push receipt, token changes and notification
        // events.
        airship.pushManager.addPushListener(pushListener)
        airship.pushManager.addPushTokenListener(pushListener)
        airship.pushManager.notificationListener = pushListener

        // The decrypted key may be null, which is why the next line supplies a fallback.
        val placesApiKey = cipher.decrypt("uxgGFsdYAD+QhUid9BM8S/PluWWbm668arKYA9dtJz2HM0/OsqqP+gdZLu15ZcfV")
        // Initialize Google Places SDK
        Places.initialize(this, placesApiKey ?: "")

        // Runs last, after dependency injection and the SDKs are set up.
        LocalCache.initialize(this)
    }
}
