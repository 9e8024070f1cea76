// Stand-in for the app's NativeHandler, which loads a native library that is not in the tree and
// hands out the backend's base URL and the app's keys. This one holds no keys: the base URL comes
// from the JVM system property "backend.url" (default http://127.0.0.1:8080/, the backend
// stand-in under stubs/backend), and every key below is a plain placeholder string, not a real key.
package com.eldarel.wallet.common

import android.util.Base64

object NativeHandler {

    const val BASE_URL_PROPERTY = "backend.url"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    // Retrofit wants a base URL that ends in "/".
    @JvmStatic
    fun getBaseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
        return if (url.endsWith("/")) url else "$url/"
    }

    // The whole Authorization header value for calls marked "auth: basic".
    @JvmStatic
    fun getBasicAuth(): String = "Basic " + Base64.encodeToString("placeholder-app:placeholder-secret".toByteArray(), Base64.NO_WRAP)

    @JvmStatic
    fun getNotificationPrefBasic(): String = "Basic " + Base64.encodeToString("placeholder-notification:placeholder-secret".toByteArray(), Base64.NO_WRAP)

    @JvmStatic
    fun getStripeApi(): String = "pk_test_placeholder"

    @JvmStatic
    fun lokaliseKey(): String = "placeholder-lokalise-key"

    // AWS access key id and secret for the S3 client.
    @JvmStatic
    fun b(): String = "PLACEHOLDERACCESSKEY"

    @JvmStatic
    fun c(): String = "placeholder-secret-key"
}
