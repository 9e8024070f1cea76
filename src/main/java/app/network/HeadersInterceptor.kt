/*
 * Stamps every request with a fixed set of app and device headers before passing it on: content
 * type, platform, OS level and release, app name and version, device model and ID, time zone and
 * root status. Values are recomputed per request.
 */
package app.network

import android.content.Context
import android.os.Build
import com.bakmiandroid.app.R
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response
import app.util.ContextChecker
import util.getDeviceUniqueId

class HeadersInterceptor(private val context: Context) : Interceptor {

    private val apiKeys = listOf(
        "1BMN2AQFJ4U541T4-411",
        "3T89GL*CyI6reK@Mm0o*"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // set replaces any header of the same name already on the request, so these values
        // override ones given by the caller.
        val headers = request.headers.newBuilder()
            .set("Content-type", "application/json")
            .set("X-Vnd-App-Platform", "Android")
            .set("x-vnd-app-device-os", "${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})")
            .set("X-Vnd-App-Name", context.getString(R.string.app_name))
            .set("X-Vnd-App-Version", "2.31")
            .set("X-Vnd-App-Use-decimal", "true")
            .set("x-vnd-app-device-name", Build.MODEL)
            .set("x-vnd-app-device-id", context.getDeviceUniqueId())
            .set("x-vnd-build-code", apiKeys.last())
            .set("x-vnd-user-timezone", TimeZone.getDefault().id)
            .set("x-vnd-app-root", ContextChecker().isRooted(context).toString())
            .build()

        return chain.proceed(
            request.newBuilder()
                .headers(headers)
                .build()
        )
    }
}
