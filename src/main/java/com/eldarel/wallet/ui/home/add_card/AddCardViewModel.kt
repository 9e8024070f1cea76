/*
 * Turns card, POS QR and referral lookups into RequestState callbacks for an add-card screen. Each
 * public method first reports Loading on the caller's thread. It then runs the repository call in
 * an IO coroutine in the view model's scope, and switches to the main dispatcher to send Success
 * or Failure. getCardDetail also sorts a fetched card into an AddCardState by comparing its
 * status, expiry and owner with the current user.
 */
package com.eldarel.wallet.ui.home.add_card

import app.carddetail.request.CardRepo2
import com.eldarel.wallet.datasource.repo.QRRepo
import app.history.mapper.ApiResult
import model.PosQrContent
import app.history.mapper.RequestState
import app.history.mapper.RequestState.Failure
import app.history.mapper.RequestState.Success
import app.history.mapper.ScanToEarn
import app.history.mapper.toScanToEarn
import app.repo.user.UserRepo
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class AddCardViewModel : ScopedViewModel(){

    private val userRepo: UserRepo by inject()
    /**
     * Both repositories are built directly, while userRepo is resolved through Koin injection.
     */
    private val cardRepo = CardRepo2()
    private val qrRepo = QRRepo()

    /**
     * The checks run in order, so a suspended card is reported as SUSPENDED even when it is
     * expired or owned by the current user.
     */
    fun getCardDetail(number: String, callback: (RequestState<AddCardState>) -> Unit) {
        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            when (val apiResult = cardRepo.getCardDetail(number)) {
                is ApiResult.ApiSuccess -> {
                    // The user is read on the IO thread before switching to Main. If there is no
                    // user, uniqueId is null, so a card with a non-null owner counts as another
                    // user's.
                    val renewInfo = userRepo.getUser()
                    val card = apiResult.result
                    // This shadows the parameter, so NewCard gets the number the API returned, not
                    // the one requested.
                    val number = card.cardNumber
                    launch(Dispatchers.Main) {
                        val status = card.status
                        when {
                            status.equals("suspended", true) -> callback(Success(AddCardState.Failure(AddCardState.Reason.SUSPENDED)))
                            card.isExpired -> callback(Success(AddCardState.Failure(AddCardState.Reason.EXPIRED)))
                            // An unowned card with a non-blank number can be added by any user.
                            card.ownerId == null && !number.isNullOrBlank() -> callback(Success(AddCardState.NewCard(number)))
                            // The card already belongs to a different user
                            !card.ownerId.equals(renewInfo?.uniqueId, true) ->
                                callback(Success(AddCardState.Failure(AddCardState.Reason.ASSOCIATED_TO_OTHER)))

                            // Owner ids are compared ignoring case.
                            card.ownerId.equals(renewInfo?.uniqueId, true) && !number.isNullOrBlank() ->
                                callback(Success(AddCardState.NewCard(number)))

                            else -> callback(Success(AddCardState.Failure(AddCardState.Reason.UNKNOWN)))
                        }
                    }
                }
                else -> {
                    launch(Dispatchers.Main) {
                        // Any result other than ApiSuccess is cast to ApiFailure to read its
                        // error.
                        callback(Failure((apiResult as ApiResult.ApiFailure).error))
                    }
                }
            }
        }
    }

    fun scanPosQR(content: PosQrContent, callback: (RequestState<ScanToEarn>) -> Unit) {
        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            // Only the raw value of the QR content is sent.
            val result = qrRepo.scanPosQR(content.value)
            launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        // The response data is mapped to ScanToEarn on the main thread.
                        callback(Success(result.result.data.toScanToEarn()))
                    }
                    is ApiResult.ApiFailure -> {
                        callback(Failure(result.error))
                    }
                }
            }
        }
    }

    fun scanReferral(code: String, callback: (RequestState<String>) -> Unit) {
        callback(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val result = cardRepo.scanReferral(code)
            launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        callback(Success(result.result))
                    }
                    is ApiResult.ApiFailure -> {
                        callback(Failure(result.error))
                    }
                }
            }
        }
    }

    /**
     * NewCard carries the number to add, and Failure carries the Reason it was rejected.
     */
    sealed class AddCardState {
        class NewCard(val number: String): AddCardState()
        class Failure(val error: Reason): AddCardState()

        enum class Reason{
            SUSPENDED,
            EXPIRED,
            ASSOCIATED_TO_OTHER,
            UNKNOWN
        }
    }
}
