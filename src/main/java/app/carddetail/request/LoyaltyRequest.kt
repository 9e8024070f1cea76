package app.carddetail.request

import app.network.NetworkState
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The loyalty of one card detail, as [SpecialFlatMapLatest] requests it. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun CardDetailRepo.LoyaltyRequest(detail: ResponseCardDetail?): Flow<NetworkState<ResponseV2<ResponseCardLoyalty>>> =
    flow { with(SpecialFlatMapLatest(this@LoyaltyRequest)) { invoke(detail) } } as Flow<NetworkState<ResponseV2<ResponseCardLoyalty>>>
