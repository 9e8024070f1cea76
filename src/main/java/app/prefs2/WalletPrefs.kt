/*
 * Keeps wallet UI state in the app's shared preferences: a list of card menu states stored as
 * JSON, and two flags for whether welcome pages were shown. Saving and loading use the same list
 * serializer, so loadCardMenuStates reads back what saveCardMenuStates wrote.
 */
package app.prefs2

import android.content.SharedPreferences
import app.di.AppModules
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.model.CardMenuState
import kotlinx.serialization.builtins.ListSerializer

class WalletPrefs(tadaApp: TadaApp) {
    private val preferences: SharedPreferences = tadaApp.sharedPref

    fun saveCardMenuStates(cardMenuStates: List<CardMenuState>) {
        // Encoding errors are printed and swallowed, and the commit result is ignored, so the
        // caller gets no signal of failure.
        try {
            val jsonString = AppModules.json.encodeToString(
                ListSerializer(CardMenuState.serializer()), cardMenuStates
            )

            // commit writes synchronously before it returns.
            preferences.edit()
                .putString(CARD_MENU_STATE, jsonString)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadCardMenuStates(): List<CardMenuState>? {
        try {
            // A missing key returns null, and a decoding failure also returns null below, so
            // callers cannot tell missing data from unreadable data.
            val jsonString = preferences.getString(CARD_MENU_STATE, null) ?: return null

            return AppModules.json.decodeFromString(
                ListSerializer(CardMenuState.serializer()),
                jsonString
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Both flags read false until they are set.
     */
    fun isJallaVoWelcomeShown(): Boolean {
        return preferences.getBoolean(CLAIM_REWARDS_WELCOME_PAGE_SHOWED, false)
    }

    fun isScanQrisWelcomeShown(): Boolean {
        return preferences.getBoolean(SCAN_QRIS_WELCOME_PAGE_SHOWED, false)
    }

    /**
     * This returns commit's result, which is true when the value was written.
     */
    fun setJallaVoWelcomeShown(isShowed: Boolean): Boolean {
        return preferences.edit()
            .putBoolean(CLAIM_REWARDS_WELCOME_PAGE_SHOWED, isShowed)
            .commit()
    }

    fun setScanQrisWelcomeShown(isShowed: Boolean): Boolean {
        return preferences.edit()
            .putBoolean(
                SCAN_QRIS_WELCOME_PAGE_SHOWED, isShowed
            ).commit()
    }

    companion object {
        /**
         * These key strings are stored on the device, so renaming one loses the values saved under
         * it.
         */
        private const val CARD_MENU_STATE = "CARD_MENU_STATE"
        private const val CLAIM_REWARDS_WELCOME_PAGE_SHOWED = "CLAIM_REWARDS_WELCOME_PAGE_SHOWED"
        private const val SCAN_QRIS_WELCOME_PAGE_SHOWED = "SCAN_QRIS_WELCOME_PAGE_SHOWED"
    }
}
