/*
 * Wraps the injected network service for voucher operations: listing, paging transactions, stack
 * lookup, detail, pairing, moving groups, deleting and redeeming. Some methods hand back the raw
 * Retrofit Response, while others run the call through stateNetworkCall and convert the resulting
 * NetworkState into RequestState, ApiResult or DranoToResult. Two methods also touch the local
 * cacheDatabase: detail reads a cached card, and delete removes cached vouchers only after the
 * server confirms the delete.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.history.mapper.Voucher2
import app.history.mapper.VoucherMapper
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.dranoToExternalPairToJson
import app.util.moveGroupV2ToJson
import app.util.redeemVoucherToJson
import com.eldarel.common.model.network.request.RequestDranoToExternalPair
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.request.RequestRedeemVoucher
import com.eldarel.common.model.network.response.DranoToTransactionResponseV2
import com.eldarel.common.model.network.response.GeneralV2Response
import com.eldarel.common.model.network.response.ResponseDranoToExternalPair
import com.eldarel.common.model.network.response.ResponseGeneralV2
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.ResponseVoucherList
import com.eldarel.common.model.network.response.ResponseVoucherStackList
import com.eldarel.wallet.base.KoinBaseComponent
import retrofit2.Response

class DranoToRepo : KoinBaseComponent() {

    /**
     * Returns the Retrofit Response unchanged, so the caller has to check isSuccessful and the
     * body itself.
     */
    suspend fun listVouchers(cardId: String): Response<ResponseVoucherList> {
        return injectedService.getCardDranoTo(cardId = cardId)
    }

    suspend fun getEVouchersTransaction(
        cardId: String,
        page: Int,
        size: Int
    ): RequestState<ResponseV2<List<DranoToTransactionResponseV2>>> {
        // Any state other than Success is cast to NetworkState.Failed, so the caller only ever
        // sees Success or Failure.
        val result = stateNetworkCall({
            injectedService.getDranotoTransactionV2(cardId = cardId, page = page, limit = size)
        })
        return when (result) {
            is NetworkState.Success -> {
                RequestState.Success(result.value)
            }
            else -> {
                RequestState.Failure(result as NetworkState.Failed)
            }
        }
    }

    suspend fun pairExternalVoucher(
        mId: String,
        number: String
    ): Response<ResponseDranoToExternalPair> {
        val data = RequestDranoToExternalPair(mId, number)
        // The request is passed twice: once serialized through dranoToExternalPairToJson as the
        // first argument, and once as the body.
        return injectedService.getDranoToExternalCodes(data.dranoToExternalPairToJson(), body = data)
    }

    suspend fun getStackVouchers(
        cardId: String?,
        groupId: String,
        stackType: String?,
        isAvailable: Boolean?,
        page: Int,
        size: Int
    ): RequestState<ResponseVoucherStackList> {
        // A null cardId selects the group-wide stack endpoint; otherwise the card-scoped endpoint
        // is used with the same paging and filter arguments. In both branches isAvailable is sent
        // as the archived parameter.
        val result = if (cardId == null) {
            stateNetworkCall({
                injectedService.getVoucherStack(
                    eGiftMasterId = groupId,
                    status = stackType,
                    page = page,
                    perPage = size,
                    archived = isAvailable
                )
            })
        } else {
            stateNetworkCall({
                injectedService.getObviLorStack(
                    cardId = cardId,
                    eGiftMasterId = groupId,
                    status = stackType,
                    page = page,
                    perPage = size,
                    archived = isAvailable
                )
            })
        }
        return when (result) {
            is NetworkState.Success -> {
                RequestState.Success(result.value)
            }
            else -> {
                RequestState.Failure(result as NetworkState.Failed)
            }
        }
    }

    /**
     * Returns null in two cases: when a successful response has no data, or when the state is
     * neither Success nor Failed. The caller therefore has to handle null separately from Failure.
     */
    suspend fun getVoucherDetail(
        voucherId: String,
        voucherCode: String,
        cardNumber: String?
    ): DranoToResult? {
        val result = stateNetworkCall({
            injectedService.getDranoToDetail(mId = voucherId, number = voucherCode)
        })
        return when (result) {
            is NetworkState.Success -> {
                val dranoTo = result.value.data ?: return null
                // The cached card is looked up only for a non-blank number. For example, "" or "
                // " skip the database, and the mapper receives a null cardDetail.
                val cardDetail = if (!cardNumber.isNullOrBlank()) {
                    cacheDatabase.cardDetailDao2.getByNumber(cardNumber)
                } else {
                    null
                }
                val voucher = VoucherMapper.toVoucher(dranoTo, cardDetail)
                DranoToResult.Success(voucher)
            }
            is NetworkState.Failed -> {
                DranoToResult.Failure(result)
            }

            else -> null
        }
    }

    /**
     * Lets getVoucherDetail return either a mapped Voucher2 or the network failure, without
     * wrapping the failure in an exception.
     */
    sealed class DranoToResult {
        class Success(val result: Voucher2) : DranoToResult()
        class Failure(val error: NetworkState.Failed) : DranoToResult()
    }

    suspend fun moveGroup(request: RequestMoveGroupV2): Response<GeneralV2Response> {
        // As with pairing, the request is serialized for the first argument and also sent as the
        // body.
        return injectedService.moveWallets(request.moveGroupV2ToJson(), body = request)
    }

    suspend fun deleteVoucher(voucherId: String): ApiResult<ResponseGeneralV2> {
        return when (val result = stateNetworkCall({
            injectedService.deleteDranoTo(id = voucherId)
        })) {
            is NetworkState.Success -> {
                // The cached vouchers are removed only after the server delete succeeds, so a
                // failed call leaves the local cache unchanged.
                cacheDatabase.cardStore.deleteVouchersOfWallets(listOf(voucherId))
                ApiResult.ApiSuccess(result.value)
            }
            else -> {
                ApiResult.ApiFailure(result as NetworkState.Failed)
            }
        }
    }

    suspend fun redeem(
        mId: String,
        number: String,
        cashierCode: String?,
        billNumber: String?,
        amount: String?
    ): ApiResult<Boolean> {
        // Blank strings become null, so a bill number of " " is sent as null rather than as
        // whitespace.
        val redeemBillId = billNumber?.takeIf { it.isNotBlank() }
        val redeemAmount = amount?.takeIf { it.isNotBlank() }
        val data = RequestRedeemVoucher(
            number,
            mId,
            cashierCode,
            redeemBillId,
            redeemAmount
        )
        val response = stateNetworkCall({
            injectedService.redeemDranoTo(data.redeemVoucherToJson(), requestRedeemVoucher = data)
        })
        // The response body is discarded, and success is reported only as true.
        return if (response is NetworkState.Success) {
            ApiResult.ApiSuccess(true)
        } else {
            ApiResult.ApiFailure(response as NetworkState.Failed)
        }
    }
}
