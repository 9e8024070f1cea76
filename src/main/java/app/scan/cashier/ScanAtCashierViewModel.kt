/*
 * Runs the scan-at-cashier requests: checking a terminal ID and parsing a scanned QR code, each
 * built from fields of useAtCashier and sent through QRRepo. Both methods follow one pattern:
 * report Loading at once on the caller's thread, run the repository call on the IO dispatcher,
 * then switch to Main to report Success or Failure through the same callback.
 */
package app.scan.cashier

import androidx.lifecycle.LiveData
import app.carddetail.request.provideCardDetailLiveData
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.MerchantWalletApi
import app.wallet.UseAtCashier
import com.eldarel.common.model.network.request.QRParseRequest
import com.eldarel.common.model.network.request.TerminalCheckRequest
import com.eldarel.common.model.network.response.QRParseResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.TerminalCheckResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.repo.QRRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ScanAtCashierViewModel(val useAtCashier: UseAtCashier) : ScopedViewModel() {
    private val terminalApi: MerchantWalletApi by inject()

    val cardDetail: LiveData<CardDetail> by provideCardDetailLiveData()

    val repository = QRRepo()

    fun checkTerminals(
        terminalId: String,
        callback: (RequestState<TerminalCheckResponse>) -> Unit
    ) {
        val pinRequest = TerminalCheckRequest(terminalId, useAtCashier.cardMaskedId)
        // Loading is sent synchronously before the coroutine starts, so the caller sees it before
        // any result.
        callback(RequestState.Loading)
        // Request runs on IO, the result is delivered on the main thread
        scope.launch(Dispatchers.IO) {
            val result = repository.checkTerminals(pinRequest)
            // Switching to Main lets the callback update the UI.
            launch(Dispatchers.Main) {
                // Only ApiSuccess and ApiFailure produce a callback; any other ApiResult leaves
                // the caller with Loading as its last state.
                if (result is ApiResult.ApiSuccess) {
                    callback(RequestState.Success(result.result))
                } else if (result is ApiResult.ApiFailure) {
                    callback(RequestState.Failure(result.error))
                }
            }
        }
    }

    fun parseQrCodeCashier(
        code: String,
        callback: (RequestState<ResponseV2<QRParseResponse>>) -> Unit
    ){
        // Unlike the terminal check, which sends the card's masked ID, this request pairs the code
        // with the distribution ID.
        val request = QRParseRequest(code, useAtCashier.distributionId)

        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO){
            val result = repository.parseQrCodeCashier(request)
            launch (Dispatchers.Main){
                if (result is ApiResult.ApiSuccess){
                    callback(RequestState.Success(result.result))
                } else if (result is ApiResult.ApiFailure){
                    callback(RequestState.Failure(result.error))
                }

            }

        }
    }
}
