/*
 * Declares suspend Retrofit calls for LinkedIn: exchanging an authorization code for an access
 * token, reading the member profile, registering an image upload, sending the image bytes and
 * creating a post. Each call returns a Retrofit Response, so an HTTP error status comes back to
 * the caller rather than being thrown. The Authorization value is sent exactly as given, so the
 * caller has to add the scheme, such as "Bearer " followed by the token.
 */
package wallet.linkedin.api

import com.eldarel.wallet.ui.home.detail.perk.datasource.request.LinkedInShareResponse
import com.eldarel.wallet.ui.home.detail.perk.datasource.request.LinkedinShareRequest
import com.eldarel.wallet.ui.home.detail.perk.datasource.request.RegisterImageRequest
import com.eldarel.wallet.ui.home.detail.perk.datasource.response.LinkedInAuthTokenResponse
import com.eldarel.wallet.ui.home.detail.perk.datasource.response.LinkedInRegisterImageResponse
import com.eldarel.wallet.ui.home.detail.perk.datasource.response.LinkedinMeResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

internal interface LinkedInApi {

    /**
     * Sends the fields form-encoded in the body, the client secret included.
     */
    @FormUrlEncoded
    @POST("/oauth/v2/accessToken")
    suspend fun requestAccessToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<LinkedInAuthTokenResponse>

    @GET("/v2/me")
    suspend fun fetchMe(
        @Header("Authorization") authorization: String
    ): Response<LinkedinMeResponse>

    /**
     * Sends a fixed protocol-version header with each request of this call.
     */
    @Headers("X-Restli-Protocol-Version: 2.0.0")
    @POST("/v2/assets?action=registerUpload")
    suspend fun registerImageUpload(
        @Header("Authorization") authorization: String,
        @Body body: RegisterImageRequest
    ): Response<LinkedInRegisterImageResponse>

    @Headers("X-Restli-Protocol-Version: 2.0.0")
    @POST
    suspend fun uploadImageBytes(
        @Header("Authorization") authorization: String,
        @Url url: String,
        @Body image: RequestBody
    ): Response<ResponseBody>

    @Headers("X-Restli-Protocol-Version: 2.0.0")
    @POST("/v2/ugcPosts")
    suspend fun createUgcPost(
        @Header("Authorization") authorization: String,
        @Body body: LinkedinShareRequest
    ): Response<LinkedInShareResponse>
}
