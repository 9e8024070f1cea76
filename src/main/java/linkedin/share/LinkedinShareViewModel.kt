/*
 * Shares a survey question to LinkedIn by chaining network calls inside one LiveData: it trades an
 * authorization code for an access token, fetches the member profile, optionally registers and
 * uploads an image, then creates a UGC post. Each call goes through stateNetworkCall, and the
 * chain continues only on NetworkState.Success; any other state is emitted as it is and ends the
 * chain. The constructor's surveyQuestion both seeds the exposed survey flow and supplies the post
 * content, while loadBitmap downloads the picture for image posts.
 */
package linkedin.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.network.NetworkState
import app.network.createRetrofit
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.ui.home.detail.perk.datasource.request.LinkedinAuthTokenRequest
import com.eldarel.wallet.ui.home.detail.perk.datasource.request.LinkedinShareRequest
import com.eldarel.wallet.ui.home.detail.perk.datasource.request.RegisterImageRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import wallet.linkedin.api.LinkedInApi

class LinkedinShareViewModel(
    private val surveyQuestion: JalleTroResponse.SurveyQuestion?
) : ScopedViewModel() {

    /**
     * Seeded once from the constructor argument and exposed read-only through survey.
     */
    private val mutableSurvey: MutableStateFlow<JalleTroResponse.SurveyQuestion?> =
        MutableStateFlow(surveyQuestion)
    val survey: StateFlow<JalleTroResponse.SurveyQuestion?> = mutableSurvey

    // The system property "linkedin.url" points both elsewhere (a LinkedIn stand-in).
    private val webEndpoint: LinkedInApi =
        createRetrofit(System.getProperty("linkedin.url") ?: "https://www.linkedin.com/").create(LinkedInApi::class.java)

    /**
     * The token exchange and the raw image upload go through webEndpoint; the profile lookup,
     * image registration and post creation go through this client.
     */
    private val apiEndpoint: LinkedInApi =
        createRetrofit(System.getProperty("linkedin.url") ?: "https://api.linkedin.com/").create(LinkedInApi::class.java)

    /**
     * Returns null when no survey question was given, so callers must handle a null LiveData;
     * otherwise Idle is emitted first and every path through the block then emits exactly one
     * further state before finishing.
     */
    fun requestShare(code: String, caption: String): LiveData<NetworkState<Any>>? {

        // Only the grant type and code are passed in; the redirect URI, client id and secret are
        // read back from the request object below.
        val request = LinkedinAuthTokenRequest(
            "authorization_code",
            code
        )
        if (surveyQuestion == null) return null
        // Runs on the IO dispatcher inside the view model's scope, so the whole chain stops if
        // that scope is cancelled.
        return liveData(scope.coroutineContext + Dispatchers.IO) {
            emit(NetworkState.Idle)

            val respToken = stateNetworkCall {
                webEndpoint.requestAccessToken(
                    request.grantType,
                    request.code,
                    request.redirectUri,
                    request.clientId,
                    request.clientSecret
                )
            }

            if (respToken is NetworkState.Success) {
                // The "Bearer " prefix is added once here, and the same string is passed to every
                // later API call.
                val accessToken = "Bearer ${respToken.value.accessToken}"

                val respAuth = stateNetworkCall {
                    apiEndpoint.fetchMe(accessToken)
                }

                if (respAuth is NetworkState.Success) {
                    val me = respAuth.value

                    // When type equals "image", ignoring case, value is treated as an image URL;
                    // for any other type, value itself becomes the post content.
                    val type = surveyQuestion.additional?.questionType
                    val value = surveyQuestion.additional?.questionValue

                    var content: String? = value

                    // Image posts upload the picture first and share the registered asset instead
                    if ("image".equals(type, true)) {
                        if (value != null) {
                            val registerRequest = RegisterImageRequest.create(me.id)
                            val registerImage = stateNetworkCall {
                                apiEndpoint.registerImageUpload(accessToken, registerRequest)
                            }

                            // A failed registration is not reported here; it shows up below as a
                            // missing uploadUrl, which gives "No image found".
                            val registerResponse = when (registerImage) {
                                is NetworkState.Success -> registerImage.value
                                else -> null
                            }

                            // A failed download, or any exception while creating or writing the file,
                            // becomes null here and is reported as "requestBody is null".
                            val requestFile = try {
                                val file = File.createTempFile(
                                    "share_",
                                    "jpg",
                                    app.cacheDir
                                )
                                file.mkdir()
                                // The temp file is removed before throwing, so the catch below
                                // yields null without leaving the file behind.
                                val bitmap = loadBitmap(value) ?: run {
                                    file.delete()
                                    throw IOException("bitmap is null")
                                }
                                val out = FileOutputStream(file)
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                out.flush()
                                out.close()
                                // Frees the bitmap's pixel memory once it has been written to the
                                // file.
                                bitmap.recycle()
                                file
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }

                            val requestBody = requestFile?.let {
                                it.asRequestBody(
                                    "application/octet".toMediaTypeOrNull()
                                )
                            }

                            if (requestBody == null) {
                                emit(NetworkState.Rejected("requestBody is null"))
                                return@liveData
                            }

                            val uploadUrl =
                                registerResponse?.value?.uploadMechanism?.mediaUpload?.uploadUrl
                            // An empty URL is rejected the same way as a missing one, and the temp
                            // file is removed first.
                            if (uploadUrl.isNullOrEmpty()) {
                                requestFile?.delete()
                                emit(NetworkState.Rejected("No image found"))
                                return@liveData
                            }

                            val uploadResponse = stateNetworkCall {
                                webEndpoint.uploadImageBytes(accessToken, uploadUrl, requestBody)
                            }
                            // The temp file is deleted whether or not the upload succeeded.
                            requestFile?.delete()

                            when (uploadResponse) {
                                is NetworkState.Success -> {
                                    // After a successful upload, the post refers to the asset
                                    // returned by registration instead of the original image link.
                                    content = registerResponse?.value?.asset
                                }
                                else -> {
                                    emit(uploadResponse)
                                    return@liveData
                                }
                            }
                        } else {
                            emit(NetworkState.Rejected("null questionValue"))
                            return@liveData
                        }
                    }

                    // Reached when a non-image question has no questionValue, or when the
                    // registration response carried no asset.
                    if (content == null) {
                        emit(
                            NetworkState.Failed.ThrowableFailure(
                                NullPointerException("content is null")
                            )
                        )
                        return@liveData
                    }

                    val shareRequest =
                        LinkedinShareRequest.create(me.id, content, type, caption)
                    val shareResponse = stateNetworkCall {
                        apiEndpoint.createUgcPost(accessToken, shareRequest)
                    }

                    when (shareResponse) {
                        is NetworkState.Success -> {
                            // Only the id of the created post is passed on to observers, not the
                            // full response.
                            emit(NetworkState.Success(shareResponse.value.id))
                        }
                        else -> {
                            emit(shareResponse)
                        }
                    }
                } else {
                    emit(respAuth)
                }
            } else {
                emit(respToken)
            }
        }
    }

    /**
     * Returns null when an IOException occurs and also when BitmapFactory cannot decode the data;
     * the caller treats both cases as a failed download. use closes the stream, and the finally
     * block disconnects even if decoding throws. Other exceptions, such as a failed
     * HttpURLConnection cast, propagate to the caller's catch.
     */
    private fun loadBitmap(link: String): Bitmap? {
        return try {
            val connection = URL(link).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            try {
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
