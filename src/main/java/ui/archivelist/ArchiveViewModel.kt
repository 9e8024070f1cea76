/*
 * Provides paged lists of wallet cards and vouchers and deletes selected wallets. A Koin-injected
 * WalletListRepository, given this view model's scope and true, supplies both pagers at
 * construction. The same repository serves the WalletSelectionViewModel overrides. deleteCards
 * reports Loading at once and sends a deassociate request on the IO dispatcher. It logs analytics
 * for the request and its outcome, clears cached cards after a successful card deletion, and then
 * reports the result on the main thread.
 */
package ui.archivelist

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.card.ui2.WalletSelectionViewModel
import app.livedata.Listing
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import app.util.AnalyticsTracker
import app.util.walletDeassociateToJson
import app.carddetail.request.WalletItem
import app.carddetail.request.WalletListRepository
import app.history.mapper.RequestState
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.common.model.network.response.ResponseCardList
import com.eldarel.common.model.network.response.ResponseVoucherList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ArchiveViewModel : WalletSelectionViewModel() {
    private val walletApi: MerchantWalletApi by inject()

    /**
     * The lazy delegate first resolves inside init, when the pagers are built.
     */
    private val archiveRepository: WalletListRepository by inject {
        parametersOf(viewModelScope, true)
    }

    override fun getMerchantWalletApi(): MerchantWalletApi = walletApi

    override fun getRepository(): WalletListRepository = archiveRepository


    val cardsPager: Listing<WalletItem.CardItem, ResponseCardList>
    val vouchersPager: Listing<WalletItem.VoucherItem, ResponseVoucherList>

    /**
     * Each Listing is created once here, so every consumer shares one pager per item type.
     */
    init {
        cardsPager = archiveRepository.getTransactionPager(WalletItem.ItemType.Card)

        vouchersPager = archiveRepository.getTransactionPager(WalletItem.ItemType.Voucher)
    }

    fun deleteCards(
        type: WalletItem.ItemType,
        selection: List<String>,
        callback: (RequestState<Boolean>) -> Unit
    ) {
        // Loading reaches the caller synchronously, before the coroutine starts.
        callback(RequestState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val walletAssociate = RequestWalletDeassociate(selection)
            val result = networkStateCall {
                walletApi.deleteWallets(
                    walletAssociate.walletDeassociateToJson(),
                    body = walletAssociate
                )
            }

            // The request event is logged whatever the outcome. For example, deleting two vouchers
            // logs remove_e_voucher_request and then remove_e_voucher_success or
            // remove_e_voucher_failed, each with both ids.
            val event = when (type) {
                WalletItem.ItemType.Card -> "remove_card_request"
                WalletItem.ItemType.Voucher -> "remove_e_voucher_request"
            }
            AnalyticsTracker.getInstance()
                .logEvent(event, bundleOf("wallet_ids" to selection))
            if (result is NetworkState.Success) {
                val logEvent = when (type) {
                    WalletItem.ItemType.Card -> "remove_card_success"
                    WalletItem.ItemType.Voucher -> "remove_e_voucher_success"
                }
                AnalyticsTracker.getInstance()
                    .logEvent(logEvent, bundleOf("wallet_ids" to selection))
                // Only card deletions touch the local cache; voucher deletions leave it unchanged.
                if (type == WalletItem.ItemType.Card) {
                    archiveRepository.cacheDatabase.cardStore.deleteCardsOfWallets(selection)
                }
                // A child coroutine on Main delivers the callback, so UI code can handle it
                // directly.
                launch(Dispatchers.Main) {
                    callback(RequestState.Success(true))
                }
            } else if (result is NetworkState.Failed) {
                val logEvent = when (type) {
                    WalletItem.ItemType.Card -> "remove_card_failed"
                    WalletItem.ItemType.Voucher -> "remove_e_voucher_failed"
                }
                AnalyticsTracker.getInstance()
                    .logEvent(logEvent, bundleOf("wallet_ids" to selection))
                launch(Dispatchers.Main) {
                    callback(RequestState.Failure(result))
                }
            }
        }
    }
}
