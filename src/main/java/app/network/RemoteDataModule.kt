package app.network

import android.app.Application
import android.content.pm.ApplicationInfo
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import debug.DebugInterceptor
import app.di.AppModules
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.android.getKoin
import app.prefs.PrefKey
import retrofit2.Response
import retrofit2.Retrofit
import util.toErrorResponse

/**
 * No auth or app headers are added by this client, unlike createTadaRetrofit.
 */
fun createRetrofit(
    baseUrl: String,
): Retrofit {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    val client = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .protocols(listOf(Protocol.HTTP_1_1))
        .addInterceptor(DebugInterceptor())
        .build()

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(AppModules.json.asConverterFactory("application/json".toMediaType()))
        .build()
}

/**
 * Get Tada Api
 */
fun Retrofit.tadaNetworkApi(): MerchantWalletApi = create(MerchantWalletApi::class.java)

/**
 * The base URL comes from the native handler unless dev mode stores an override. Auth and app
 * headers are added to every call.
 */
fun createTadaRetrofit(
    application: Application,
    baseUrl: String = NativeHandler.getBaseUrl(),
): Retrofit {
    val koin = application.getKoin()
    val isDebuggable = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Bodies carry tokens and personal data, so they are only logged in debuggable builds
        level = if (isDebuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        redactHeader("Authorization")
    }
    // Interceptors run in the order added. The logger sees each request before AuthInterceptor and
    // HeadersInterceptor add their headers.
    val client = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .addInterceptor(koin.get<AuthInterceptor>())
        .addInterceptor(HeadersInterceptor(context = application.applicationContext))
        .addInterceptor(DebugInterceptor())
        .build()
    val contentType = "application/json".toMediaType()
    val devPrefs = (application as TadaApp).sharedPref
    // A null stored URL falls back to the default. Retrofit rejects a base URL whose path does not
    // end in "/", so an override must follow that rule too.
    val finalBaseUrl = if (devPrefs.getBoolean(PrefKey.DevMode.toString(), false)) {
        devPrefs.getString(PrefKey.DevUrl.toString(), baseUrl) ?: baseUrl
    } else {
        baseUrl
    }

    return Retrofit.Builder()
        .baseUrl(finalBaseUrl)
        .client(client)
        .addConverterFactory(AppModules.json.asConverterFactory(contentType))
        .build()
}

/**
 * This client has no app interceptors. Each call passes the Authorization value itself.
 */
fun createStripeApi(): StripeApi {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Card data travels in the form body, so bodies are not logged here
        level = HttpLoggingInterceptor.Level.HEADERS
        redactHeader("Authorization")
    }
    val client = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()
    val contentType = "application/json".toMediaType()

    // StripeApi paths start with "/", so they resolve against the host root. The system property
    // "stripe.url" points it elsewhere (a processor stand-in).
    return Retrofit.Builder()
        .baseUrl(System.getProperty("stripe.url") ?: "https://api.stripe.com/")
        .client(client)
        .addConverterFactory(AppModules.json.asConverterFactory(contentType))
        .build()
        .create(StripeApi::class.java)
}

/**
 * Execute a suspend function.
 *
 * @param scope The [CoroutineScope].
 * @param retrofitCall The Retrofit call to use.
 * @param handleResult Called with the value of a successful result.
 * @param stateResult Receives the resulting [NetworkState].
 */
fun <T> networkStateOnly(
    scope: CoroutineScope,
    retrofitCall: suspend () -> Response<T>,
    handleResult: suspend (T) -> Unit,
    stateResult: (NetworkState<T>) -> Unit,
): Job {
    return scope.launch(Dispatchers.IO) {
        val result = stateNetworkCall { retrofitCall() }
        // handleResult runs only on Success and finishes before stateResult, so state observers
        // see data that has already been handled.
        if (result is NetworkState.Success) handleResult(result.value)
        stateResult(result)
    }
}

/**
 * Execute a suspend function.
 *
 * @param retrofitCall The Retrofit call to use.
 *
 * @return The [NetworkState].
 */
suspend fun <T> networkStateCall(
    retrofitCall: suspend () -> Response<T>,
): NetworkState<T> {
    // Same behaviour as stateNetworkCall under another name.
    return stateNetworkCall(retrofitCall)
}

/**
 * Execute a suspend function.
 *
 * @param retrofitCall The Retrofit call to use.
 *
 * @return The [NetworkState].
 */
suspend fun <T> stateNetworkCall(
    retrofitCall: suspend () -> Response<T>,
): NetworkState<T> {
    // Any throwable except coroutine cancellation becomes a Failed state; cancellation is rethrown.
    return try {
        val response = retrofitCall()
        val body = response.body()
        // A successful status with a null body, such as 204, still goes to the error branch and
        // ends as ApiError unless the timeout check matches.
        if (response.isSuccessful && body != null) {
            NetworkState.Success(body)
        } else {
            val isGatewayTimeout =
                response.errorBody()?.source()?.peek()?.readUtf8()?.contains("gateway time-out error")
            if (isGatewayTimeout == true) {
                // Handle gateway timeout specifically
                NetworkState.Failed.Timeout
            } else {
                val errorBody = response.toErrorResponse()
                NetworkState.Failed.ApiError(errorBody, response.code())
            }
        }
    } catch (e: UnknownHostException) {
        // DNS lookup failure, the usual symptom of no connectivity, is reported as Offline.
        NetworkState.Failed.Offline
    } catch (e: SocketTimeoutException) {
        // Connect and read timeouts from the socket layer both map here.
        NetworkState.Failed.Timeout
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        NetworkState.Failed.ThrowableFailure(t)
    }
}
