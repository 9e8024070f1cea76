/*
 * Adds an Authorization header to each outgoing request. It uses a basic credential from
 * NativeHandler, or the DevBasic preference when DevMode is on. If the request's "auth" header
 * says bearer, it uses the JWT from shared preferences instead, which is cached in memory after
 * its first non-blank read.
 */
package app.network

import android.app.Application
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.PrefKey

class AuthInterceptor(private val application: Application) : Interceptor {

    private var cachedToken: String? = null

    /**
     * Forces the next intercept call to reread TokenJWT from shared preferences.
     */
    fun clearToken() {
        cachedToken = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val newRequest = request.newBuilder()

        val hasAuthHeader = request.header("auth")
        if (cachedToken.isNullOrBlank()) {
            cachedToken = (application as TadaApp).sharedPref.getString(PrefKey.TokenJWT.toString(), null)
        }

        val devPrefs = (application as TadaApp).sharedPref
        val isDevMode = devPrefs.getBoolean(PrefKey.DevMode.toString(), false)
        var basicAuth: String? = if (isDevMode) {
            devPrefs.getString(PrefKey.DevBasic.toString(), NativeHandler.getBasicAuth()) ?: NativeHandler.getBasicAuth()
        } else {
            NativeHandler.getBasicAuth()
        }

        // Requests marked with an "auth: bearer" header use the stored token instead
        if (hasAuthHeader.equals("bearer", true)) {
            // With no stored token this yields null, so the request goes out with no Authorization
            // header at all.
            basicAuth = cachedToken?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
        }

        basicAuth?.let { newRequest.addHeader("Authorization", it) }
        request = newRequest.build()
        return chain.proceed(request)
    }
}
