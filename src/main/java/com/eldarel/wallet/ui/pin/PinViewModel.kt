/*
 * Backs a PIN screen: it keeps the entered PIN, a verified flag and a new PIN, and runs the
 * network calls that use them. verifyPin picks one of three paths from whether a JWT is stored and
 * whether an external request was given: submit that request with the PIN as its confirmation,
 * check the PIN for the current session, or log in by PIN. Each async method first reports Idle or
 * Loading synchronously, then does its work on the IO dispatcher and delivers the result through
 * the callback on the Main dispatcher. pinCreateOrChange reads the stored PIN and verified flag,
 * so setPin and setPinVerified must be called before it.
 */
package com.eldarel.wallet.ui.pin

import androidx.core.content.edit
import app.auth.state.AuthEffect
import app.auth.state.RegisterState
import com.eldarel.common.model.network.request.BuybackRequest
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.request.PinCheckRequest
import com.eldarel.common.model.network.request.PinInputListener
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.common.model.network.request.QrisPaymentRequest
import com.eldarel.common.model.network.response.CheckLockResponse
import com.eldarel.common.model.network.response.PinCheckResponse
import com.eldarel.common.model.network.response.PinCreateResponse
import com.eldarel.common.model.network.response.PinLoginResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.model.PhoneNumber
import app.auth.state.AccountAction
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import com.eldarel.wallet.ui.authentication.model.PreLoginArg
import app.model.RenewInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.login.DefaultLoginUseCase
import wallet.login.OtpLoginUseCase
import mapper.toUser
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import org.koin.core.component.inject
import payment.PaymentResponse
import app.prefs.PrefKey
import app.carddetail.request.PinRepo
import app.history.mapper.ApiResult
import storage.PinStorage
import app.util.buybackToJson
import util.getDeviceUniqueId
import app.util.createOrderToJson
import app.util.pinCheckToJson
import app.util.pinLoginToJson
import app.util.qrisPaymentToJson

/**
 * action decides between change and create in pinCreateOrChange; email and phone identify the user
 * for OTP, PIN login and the saved PIN; a non-null externalRequest makes verifyPin submit it
 * instead of checking the PIN.
 */
class PinViewModel(
    private val action: PinActivity.Action,
    private val email: String?,
    private val phone: PhoneNumber?,
    private val externalRequest: PinInputListener?,
) : ScopedViewModel() {

    init {
        // Throws IllegalArgumentException when both are null, so the rest of the class can count
        // on at least one identifier.
        require(email != null || phone != null) { "phone is required when email is null" }
    }

    private val authRepository = OtpLoginUseCase(app)
    private val loginUseCase = DefaultLoginUseCase(app)
    private val pinService = PinRepo()
    private val pinStorage = PinStorage(app)

    /**
     * Current PIN; pinCreateOrChange sends it as the old PIN when changing.
     */
    private var pin: String = ""
    /**
     * When true, pinCreateOrChange deletes the existing PIN before creating the new one.
     */
    private var pinVerified: Boolean = false
    private var newPin: String = ""

    /**
     * Both are lazy Koin injections, resolved on first use rather than at construction.
     */
    private val apiRepository: MerchantWalletApi by inject()
    private val database: AppDatabase by inject()

    /**
     * Results of verifyPin: Idle comes first, then one NetworkResult matching the path taken, or
     * Failure when the profile was stored but no user could be loaded back.
     */
    sealed class PinVerifyState {
        object Idle : PinVerifyState()

        sealed class NetworkResult : PinVerifyState() {
            class PinCheckResult(val networkState: NetworkState<PinCheckResponse>) : NetworkResult()

            /**
             * Wraps the login network state; the error variant passes its Failed state up, and the
             * user variant pairs the loaded user with the successful login state.
             */
            sealed class PinLoginResult(
                private val networkState: NetworkState<PinLoginResponse>,
            ) : NetworkResult() {
                class PinLoginError(val errorState: NetworkState.Failed) : PinLoginResult(errorState)
                class PinLoginUserResult(
                    val user: RenewInfo,
                    networkState: NetworkState<PinLoginResponse>,
                ) : PinLoginResult(networkState)
            }

            class OrderCreated(val networkState: NetworkState<PaymentResponse>) : NetworkResult()
        }

        class Failure(val exception: Exception?) : PinVerifyState()
    }

    /**
     * Results of pinCreateOrChange: Loading first, then Success or ErrorState.
     */
    sealed class PinCreateState {
        object Loading : PinCreateState()
        class ErrorState(val networkState: NetworkState.Failed) : PinCreateState()
        class Success(val response: PinCreateResponse) : PinCreateState()
    }

    // Drops the stored login token and the selected single card.
    private fun clearUserSession() {
        // The KTX edit block applies its changes asynchronously by default; putString with null
        // removes the token key.
        app.sharedPref.edit {
            putString(PrefKey.TokenJWT.toString(), null)
            remove(PrefKey.SingleCard.toString())
        }
    }

    fun getAction(): PinActivity.Action = action

    fun getPin(): String = pin

    fun getEmail(): String? = email

    fun getExternalRequest(): PinInputListener? = externalRequest

    fun isPinVerified(): Boolean = pinVerified

    fun clearPendingSession() {
        authRepository.clearLoginData(true)
    }

    /**
     * Third element of the pending login, or null when no login is pending.
     */
    fun getPendingAuth(): AccountAction? = authRepository.pendingLogin?.third

    fun getNewPin(): String = newPin

    fun observeCards(callback: (AccountAction) -> Unit) {
        loginUseCase.getLoggedInUser(scope, callback)
    }

    fun getPhone(): PhoneNumber? = phone

    /**
     * Saved PIN is keyed by both phone and email, the same pair savePin writes with.
     */
    fun getSavedPin(): String = pinStorage.savedPin(phone, email)

    fun getPreLoginArg(): PreLoginArg? = authRepository.preLoginArg

    fun getRetryDelay(): Long = authRepository.lockRemainingTime

    fun isBiometricEnabled(): Boolean = pinStorage.isAvailable()

    /**
     * Resending is allowed only while the attempt limit has not been reached.
     */
    fun isResendAllowed(): Boolean = !authRepository.isAttemptLimited()

    fun savePin(pinInput: String) {
        pinStorage.save(phone, email, pinInput)
    }

    fun setPin(value: String) {
        pin = value
    }

    fun setPinVerified(value: Boolean) {
        pinVerified = value
    }

    fun setNewPin(value: String) {
        newPin = value
    }

    fun sendOtp(senderType: String, callback: (AuthEffect) -> Unit) {
        if (email == null && phone == null) return
        // Email is used only when present and senderType is "email". Any other senderType goes to
        // the phone, which also receives senderType. With an email but no phone and a non-email
        // senderType, no OTP is requested.
        val target = if (email != null && senderType == "email") {
            LoginRequest.ByEmail(email)
        } else if (phone != null) {
            LoginRequest.ByPhone(phone.number, phone.countryCode, senderType)
        } else return
        authRepository.requestOtp(scope, target, app.getDeviceUniqueId(), callback)
    }

    fun verifyOtp(otpToken: String, callback: (RegisterState) -> Unit) {
        authRepository.verifyOtp(scope, otpToken, callback)
    }

    fun verifyPin(
        input: String,
        callback: (PinVerifyState) -> Unit,
    ) {
        // Delivered on the caller's thread before any work starts.
        callback(PinVerifyState.Idle)
        // Read once before launching; a missing or blank token routes to PIN login instead of the
        // session paths.
        val hasToken = app.sharedPref
            .getString(PrefKey.TokenJWT.toString(), null)
            .isNullOrBlank().not()
        scope.launch(Dispatchers.IO) {
            if (hasToken) {
                if (externalRequest != null) {
                    // apply sets the confirm PIN on the shared listener object itself and returns
                    // that same object.
                    val orderPayload = externalRequest.apply { setConfirmPin(input) }
                    // Order and QRIS results are mapped to their data field; the buyback state is
                    // passed through as returned. Any other request type throws
                    // IllegalStateException inside the coroutine, and no callback is made.
                    val orderResult = when (orderPayload) {
                        is CreateOrderRequest -> {
                            stateNetworkCall {
                                apiRepository.createOrder2(
                                    orderPayload.createOrderToJson(),
                                    requestCreateOrder = orderPayload,
                                )
                            }.map { it.data }
                        }

                        is BuybackRequest -> {
                            stateNetworkCall {
                                apiRepository.createBuyback(
                                    orderPayload.buybackToJson(),
                                    body = orderPayload,
                                )
                            }
                        }

                        is QrisPaymentRequest -> {
                            stateNetworkCall {
                                apiRepository.qrisPayment(
                                    orderPayload.qrisPaymentToJson(),
                                    body = orderPayload,
                                )
                            }.map { it.data }
                        }

                        else -> {
                            error("externalRequest undefined type")
                        }
                    }

                    // return@launch ends the IO block here, so a PIN check never follows an order
                    // submission.
                    launch(Dispatchers.Main) {
                        callback(PinVerifyState.NetworkResult.OrderCreated(orderResult))
                    }
                    return@launch
                }

                val pinCheckPayload = PinCheckRequest(pin = input)
                // With a session but no external request, the PIN is only checked against the
                // server.
                val pinCheckResult = stateNetworkCall {
                    apiRepository.pinCheck(
                        pinCheckPayload.pinCheckToJson(),
                        body = pinCheckPayload,
                    )
                }

                launch(Dispatchers.Main) {
                    callback(PinVerifyState.NetworkResult.PinCheckResult(pinCheckResult))
                }
                return@launch
            }

            // Sends email or the phone number and country code, each null when absent, together
            // with the PIN.
            val pinLoginPayload = PinLoginRequest(email, phone?.number, phone?.countryCode, input)
            val loginResult = stateNetworkCall {
                apiRepository.pinLogin(
                    pinLoginPayload.pinLoginToJson(),
                    body = pinLoginPayload,
                )
            }

            when (loginResult) {
                is NetworkState.Success -> {
                    val value = loginResult.value
                    // Keeps the new token; singleCard is written only when non-blank, so an
                    // earlier stored value stays otherwise. A null alreadyHasCards is saved as
                    // false.
                    app.sharedPref.edit {
                        putString(PrefKey.TokenJWT.toString(), value.token)
                        if (value.singleCard.isNullOrBlank().not()) {
                            putString(PrefKey.SingleCard.toString(), value.singleCard)
                        }
                        putBoolean(PrefKey.IsAlreadyHasCards.toString(), value.alreadyHasCards ?: false)
                    }

                    val profileResult = stateNetworkCall { apiRepository.getUserProfile() }
                    if (profileResult is NetworkState.Success) {
                        val profile = profileResult.value
                        // The user is inserted and then read back, and the loaded row, not the
                        // response, is what reaches the callback.
                        database.userDao().apply {
                            insertUser(profile.data.toUser())
                        }
                        database.userDao().loadUser()?.let { user ->
                            launch(Dispatchers.Main) {
                                callback(
                                    PinVerifyState.NetworkResult.PinLoginResult.PinLoginUserResult(user, loginResult),
                                )
                            }
                        } ?: launch(Dispatchers.Main) {
                            // Reached when loadUser returns null after the insert.
                            callback(
                                PinVerifyState.Failure(NullPointerException("user is null")),
                            )
                        }
                    } else if (profileResult is NetworkState.Failed) {
                        // Undoes the token and single card just written, so a failed profile fetch
                        // leaves no session token; IsAlreadyHasCards stays as written.
                        clearUserSession()
                        launch(Dispatchers.Main) {
                            callback(PinVerifyState.NetworkResult.PinLoginResult.PinLoginError(profileResult))
                        }
                    }
                }

                is NetworkState.Failed -> {
                    // Nothing is stored when the login itself fails.
                    launch(Dispatchers.Main) {
                        callback(PinVerifyState.NetworkResult.PinLoginResult.PinLoginError(loginResult))
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Idle first; the result is then delivered by switching the same coroutine to Main with
     * withContext.
     */
    fun checkIsLocked(callback: (NetworkState<CheckLockResponse>) -> Unit) {
        callback(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            val result = stateNetworkCall { apiRepository.checkUserLocked() }
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    fun pinCreateOrChange(
        pin: String,
        callback: (PinCreateState) -> Unit,
    ) {
        callback(PinCreateState.Loading)
        scope.launch(Dispatchers.IO) {
            val result = if (action == PinActivity.Action.ValidateAction && this@PinViewModel.pin.isNotBlank()) {
                pinService.change(this@PinViewModel.pin, pin)
            } else {
                if (pinVerified) {
                    // create runs next whatever delete returns.
                    pinService.delete()
                }
                pinService.create(pin)
            }
            launch(Dispatchers.Main) {
                // Both ApiResult variants map to a callback, so exactly one of Success or
                // ErrorState follows Loading.
                when (result) {
                    is ApiResult.ApiSuccess ->
                        callback(
                            PinCreateState.Success(
                                result.result,
                            ),
                        )

                    is ApiResult.ApiFailure ->
                        callback(
                            PinCreateState.ErrorState(
                                result.error,
                            ),
                        )
                }
            }
        }
    }
}
