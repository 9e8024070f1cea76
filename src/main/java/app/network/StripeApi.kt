/*
 * Retrofit interface that posts card details as form fields to create a token, with the
 * Authorization header supplied on each call.
 */
package app.network

import com.eldarel.wallet.datasource.network.model.StripeResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface StripeApi {

    /**
     * The leading slash resolves against the host root, ignoring any path in the base URL.
     */
    @POST("/v1/tokens")
    @FormUrlEncoded
    suspend fun createToken(
        @Header("Authorization") bearer: String,
        @Field("card[number]") cardNumber: String,
        @Field("card[exp_month]") expMonth: String,
        @Field("card[exp_year]") expYear: String,
        @Field("card[cvc]") cvc: String,
    ): Response<StripeResponse>

}
