/*
 * Keeps a list of OTP timer entries as one Gson JSON array under a single shared-preferences key.
 * Every operation reloads the whole array, edits a copy and writes it all back, so no entries are
 * held in memory between calls. cacheResult appends an entry and ensures a daily cleanup job is
 * scheduled. Lookups and removals match entries on sender type and contact.
 */
package app.carddetail.request

import android.content.SharedPreferences
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.prefs.PrefKey
import app.wallet.PreLoginTimer
import com.google.gson.Gson
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.services.workers.DailyCleanDataWorker
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import com.eldarel.wallet.ui.authentication.model.PreLoginArg
import java.util.concurrent.TimeUnit

class OtpResponseCache : KoinBaseComponent() {
    private val preferences: SharedPreferences
    private val gson = Gson()

    init {
        preferences = app.sharedPref
    }

    /**
     * Overwrites the whole stored array; commit writes synchronously, and the callers here ignore
     * its result.
     */
    private fun saveAll(entries: Array<PreLoginTimer>): Boolean {
        val json = gson.toJson(entries)
        return preferences.edit().putString(PrefKey.OTP_RESPONSE_CACHE.toString(), json).commit()
    }

    /**
     * Null means nothing has been stored yet; callers treat it as an empty cache.
     */
    fun loadAll(): Array<PreLoginTimer>? {
        val json = preferences.getString(PrefKey.OTP_RESPONSE_CACHE.toString(), null) ?: return null
        return gson.fromJson(json, Array<PreLoginTimer>::class.java)
    }

    fun findMatching(request: LoginRequest?): PreLoginTimer? {
        // A null request returns before preferences are read.
        if (request == null) return null
        // For an email request the cached phone number must be null, and for a phone request the
        // cached email must be null.
        return loadAll()?.firstOrNull { response ->
            response.result.senderType == request.senderType &&
                response.result.phoneNumber == (request as? LoginRequest.ByPhone)?.phone &&
                response.result.email == (request as? LoginRequest.ByEmail)?.email
        }
    }

    fun removeExpired() {
        loadAll()?.let { responses ->
            val mutables = responses.toMutableList()
            mutables.removeIf(ExpiredEntryPredicate)
            // The array is rewritten even when no entry was removed.
            saveAll(mutables.toTypedArray())
        }
    }

    /**
     * Does nothing when the cache is empty.
     */
    fun removeMatching(loginRequest: LoginRequest) {
        loadAll()?.let { responses ->
            val mutables = responses.toMutableList()
            mutables.removeIf(MatchingRequestPredicate(loginRequest))
            saveAll(mutables.toTypedArray())
        }
    }

    /**
     * Existing entries for the same contact are not replaced, so findMatching returns the oldest
     * match.
     */
    fun cacheResult(result: PreLoginArg) {
        // The OTP timer runs for 45 seconds from now
        val timerUntil = System.currentTimeMillis() + 45000
        val responses = loadAll() ?: emptyArray()
        val entry = PreLoginTimer(result, timerUntil)
        saveAll(responses + entry)
        // KEEP leaves an already enqueued job with this unique name in place, so repeated calls
        // keep a single periodic job.
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            "DailyCleanDataWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<DailyCleanDataWorker>(1, TimeUnit.DAYS).build()
        )
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every removeExpired call.
         */
        private object ExpiredEntryPredicate : (PreLoginTimer) -> Boolean {
            override fun invoke(entry: PreLoginTimer): Boolean {
                // With timerUntil = T, the entry survives until now exceeds T + 86,400,000 ms,
                // strictly more than a day after its timer ends.
                return System.currentTimeMillis() - entry.timerUntil > TimeUnit.DAYS.toMillis(1)
            }
        }

        /**
         * Captures one request, so removeMatching creates a fresh instance per call.
         */
        private class MatchingRequestPredicate(private val request: LoginRequest) : (PreLoginTimer) -> Boolean {
            override fun invoke(cachedTimer: PreLoginTimer): Boolean {
                // A phone request removes entries from either the "whatsapp" or "sms" channel,
                // while findMatching requires the exact channel. Other request types remove
                // nothing.
                return when (request) {
                    is LoginRequest.ByPhone -> {
                        (cachedTimer.result.senderType == "whatsapp" || cachedTimer.result.senderType == "sms") &&
                            cachedTimer.result.phoneNumber == request.phone
                    }
                    is LoginRequest.ByEmail -> {
                        // Email matching uses the exact "email" sender type.
                        cachedTimer.result.senderType == "email" &&
                            cachedTimer.result.email == request.email
                    }
                    else -> false
                }
            }
        }
    }
}
