/*
 * Sends one request through HeadersInterceptor inside a real OkHttp client to a local
 * MockWebServer. It then checks the request the server recorded, so the assertions see the headers
 * as they went out on the wire, after the interceptor ran. Robolectric supplies the Application
 * whose secure settings hold the device id.
 */
package app.network

import android.app.Application
import android.provider.Settings
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeadersInterceptorTest {

    @Test
    fun appHeadersReplaceTheCallersAndNameTheDevice() {
        val context = RuntimeEnvironment.getApplication()
        // The device-id header is expected to carry ANDROID_ID, so it is seeded before the call.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{}"))
            server.start()
            val client = OkHttpClient.Builder().addInterceptor(HeadersInterceptor(context)).build()
            client.newCall(
                Request.Builder().url(server.url("/v1/ping")).header("content-type", "text/plain").build()
            ).execute().close()

            val sent = server.takeRequest()
            // values() returns every Content-Type sent, so a one-element list shows the caller's
            // text/plain was replaced rather than joined by a second header.
            assertEquals(listOf("application/json"), sent.headers.values("Content-Type"))
            assertEquals("Android", sent.getHeader("X-Vnd-App-Platform"))
            // Header names match case-insensitively, so the lowercase spelling finds the same
            // header.
            assertEquals("device-1", sent.getHeader("x-vnd-app-device-id"))
            // Compared with a fixed expected string that must change whenever the interceptor's
            // value does.
            assertEquals("3T89GL*CyI6reK@Mm0o*", sent.getHeader("x-vnd-build-code"))
        }
    }
}
