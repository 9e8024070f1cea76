/*
 * Tracks list items picked on several screens and applies hide, move-to-default or delete requests
 * to the wallets behind them. Each screen's selection is kept per LayoutScreen and flattened into
 * the groups LiveData. The bulk actions gather the wallet ids of every selected item, call the
 * merchant wallet API off the main thread, update the card cache only after a successful response,
 * and report Loading, Success or Failure through a callback. A successful bulk action then clears
 * all selections and resets status.
 */
package app.card.ui2

import androidx.lifecycle.MutableLiveData
import app.carddetail.request.WalletItem
import app.carddetail.request.WalletListRepository
import app.history.mapper.RequestState
import app.home.LayoutScreen
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.networkStateCall
import app.util.moveGroupV2ToJson
import app.util.walletDeassociateToJson
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.selection.Selection as ItemSelection

/**
 * Subclasses provide the API and repository. The base class supplies the coroutine scope that
 * every request runs in.
 */
abstract class WalletSelectionViewModel : ScopedViewModel() {
    private val groups = MutableLiveData<List<WalletItem>>()
    private val status = MutableLiveData<Any?>()

    /**
     * Holds one selection per screen. A screen that reports again replaces its earlier entry
     * rather than adding to it.
     */
    private val selections = mutableMapOf<LayoutScreen, ItemSelection<WalletItem>>()

    abstract fun getMerchantWalletApi(): MerchantWalletApi

    abstract fun getRepository(): WalletListRepository

    fun getGroups(): MutableLiveData<List<WalletItem>> {
        return groups
    }

    fun putSelection(host: LayoutScreen, selected: ItemSelection<WalletItem>) {
        selections[host] = selected
        // Rebuilds groups from every screen's selection. For example, screen A with 2 items and
        // screen B with 1 give 3 items; putting an empty selection for A then leaves 1. This uses
        // setValue, so the caller must be on the main thread.
        groups.setValue(selections.values.flatten())
    }

    fun hasSelection(): Boolean {
        // A null groups value counts as zero, so this returns false before any selection is put.
        return (groups.value?.size ?: 0) > 0
    }

    fun hideSelected(callback: (RequestState<Boolean>) -> Unit) {
        // Each selected item can contribute several wallet ids. Ids are appended in order and
        // duplicates are kept.
        val ids = selections.values.flatten()
        val value = mutableListOf<String>()
        ids.forEach {
            value.addAll(it.walletIds)
        }
        return hideGroups(value) {
            // Selection is cleared only on Success, before the caller sees it. Loading and Failure
            // pass through with the selection still in place.
            if (it is RequestState.Success) {
                clearSelection()
            }
            callback(it)
        }
    }

    fun hideGroups(selection: List<String>, callback: (RequestState<Boolean>) -> Unit) {
        launchMoveGroup(RequestMoveGroupV2.GroupStatus.HIDE, selection, callback)
    }

    private fun launchMoveGroup(
        action: RequestMoveGroupV2.GroupStatus,
        selection: List<String>,
        callback: (RequestState<Boolean>) -> Unit
    ) {
        // Network and cache work runs on IO. Every callback is posted back to Main, which is where
        // clearSelection's setValue calls must run.
        scope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                callback(RequestState.Loading)
            }
            val request = RequestMoveGroupV2(selection, action.value)
            // Cached wallets are flagged as hidden only when moved to the hidden group
            val archived = when (action) {
                RequestMoveGroupV2.GroupStatus.HIDE -> true
                RequestMoveGroupV2.GroupStatus.DEFAULT -> false
            }
            // Only the Success and Failed states lead to a final callback after Loading.
            val state = networkStateCall {
                getMerchantWalletApi().moveWallets(
                    request.moveGroupV2ToJson(),
                    body = request
                )
            }
            if (state is NetworkState.Success) {
                // The cache changes only after the server accepts the move, so a failed request
                // leaves cached archive flags as they were.
                getRepository()
                    .cacheDatabase
                    .cardStore
                    .setCardsArchived(
                        selection,
                        archived
                    )
                launch(Dispatchers.Main) {
                    callback(RequestState.Success(true))
                }
            } else if (state is NetworkState.Failed) {
                launch(Dispatchers.Main) {
                    callback(RequestState.Failure(state))
                }
            }
        }
    }

    /**
     * Works like hideSelected, but the gathered ids go to the default group, which clears their
     * archived flag in the cache.
     */
    fun moveSelectedToDefault(callback: (RequestState<Boolean>) -> Unit) {
        val ids = selections.values.flatten()
        val value = mutableListOf<String>()
        ids.forEach { value.addAll(it.walletIds) }
        return moveGroupToDefault(value) {
            if (it is RequestState.Success) {
                clearSelection()
            }
            callback(it)
        }
    }


    fun moveGroupToDefault(selection: List<String>, callback: (RequestState<Boolean>) -> Unit) {
        launchMoveGroup(RequestMoveGroupV2.GroupStatus.DEFAULT, selection, callback)
    }


    fun deleteWallet(callback: (RequestState<Boolean>) -> Unit) {
        val ids = selections.values.flatten()
        val value = mutableListOf<String>()
        ids.forEach { value.addAll(it.walletIds) }
        return deleteWallets(value) {
            if (it is RequestState.Success) {
                clearSelection()
            }
            callback(it)
        }
    }


    fun deleteWallets(
        selection: List<String>,
        callback: (RequestState<Boolean>) -> Unit
    ) {
        // Unlike the move actions, Loading is delivered synchronously on the caller's thread
        // before the IO work starts.
        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val request = RequestWalletDeassociate(selection)

            val results = networkStateCall {
                getMerchantWalletApi().deleteWallets(
                    request.walletDeassociateToJson(),
                    body = request
                )
            }

            if (results is NetworkState.Success) {
                // The cached cards of the given wallets are removed only after the delete call
                // succeeds.
                getRepository()
                    .cacheDatabase
                    .cardStore
                    .deleteCardsOfWallets(selection)
                launch(Dispatchers.Main) {
                    callback(RequestState.Success(true))
                }
            } else if (results is NetworkState.Failed) {
                launch(Dispatchers.Main) {
                    callback(RequestState.Failure(results))
                }
            }
        }
    }


    /**
     * Must run on the main thread because of setValue. The success paths above call it from
     * callbacks that are posted to Main.
     */
    fun clearSelection() {
        selections.clear()
        groups.setValue(emptyList())
        status.setValue(null)
    }

    fun getStatus(): MutableLiveData<Any?> {
        return status
    }
}
