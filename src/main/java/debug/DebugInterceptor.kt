package debug

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added last to the app's OkHttp clients (app.network.RemoteDataModule). Its callers use only the
 * constructor, so it passes each request on unchanged.
 */
class DebugInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
