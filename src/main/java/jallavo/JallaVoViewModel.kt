/*
 * Holds the reward-claim form for one card as state flows (chosen partner, code, value) and
 * derives a single validity flag from them. jallaVo and getPurchaseLocation each report Loading
 * right away, call the repository on the IO dispatcher, and then deliver Success or Failure to the
 * caller's callback on the Main dispatcher. getPurchaseLocation also fills optionsFlow with the
 * partners it receives.
 */
package jallavo

import app.carddetail.request.RewardRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.NetworkState
import app.prefs2.WalletPrefs
import com.eldarel.common.model.network.request.JallaVoRequest
import com.eldarel.common.model.network.response.JallaVoResponse
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class JallaVoViewModel(val cardId: String) : ScopedViewModel() {

    private val repository = RewardRepo()
    private val walletPrefs = WalletPrefs(this.app)

    val optionsFlow = MutableStateFlow(listOf<RewardPartner>())
    val selectedOptionFlow = MutableStateFlow<RewardPartner?>(null)
    val codeFlow = MutableStateFlow<String?>(null)
    val valueFlow = MutableStateFlow<String?>(null)

    /**
     * Stays false until a partner is chosen and the code is non-blank. For Alfamart, any non-blank
     * value passes. For other partners, the value must parse as a number of at least 1, so "0.5"
     * and "abc" fail and "1" passes. It starts eagerly, so .value can be read at any time.
     */
    val isInputValid : StateFlow<Boolean> = combine(
        selectedOptionFlow, codeFlow, valueFlow
    ) { option, code, value ->
        val isValid = when(option) {
            is RewardPartner.AlfamartOption -> {
                !value.isNullOrBlank()
            }
            else -> {
                val amount = value?.toDoubleOrNull()
                amount != null && amount >= 1
            }
        }

        option != null && !code.isNullOrBlank() && isValid
    }.stateIn(scope, SharingStarted.Eagerly, false)

    fun jallaVo(callback: (RequestState<JallaVoResponse>) -> Unit) {
        if (cardId.isBlank() || !isInputValid.value) {
            callback(RequestState.Failure(NetworkState.Failed.Message("Invalid claim rewards request")))
            return
        }
        // call api.
        callback(RequestState.Loading)

        val option = selectedOptionFlow.value!!
        val code = codeFlow.value!!
        val value = valueFlow.value!!

        // Alfamart sends the value as a transaction string with no amount. Other partners send it
        // as a parsed amount with no transaction.
        val isAlfa = option is RewardPartner.AlfamartOption
        val newValue = if (!isAlfa) value.toDouble() else null
        val newTransaction = if (isAlfa) value else null

        scope.launch(Dispatchers.IO) {
            val request = JallaVoRequest(option.getPartnerName(), code, newTransaction, newValue)
            val response = repository.jallaVo(cardId, request)
            // Switches back to Main so the callback runs on the main thread.
            launch(Dispatchers.Main) {
                val state = if (response is ApiResult.ApiSuccess) {
                    RequestState.Success(response.result)
                } else {
                    // Any result that is not ApiSuccess is cast to ApiFailure.
                    RequestState.Failure((response as ApiResult.ApiFailure).error)
                }
                callback(state)
            }
        }
    }

    fun getPurchaseLocation(callback: (RequestState<List<RewardPartner>>) -> Unit) {
        if (cardId.isBlank()) {
            callback(RequestState.Failure(NetworkState.Failed.Message("Invalid card id")))
            return
        }
        callback(RequestState.Loading)

        scope.launch(Dispatchers.IO) {
            val response = repository.getPurchaseLocation(cardId)
            launch(Dispatchers.Main) {
                if (response is ApiResult.ApiSuccess) {
                    // The callback receives the same list that is now stored in optionsFlow.
                    optionsFlow.value = response.result
                    callback(RequestState.Success(optionsFlow.value))
                } else {
                    callback(RequestState.Failure((response as ApiResult.ApiFailure).error))
                }
            }
        }
    }

    fun isJallaVoWelcomeShown() : Boolean {
        return walletPrefs.isJallaVoWelcomeShown()
    }
}
