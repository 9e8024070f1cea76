/*
 * Loads a merchant's value balances into observable state and submits cashier redemptions.
 * loadBalances runs on the IO dispatcher: it posts Loading, asks shopApi for "Inventory" redeem
 * info, keeps only ValueRedeemInfo entries, then posts Success or Failure. redeem reports through
 * a callback instead of LiveData, calling qrRepo on IO and handing the result back on Main. Both
 * flows run in viewModelScope, so they are cancelled with the view model.
 */
package app.cashier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldarel.wallet.datasource.repo.QRRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.redeemInfoToJson
import app.wallet.RedeemInfo
import com.eldarel.common.model.network.request.RedeemCashierRequest
import com.eldarel.common.model.network.request.RedeemInfoRequest
import com.eldarel.common.model.network.response.RedeemCashierResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UseAtCashierViewModel: BaseCardDetailFragment.BaseViewModel() {

    private val qrRepo = QRRepo()

    /**
     * Written with postValue rather than setValue because every write happens on an IO thread.
     */
    private val mutableBalances = MutableLiveData<RequestState<List<RedeemInfo.ValueRedeemInfo>>>()
    val balances: LiveData<RequestState<List<RedeemInfo.ValueRedeemInfo>>> = mutableBalances

    fun loadBalances(merchantId: String?, accessToken: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableBalances.postValue(RequestState.Loading)

            val request = RedeemInfoRequest(accessToken, merchantId, type = "Inventory")
            val result = stateNetworkCall {
                shopApi.getRedeemInfoV2(request.redeemInfoToJson(), body = request)
            }
            if (result is NetworkState.Success) {
                // Maps the response data to RedeemInfo items and drops every other subtype, so
                // observers see only value balances.
                val balances = RedeemInfo.fromResponse(result.value.data).filterIsInstance<RedeemInfo.ValueRedeemInfo>()
                mutableBalances.postValue(RequestState.Success(balances))
            } else if (result is NetworkState.Failed) {
                mutableBalances.postValue(RequestState.Failure(result))
            }
        }
    }

    fun redeem(redeemCashierRequest: RedeemCashierRequest, callback: (RequestState<RedeemCashierResponse>) -> Unit) {
        // Called on the caller's thread before the coroutine starts, so Loading always reaches the
        // callback before Success or Failure.
        callback.invoke(RequestState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            when (val result = qrRepo.redeem(redeemCashierRequest)) {
                is ApiResult.ApiSuccess -> {
                    // Runs as a child of the IO coroutine but on Main, so the callback can touch
                    // views; the failure branch does the same.
                    launch(Dispatchers.Main) {
                        callback.invoke(RequestState.Success(result.result))
                    }
                }
                is ApiResult.ApiFailure -> {
                    launch(Dispatchers.Main) {
                        callback.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }
    }
}
