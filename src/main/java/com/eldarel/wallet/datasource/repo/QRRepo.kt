/*
 * Wraps four QR and cashier calls on injectedService in suspend functions that return ApiResult.
 * Each method runs its call inside stateNetworkCall. It maps NetworkState.Success to ApiSuccess,
 * and casts every other state to NetworkState.Failed and wraps it in ApiFailure. checkTerminals
 * and redeem return only the response's data field, while the QR parse and scan methods return the
 * whole ResponseV2 envelope.
 */
package com.eldarel.wallet.datasource.repo

import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.history.mapper.ApiResult
import app.util.qrParseToJson
import app.util.qrScanToJson
import app.util.redeemCashierToJson
import com.eldarel.common.model.network.request.QRParseRequest
import com.eldarel.common.model.network.request.QrScanRequest
import com.eldarel.common.model.network.request.RedeemCashierRequest
import com.eldarel.common.model.network.request.TerminalCheckRequest
import com.eldarel.common.model.network.response.QRParseResponse
import com.eldarel.common.model.network.response.QrScanResponse
import com.eldarel.common.model.network.response.RedeemCashierResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.TerminalCheckResponse
import com.eldarel.wallet.base.KoinBaseComponent

class QRRepo : KoinBaseComponent() {
    suspend fun checkTerminals(request: TerminalCheckRequest): ApiResult<TerminalCheckResponse> {
        return when (
            val state = stateNetworkCall {
                // The request's merchantId is passed as the cardId argument, and only merchantId
                // and terminalId are sent, not the request object.
                injectedService
                    .checkTerminals(cardId = request.merchantId, terminalId = request.terminalId)
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(state.value.data)
            else -> ApiResult.ApiFailure(state as NetworkState.Failed)
        }
    }

    /**
     * On success this returns state.value unchanged, so callers get the ResponseV2 wrapper rather
     * than just its data.
     */
    suspend fun parseQrCodeCashier(request: QRParseRequest): ApiResult<ResponseV2<QRParseResponse>> {
        return when (
            val state = stateNetworkCall {
                // The identifier is a JSON rendering of the same request from qrParseToJson, sent
                // alongside the request itself as the body.
                injectedService.parseQrCashier(
                    identifier = request.qrParseToJson(),
                    body = request
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(state.value)
            else -> ApiResult.ApiFailure(state as NetworkState.Failed)
        }
    }

    suspend fun redeem(request: RedeemCashierRequest): ApiResult<RedeemCashierResponse> {
        return when (
            val state = stateNetworkCall {
                // On success only state.value.data is returned, so any other fields of the
                // response envelope are dropped.
                injectedService.payCashier(
                    identifier = request.redeemCashierToJson(),
                    body = request
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(state.value.data)
            else -> ApiResult.ApiFailure(state as NetworkState.Failed)
        }
    }

    suspend fun scanPosQR(content: String, cardNumber: String? = null): ApiResult<ResponseV2<QrScanResponse>> {
        // cardNumber defaults to null, so a scan without a card builds a request carrying only the
        // QR content.
        val request = QrScanRequest(qrContent = content, cardNumber = cardNumber)
        return when (
            val state = stateNetworkCall {
                injectedService.scanReceipt(
                    identifier = request.qrScanToJson(),
                    body = request
                )
            }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(state.value)
            else -> ApiResult.ApiFailure(state as NetworkState.Failed)
        }
    }
}
