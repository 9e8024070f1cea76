/*
 * Builds the perk list for a card by merging the cached daily rewards with vouchers from a network
 * call, and sends reward claims to the service. listVoucher recomputes whenever the voucher
 * network state, the cached card's daily rewards or currentVoucherListLiveData changes. A
 * non-empty current list replaces the merged list. claimReward takes its ids from the locally
 * cached card detail, reports Loading, calls the service on the IO dispatcher, and on success
 * calls requestCardDetail before posting the result on the main thread.
 */
package obvilor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.provideCardDetailModel
import com.eldarel.common.model.network.request.ClaimRewardRequest
import com.eldarel.common.model.network.response.ResponseJallaVo
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CardSubscription.DailyRewards
import app.util.claimRewardToJson as toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.combineLiveData
import app.cache.mapper.VoucherMapper
import androidx.lifecycle.viewModelScope
import app.network.NetworkState
import app.network.stateNetworkCall as safeApiCall
import rewards.PerkItem
import app.history.mapper.RequestState

class ObviLorViewModel: BaseCardDetailFragment.BaseViewModel() {

    private val dataSource: CardDetailRepo by provideCardDetailModel()
    private val voucherList = dataSource.getVoucherList()
    private val claimRewardResult = MutableLiveData<List<ResponseJallaVo>?>()
    private val currentVoucherListLiveData = MutableLiveData<List<PerkItem>?>()

    /**
     * Yields null when there is no cached card or subscription, and then no rewards are listed.
     */
    private val dailyRewardsLiveData: LiveData<List<DailyRewards>?> = dataSource.getLocalCardDetail()
            .map { it?.cardSubscription?.dailyRewards }

    /**
     * Rewards come first, then vouchers in network order. For example, two unclaimed rewards on an
     * active subscription plus three vouchers give five items, with the vouchers indexed 0 to 2.
     */
    val listVoucher = combineLiveData(voucherList, dailyRewardsLiveData, currentVoucherListLiveData) { state, rewards, currentList ->

        if(!currentList.isNullOrEmpty())
            return@combineLiveData currentList
        else {
            val lst = arrayListOf<PerkItem>()
            rewards?.forEach { reward ->
                val cardDetail = dataSource.getLocalCardDetail().value
                // Any status other than exactly "active" leaves out every reward, claimed or not.
                val subscriptionStatus = cardDetail?.cardSubscription?.status
                if (subscriptionStatus == "active" && !reward.isClaimed)
                    lst.add(PerkItem.Reward(reward))
            }
            (state as? NetworkState.Success)?.value?.vouchers
                    ?.mapIndexed { index, voucher -> VoucherMapper.toVoucher(voucher, false, index) }
                    ?.forEach { voucher -> lst.add(PerkItem.Egift(voucher)) }

            lst
        }
    }


    fun claimReward(reward: PerkItem.Reward, callback: (RequestState<List<ResponseJallaVo>>) -> Unit) {

        val subscriptionId = reward.value.subscriptionId
        val subscriptionDirectRewardId = reward.value.subscriptionDirectRewardId

        val cardDetail = dataSource.getLocalCardDetail().value
        val cardId = cardDetail?.card?.cardId

        // All three ids are required. If one is missing, the call fails at once without sending
        // Loading, and the message lists each value.
        if(cardId == null || subscriptionId == null || subscriptionDirectRewardId == null) {
            val errorMessage = "parameters is Null\n" +
                    "cardId = $cardId\n" +
                    "subscriptionId = $subscriptionId\n" +
                    "subscriptionDirectRewardId = $subscriptionDirectRewardId"

            return callback(RequestState.Failure(NetworkState.Failed.Message(errorMessage)))
        }

        callback.invoke(RequestState.Loading)
        viewModelScope.launch(Dispatchers.IO) {

            val request = ClaimRewardRequest(cardId, subscriptionId, subscriptionDirectRewardId)

            val result = safeApiCall {
                dataSource.injectedService.jallaVo(request.toJson(), body = request)
            }

            // Any other state sends nothing more to the callback after Loading.
            when(result) {
                is NetworkState.Success -> {
                    requestCardDetail()
                    launch(Dispatchers.Main) {  callback.invoke(RequestState.Success(result.value.data)) }
                }
                is NetworkState.Failed -> {
                    launch(Dispatchers.Main) { callback.invoke(RequestState.Failure(result)) }
                }
                else -> {}
            }
        }
    }

}
