package com.eldarel.wallet.ui.home.detail

import androidx.lifecycle.LiveDataScope
import com.eldarel.common.model.network.request.MoveGroupRequest
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.response.GeneralV2Response
import com.eldarel.common.model.network.response.PrireTraDetailResponse
import app.carddetail.request.CardDetailRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import org.koin.core.component.inject
import app.util.moveGroupV2ToJson

class CardDetailViewModel : BaseMemberActionHandler() {

	private val repository: CardDetailRepo by inject()
	private val detailSource: MerchantWalletApi by inject()

	var markedPaidMembership = false

	/**
	 * Callback runs on Main twice: a start notice before the request, then the result after the
	 * wallets refresh.
	 */
	private suspend fun moveGroupCoroutine(
		scope: CoroutineScope,
		groupId: String,
		vis: MoveGroupRequest.Visibility,
		callback: (NetworkState<GeneralV2Response>) -> Unit
	) {
		scope.launch(Dispatchers.Main) {
			moveGroupStartCallback(callback)
		}

		val request = RequestMoveGroupV2(listOf(groupId), vis.value)

		val result = stateNetworkCall {
			detailSource.moveWallets(request.moveGroupV2ToJson(), request = request)
		}

		// Runs before the result is posted, so the callback fires only after the refresh.
		repository.refreshWallets()

		scope.launch(Dispatchers.Main) {
			moveGroupResultNotifier(callback, result)
		}

		// Any visibility other than HIDE marks the group as not hidden.
		val hideStatus = MoveGroupRequest.Visibility.HIDE == vis

		// The local hidden flag is written after the refresh and after the result is posted.
		repository.database().walletDao().updateHiddenStatus(listOf(groupId), hideStatus)
	}

	private suspend fun promotionResponseHandler(
		scope: LiveDataScope<PrireTraDetailResponse>, collectionIds: List<String>?
	) {
		if (!collectionIds.isNullOrEmpty()) {

		} else {

		}
	}

	private suspend fun dismissErrorCallback(
		dismissCallback: (() -> Unit)?
	) {
		dismissCallback?.invoke()
	}
}
