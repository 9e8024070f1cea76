/*
 * Loads the vouchers of one card in the background and publishes the outcome through vouchers as a
 * RequestState. It emits Loading first, then Success with mapped Voucher objects or Failure
 * wrapping the network result.
 */
package app.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.carddetail.request.DranoToRepo
import app.history.mapper.RequestState
import app.network.NetworkState
import app.network.stateNetworkCall
import app.cache.mapper.VoucherMapper
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiStackVoucherViewModel(
    val cardId: String
): ScopedViewModel() {

    val repository = DranoToRepo()

    private val _vouchers = MutableLiveData<RequestState<List<Voucher>>>()
    val vouchers: LiveData<RequestState<List<Voucher>>> get() = _vouchers

    /**
     * The first fetch starts as soon as the view model is constructed, so observers get a state
     * without calling refresh themselves.
     */
    init {
        refresh()
    }

    fun refresh() {
        // postValue is used rather than setValue because this block runs on the IO dispatcher, off
        // the main thread. Any result other than Success or Failed leaves Loading as the last
        // posted value.
        scope.launch(Dispatchers.IO) {
            _vouchers.postValue(RequestState.Loading)
            val response = stateNetworkCall { repository.listVouchers(cardId) }
            if (response is NetworkState.Success) {
                // Each response item is mapped with its list position, so the first voucher gets
                // index 0, the second 1, and so on.
                val data = response.value.vouchers.mapIndexed { index, voucherResponse ->
                    VoucherMapper.toVoucher(voucherResponse, false, index)
                }
                _vouchers.postValue(RequestState.Success(data))
            } else if (response is NetworkState.Failed) {
                _vouchers.postValue(RequestState.Failure(response))
            }
        }
    }

}
