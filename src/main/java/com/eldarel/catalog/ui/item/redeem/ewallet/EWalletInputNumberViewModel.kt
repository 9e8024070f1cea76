/*
 * Drives an e-wallet top-up number entry screen. It exposes redeem info, item detail, loading
 * state and saved phone history as flows, and turns the chosen number into an Effect through
 * checkEWalletNew. redeemInfo feeds items, validation and isLoading, while itemDetailResult
 * supplies the item that the check uses. setPhoneNumber must run first, and itemDetailResult must
 * hold a Success, or the check returns without calling back. Products that need account validation
 * are checked remotely on IO and answered on Main; other products get their request effect at
 * once.
 */
package com.eldarel.catalog.ui.item.redeem.ewallet

import app.redeem.datapackage.AdapterItem
import app.carddetail.request.scopeCardDetail
import app.catalog.CatalogRepo
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import com.eldarel.wallet.model.PhoneNumber
import app.history.mapper.ApiResult as ProcessState
import androidx.lifecycle.viewModelScope
import item.redeem.RedeemContract
import app.catalog.item.ItemUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.NetworkState
import app.wallet.RedeemInfo
import model.detail.ItemDetailRequest

class EWalletInputNumberViewModel(
    private val request: ItemDetailRequest
) : ScopedViewModel(), RedeemContract {

    /**
     * Outcomes passed to the checkEWalletNew callback; Loading is sent only before a remote
     * account check.
     */
    sealed class Effect {
        object Loading : Effect()
        data class RequestEWallet(
            val item: ItemDetail,
            val phoneNumber: String,
            val customerName: String? = null,
            val minTopUp: Double? = null,
            val topUpLimit: Double? = null
        ) : Effect()
        class Error(val error: NetworkState.Failed) : Effect()
        data class UserNotExist(val name: String?) : Effect()
    }

    private val repository: CatalogRepo by scopeCardDetail().inject()

    /**
     * Shared while collected, starting at Idle, so isLoading stays true until the repository
     * emits.
     */
    private val redeemInfo = repository.observeRedeemInfo(request.categoryId)
        .map { state -> state.map { RedeemInfo.fromResponse(it.data) } }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            NetworkState.Idle
        )

    val items = redeemInfo
        .map {
            // Yields null until redeem info succeeds and the repository holds card detail;
            // external redeem entries are then dropped from the list.
            if (it !is NetworkState.Success || repository.cardDetail.value == null) {
                null
            } else {
                it.value.filter { x -> x !is RedeemInfo.ExternalRedeemInfo }
            }
        }

    /**
     * Started eagerly, so the mapping runs from creation and subscribers first see EmptyState.
     */
    val validation = redeemInfo
        .map(ItemUiState.Companion::mapState)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ItemUiState.EmptyState
        )

    /**
     * Last number given to setPhoneNumber; while null, checkEWalletNew does nothing.
     */
    private val phoneNumber = MutableStateFlow<PhoneNumber?>(null)

    /**
     * Cold flow, so each new collector calls loadUser again.
     */
    val user = flow {
        emit(loadUser())
    }

    val phoneInputHistoryList = flow {
        emit(loadInputHistory())
    }

    /**
     * Wraps each saved history entry as a PackageItem for the adapter; an empty history maps to an
     * empty list.
     */
    val phoneHistoryItems = phoneInputHistoryList
        .map {
            when {
                it.isEmpty() -> listOf()
                else -> it.map { x -> AdapterItem.PackageItem(x) }
            }
        }
        .distinctUntilChanged()

    val itemDetailResult = repository.observeItemDetailRequest(request)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            NetworkState.Idle
        )

    /**
     * True while either source is still Idle; once both have emitted Success or Failed, it becomes
     * false.
     */
    val isLoading = itemDetailResult.combine(redeemInfo) { a, b ->
        a is NetworkState.Idle || b is NetworkState.Idle
    }

    /** Saves a number whose account was confirmed, so the screen offers it next time. */
    private fun savePhoneHistory(entry: PhoneHistoryEntity) {
        // The database is resolved from Koin on each call, and the insert runs on IO without being
        // awaited.
        viewModelScope.launch(Dispatchers.IO) { getKoin().get<CacheDatabase>().inputHistoryDao.insert(entry) }
    }

    fun setPhoneNumber(number: PhoneNumber?) {
        phoneNumber.value = number
    }

    /**
     * Picks the request effect for the current item and number, asking the provider first when the
     * product needs account validation.
     */
    fun checkEWalletNew(callback: (Effect) -> Unit) {
        val response = itemDetailResult.value
        val item = (response as? NetworkState.Success)?.value?.data
        val number = phoneNumber.value
        // This return sends no callback at all, not even Loading.
        if (item == null || number == null) return
        val phone = number.number
        // Products that require account validation are checked against the provider first
        if (item.item.eWalletInfo?.accountValidation == true) {
            val productCode = item.item.eWalletInfo?.productCode
            // A missing or blank product code fails before Loading is sent.
            if (productCode.isNullOrBlank()) {
                callback(Effect.Error(NetworkState.Failed.Message("E-Wallet product is not valid")))
                return
            }
            callback(Effect.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                val result = repository.checkEWalletAccount(productCode, phone)
                // Switches back to Main so the callback runs on the main thread.
                withContext(Dispatchers.Main) {
                    when (result) {
                        is ProcessState.ApiSuccess -> {
                            if (result.result.success == true) {
                                savePhoneHistory(entry = PhoneHistoryEntity(number))
                                var name = result.result.name
                                // A blank provider name falls back to the phone number, e.g. name
                                // "" with phone 0812 gives customerName 0812.
                                if (name.isNullOrBlank()) name = phone
                                val min = result.result.minTopUp?.amount ?: 0.0
                                // A provider minimum of 0 or none falls back to the variant's
                                // minTopUp; 10000.0 from the provider is used as is.
                                val minTopUp = if (min > 0) min else item.variant?.minTopUp
                                val topUpLimit = result.result.authorization?.spendLimitAmount
                                callback(
                                    Effect.RequestEWallet(
                                        item = item,
                                        phoneNumber = phone,
                                        customerName = name,
                                        minTopUp = minTopUp,
                                        topUpLimit = topUpLimit
                                    )
                                )
                            } else {
                                // A failed lookup reports the item's input field as the name, not
                                // the phone number.
                                callback(Effect.UserNotExist(name = item.item.input))
                            }
                        }

                        else -> {
                            callback(Effect.Error((result as ProcessState.ApiFailure).error))
                        }
                    }

                }
            }
        } else {
            // Without validation, the number is saved right away and the effect is sent
            // synchronously.
            savePhoneHistory(entry = PhoneHistoryEntity(number))
            callback(
                Effect.RequestEWallet(
                    item = item,
                    phoneNumber = phone,
                    customerName = null,
                    minTopUp = item.variant?.minTopUp,
                    topUpLimit = null
                )
            )
        }
    }
}
