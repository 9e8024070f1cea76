package app.carddetail.request

import androidx.lifecycle.MutableLiveData
import app.api.NotificationPrefApi
import app.di.AppModules
import app.livedata.Listing2
import app.network.ApiCallHelper
import app.history.mapper.ApiResult
import app.network.HeadersInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.eldarel.common.model.network.request.RequestPutNotificationPreferences
import com.eldarel.common.model.network.response.ResponseGetNotificationPreferences
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.common.NativeHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Reads and updates a customer's notification preferences through one Retrofit service, with the
 * same auth value from NativeHandler on both calls.
 */
class NotificationPrefRepo(contextCoroutine: CoroutineContext) : KoinBaseComponent() {
    /**
     * Scope for updateStatus only; getStatus runs in whatever scope its caller passes.
     */
    private val scope = CoroutineScope(contextCoroutine)
    /**
     * Holds the latest update outcome, written only from updateStatus.
     */
    private val updateResult = MutableLiveData<ApiResult<ResponseBody>>()

    private val apiClientLazy: Lazy<Retrofit> = lazy {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BODY logs the headers and full bodies of every request and response.
            level = HttpLoggingInterceptor.Level.BODY
            // Keep the credentials out of the request log
            redactHeader("Authorization")
        }
        // Application interceptors run in the order added, so the logger sees each request before
        // HeadersInterceptor adds its headers. Those added headers therefore never show in the
        // log.
        val httpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(HeadersInterceptor(app.applicationContext))
            .build()

        // The JSON converter and this media type handle both request bodies and parsed responses.
        val contentType = "application/json".toMediaType()
        Retrofit.Builder()
            .baseUrl(NativeHandler.getBaseUrl())
            .addConverterFactory(
                AppModules.json.asConverterFactory(contentType)
            )
            .client(httpClient)
            .build()
    }
    private val apiClient: Retrofit by apiClientLazy

    /**
     * Built when the repo is constructed, which reads apiClient and builds the Retrofit client at
     * that point.
     */
    private val apiService: NotificationPrefApi = apiClient.create(NotificationPrefApi::class.java)

    /**
     * Hands the fetch to Listing2 as a lambda, so the GET runs inside Listing2 under the given
     * scope.
     */
    fun getStatus(scope: CoroutineScope, customerId: String): Listing2<ResponseGetNotificationPreferences> {
        return Listing2(
            scope = scope,
            onGetResponse = {
                apiService.getNotificationPreferences(auth = NativeHandler.getNotificationPrefBasic(), customerID = customerId)
            }
        )
    }

    /**
     * Exposes the mutable holder itself, so outside code can also set values on it.
     */
    val updateResultLiveData: MutableLiveData<ApiResult<ResponseBody>>
        get() = updateResult

    /**
     * The returned Job lets the caller cancel the PUT; cancelling the repo's scope cancels it too.
     */
    fun updateStatus(customerId: String, email: String, pushNotification: String, sms: String): Job {
        // onSuccess is empty, so the result reaches observers only through postValue, which
        // delivers it on the main thread.
        return ApiCallHelper.networkStateOnly(
            scope = scope,
            apiClient = {
                val requestData = RequestPutNotificationPreferences(
                    emailCampaign = email,
                    pushNotificationCampaign = pushNotification,
                    smsCampaign = sms
                )
                apiService.putNotificationPreferences(auth = NativeHandler.getNotificationPrefBasic(), customerID = customerId, body = requestData)
            },
            onSuccess = { },
            onHandleResponse = {
                updateResult.postValue(it)
            }
        )
    }
}
