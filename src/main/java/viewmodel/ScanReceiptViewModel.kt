package viewmodel

import androidx.lifecycle.LiveData
import app.carddetail.request.provideCardDetailLiveData
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.history.mapper.ScanToEarn
import app.history.mapper.toScanToEarn
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.repo.QRRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.PosQrContent

/**
 * Scan to earn (ScanReceiptFragment): a scanned or typed receipt code is
 * sent for the open card (the card detail scope's) and answered with its reward.
 */
class ScanReceiptViewModel : ScopedViewModel() {

    val cardDetail: LiveData<CardDetail> by provideCardDetailLiveData()

    private val repository = QRRepo()

    /** Loading first, then Success or Failure on the main thread. */
    fun redeem(code: PosQrContent, callback: (RequestState<ScanToEarn>) -> Unit) {
        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val result = repository.scanPosQR(code.value, cardDetail.value?.number)
            launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> callback(RequestState.Success(result.result.data.toScanToEarn()))
                    is ApiResult.ApiFailure -> callback(RequestState.Failure(result.error))
                }
            }
        }
    }
}
