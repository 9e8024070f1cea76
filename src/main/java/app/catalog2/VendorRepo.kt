/*
 * Checks a Garuda Miles member number with the service and classifies the JSON that comes back.
 * checkGarudaMilesUser wraps the call in stateNetworkCall and returns a NetworkState. parseResult
 * decodes the body into a member and picks a Result by its status. A body that does not decode
 * becomes NotFound or Failure.
 */
package app.catalog2

import app.di.json
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.checkGarudaMilesMemberToJson
import com.eldarel.common.model.network.request.CheckGarudaMilesMemberRequest
import com.eldarel.common.model.network.response.GarudaMilesMemberResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.KoinBaseComponent
import entity.GarudaMilesMember
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class VendorRepo : KoinBaseComponent() {

    suspend fun checkGarudaMilesUser(input: String): NetworkState<ResponseV2<JsonElement?>> {
        val request = CheckGarudaMilesMemberRequest(number = input)
        return stateNetworkCall {
            // The request is passed twice: once as the JSON produced by
            // checkGarudaMilesMemberToJson and once as the object itself.
            injectedService.checkGarudaMilesUserAccount(request.checkGarudaMilesMemberToJson(), request)
        }
    }

    sealed class Result {
        class Success(val result: GarudaMilesMember) : Result()
        object Inactive : Result()
        object NotFound : Result()
        class Failure(val e: Exception) : Result()
    }

    fun parseResult(result: JsonElement, programId: String, itemId: String): Result {
        return try {
            val element =
                json.decodeFromJsonElement(GarudaMilesMemberResponse.serializer(), result)
            val member = element.toMember(programId, itemId)
            println("element : $element")
            println("member : $member")
            // Only the exact strings "ACTIVE" and "INACTIVE" are known; any other value, such as
            // "BLOCKED", gives a Failure holding an IllegalArgumentException.
            when (member.status) {
                "ACTIVE" -> Result.Success(member)
                "INACTIVE" -> Result.Inactive
                else -> Result.Failure(IllegalArgumentException("unknown status \"${member.status}\""))
            }
        } catch (exception: SerializationException) {
            // Not a member body; a "Data Not Found" status means no such member
            val status = (result as? JsonObject)?.get("status")
            // The result is NotFound only when the body has a status that decodes as Status with
            // message "Data Not Found". A missing status, one that fails to decode, or any other
            // message gives a Failure with the original SerializationException.
            if (status != null && try {
                    json.decodeFromJsonElement(
                        GarudaMilesMemberResponse.Status.serializer(),
                        status,
                    )
                } catch (e: Exception) {
                    null
                }?.message == "Data Not Found"
            ) {
                Result.NotFound
            } else {
                Result.Failure(exception)
            }
        } catch (e: Exception) {
            // Any other Exception also becomes a Failure, so decoding problems are returned, not
            // thrown.
            Result.Failure(e)
        }
    }
}
