/*
 * Declares two suspending Retrofit calls on one customer-keyed path: a GET that reads the
 * preferences and a PUT that writes them. Each call takes the Authorization header value from the
 * caller.
 */
package app.api

import com.eldarel.common.model.network.request.RequestPutNotificationPreferences
import com.eldarel.common.model.network.response.ResponseGetNotificationPreferences
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The notification-preference service: one customer's campaign settings, read and written with
 * the service's own basic credentials.
 */
interface NotificationPrefApi {

    @GET("v1/notification-preferences/{customerID}")
    suspend fun getNotificationPreferences(
        @Header("Authorization") auth: String,
        @Path("customerID") customerID: String,
    ): Response<ResponseGetNotificationPreferences>

    /**
     * Returns the raw ResponseBody, so callers judge success by the status code rather than by a
     * parsed model.
     */
    @PUT("v1/notification-preferences/{customerID}")
    suspend fun putNotificationPreferences(
        @Header("Authorization") auth: String,
        @Path("customerID") customerID: String,
        @Body body: RequestPutNotificationPreferences,
    ): Response<ResponseBody>
}
