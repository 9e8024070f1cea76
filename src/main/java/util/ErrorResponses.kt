package util

import com.eldarel.wallet.datasource.network.model.ErrorResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.Response

private val errorJson = Json { ignoreUnknownKeys = true }

/**
 * Reads a failed response's error body as an [ErrorResponse]; no body gives an empty one.
 */
fun <T> Response<T>.toErrorResponse(): ErrorResponse =
    errorBody()?.string()?.let {
        try { errorJson.decodeFromString(ErrorResponse.serializer(), it) } catch (e: SerializationException) { null }
    } ?: ErrorResponse()
