/*
 * Sends the wallet's PIN operations (change, lookup, create, delete) to the network service and
 * turns each outcome into an ApiResult. Every method builds its request object, then inside
 * stateNetworkCall hands the service both the request's JSON form and the request itself as body,
 * and maps the returned NetworkState. NetworkState.Success becomes ApiSuccess carrying its value,
 * and any other state is cast to NetworkState.Failed and wrapped in ApiFailure. The class keeps no
 * state between calls.
 */
package app.carddetail.request

import app.network.NetworkState
import app.network.stateNetworkCall
import app.history.mapper.ApiResult
import app.util.pinChangeToJson
import app.util.pinCreateToJson
import app.util.pinInfoToJson
import com.eldarel.common.model.network.request.PinChangeRequest
import com.eldarel.common.model.network.request.PinCreateRequest
import com.eldarel.common.model.network.request.PinInfoRequest
import com.eldarel.common.model.network.response.PinCreateResponse
import com.eldarel.common.model.network.response.PinDeleteResponse
import com.eldarel.common.model.network.response.PinInfoResponse
import com.eldarel.wallet.base.KoinBaseComponent

class PinRepo : KoinBaseComponent() {

    /**
     * The current and new PIN go into one PinChangeRequest, and the response is typed as
     * PinCreateResponse, the same type that create returns.
     */
    suspend fun change(currentPin: String, pin: String): ApiResult<PinCreateResponse> {
        return PinChangeRequest(currentPin, pin).let { req ->
            stateNetworkCall {
                injectedService.pinChange(req.pinChangeToJson(), body = req)
            }.run {
                if (this is NetworkState.Success) {
                    ApiResult.ApiSuccess(value)
                } else {
                    ApiResult.ApiFailure(this as NetworkState.Failed)
                }
            }
        }
    }

    suspend fun checkInfo(
        phoneNumber: String?,
        country: String?,
        email: String?
    ): ApiResult<PinInfoResponse> {
        // Fails locally, without a network call, only when both the phone number and the email are
        // null or blank. Country is not checked, and either value alone passes, whatever the login
        // method.
        if (phoneNumber.isNullOrBlank() && email.isNullOrBlank()) return ApiResult.ApiFailure(
            NetworkState.Failed.Message("Invalid argument")
        )

        // Email logins are looked up by email, all others by phone number and country
        val isEmail = app.getLoginMethod() == "email"
        return PinInfoRequest(
            if (isEmail) email else null,
            if (isEmail) null else phoneNumber,
            if (isEmail) null else country
        ).let { req ->
            stateNetworkCall {
                injectedService.pinInfo(req.pinInfoToJson(), body = req)
            }.run {
                if (this is NetworkState.Success) {
                    ApiResult.ApiSuccess(value)
                } else {
                    ApiResult.ApiFailure(this as NetworkState.Failed)
                }
            }
        }
    }

    /**
     * The PIN may be null and is put into the request unchanged.
     */
    suspend fun create(pin: String?): ApiResult<PinCreateResponse> {
        return PinCreateRequest(pin).let { req ->
            stateNetworkCall {
                injectedService.pinCreate(req.pinCreateToJson(), body = req)
            }.run {
                if (this is NetworkState.Success) {
                    ApiResult.ApiSuccess(value)
                } else {
                    ApiResult.ApiFailure(this as NetworkState.Failed)
                }
            }
        }
    }

    /**
     * Takes no arguments and sends no request body or JSON, unlike the other three calls.
     */
    suspend fun delete(): ApiResult<PinDeleteResponse> {
        return stateNetworkCall {
            injectedService.pinDelete()
        }.run {
            if (this is NetworkState.Success) {
                ApiResult.ApiSuccess(value)
            } else {
                ApiResult.ApiFailure(this as NetworkState.Failed)
            }
        }
    }
}
