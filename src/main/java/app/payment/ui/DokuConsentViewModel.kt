/*
 * Loads one card's locally stored detail into a state flow, derives the name and contact to show
 * from it, and sends a link-account request for that card. The flow is started eagerly so
 * linkAccount can read its current value directly. Callers get Loading, then Success or Failure,
 * through a callback.
 */
package app.payment.ui

import com.eldarel.common.model.network.request.QrisLinkAccountRequest
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.NetworkState
import org.koin.core.component.inject
import app.policy.PolicyTextRenderer
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.QrisRepo
import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult.ApiSuccess
import app.history.mapper.RequestState
import app.repo.user.UserRepo

class DokuConsentViewModel(private val cardNumber: String) : ScopedViewModel(), PolicyTextRenderer {

    private val qrisRepo = QrisRepo()

    private val repo: UserRepo by inject()

    private val cardDetailSource = CardDetailRepo(cardNumber)
    /**
     * Collection starts at construction with null as the first value, so linkAccount reports
     * "Invalid card id" if it is called before the local detail has arrived.
     */
    private val cardDetailState: StateFlow<CardDetail?> =
        cardDetailSource.getLocalCardDetailFlow().stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null,
        )

    // Name and contact shown on the consent screen: loyalty customer first, then card user, then stored user
    val cardInfoFlow: Flow<Pair<String, String>> =
        cardDetailState.filterNotNull().map {
            // The login method decides which contact is shown: "email" selects the email chain,
            // and any other value selects the phone chain.
            val type = app.getLoginMethod()
            val cust  = it.loyalty?.customer
            val u     = it.user
            val uDisk = repo.getUser()
            // Blank values fall through to the next source. If the stored user's value is also
            // blank or null, "-" is shown; for example, a blank loyalty name, a null user name and
            // an empty stored name give "-".
            val name = (
                cust?.name?.takeIf { s -> s.isNotBlank() }
                    ?: u?.name.takeIf { s -> !s.isNullOrBlank() }
                    ?: uDisk?.name
                ).takeUnless { s -> s.isNullOrBlank() } ?: "-"
            val contact = (if (type == "email") {
                (cust?.email?.takeIf { s -> s.isNotBlank() }
                    ?: u?.email.takeIf { s -> !s.isNullOrBlank() }
                    ?: uDisk?.email)
            } else {
                (cust?.phone?.takeIf { s -> s.isNotBlank() }
                    ?: u?.phone.takeIf { s -> !s.isNullOrBlank() }
                    ?: uDisk?.phone)
            }).takeUnless { s -> s.isNullOrBlank() } ?: "-"
            name to contact
        }

    fun linkAccount(callback: (RequestState<Unit>) -> Unit) {
        val cardIdValue = cardDetailState.value?.card?.maskedId
        if (cardIdValue.isNullOrBlank()) {
            callback(RequestState.Failure(NetworkState.Failed.Message("Invalid card id")))
            return
        }
        callback(RequestState.Loading)
        // The request runs on the IO dispatcher, and the callback is posted back on Main so
        // callers can update the UI directly.
        viewModelScope.launch(Dispatchers.IO) {
            val requestResult = qrisRepo.linkAccount(QrisLinkAccountRequest(cardIdValue))
            launch(Dispatchers.Main) {
                when (requestResult) {
                    is ApiSuccess -> callback(RequestState.Success(Unit))
                    else -> callback(RequestState.Failure((requestResult as ApiFailure).error))
                }
            }
        }
    }
}
