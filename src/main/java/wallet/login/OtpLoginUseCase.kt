/*
 * Runs an OTP login in two steps, sharing state through pendingLogin and an OtpResponseCache.
 * requestOtp sends a wallet check and turns the server's answer into an AuthEffect. On the OTP
 * path it caches a PreLoginArg and stores it in pendingLogin. verifyOtp must come after that,
 * since it rebuilds the login request from pendingLogin's PreLoginArg. It then logs in or
 * registers, saves the token and card flags to shared preferences, and loads the profile into the
 * database. Network calls run on Dispatchers.IO and later callbacks are posted to
 * Dispatchers.Main, while the first callback of each method fires synchronously on the caller's
 * thread.
 */
package wallet.login

import androidx.core.content.edit
import app.auth.state.AccountAction
import app.auth.state.AuthEffect
import app.auth.state.RegisterState
import app.carddetail.request.OtpResponseCache
import app.network.NetworkState
import app.network.stateNetworkCall
import app.prefs.PrefKey
import app.util.loginWalletToJson
import app.util.walletCheckToJson
import com.eldarel.common.model.network.request.LoginWalletRequest
import com.eldarel.common.model.network.request.WalletCheckRequest
import com.eldarel.common.model.network.response.WalletCheckResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import com.eldarel.wallet.ui.authentication.model.PreLoginArg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.toUser
import util.getDeviceUniqueId

class OtpLoginUseCase(
    application: TadaApp
) : LoginUseCase(application) {
    private val preferences = application.sharedPref
    private val otpResponseCache = OtpResponseCache()
    /**
     * Holds the request, the PreLoginArg built for it and an AccountAction; both assignments in
     * this class leave the AccountAction null.
     */
    var pendingLogin: Triple<LoginRequest, PreLoginArg, AccountAction?>? = null

    val preLoginArg: PreLoginArg? get() = pendingLogin?.second
    val lockRemainingTime: Long
        get() {
            // Returns -1 both when the phone is attempt-limited and when no cached entry matches,
            // so the caller cannot tell those cases apart by the value alone.
            if (isAttemptLimited()) return -1L
            return otpResponseCache.findMatching(pendingLogin?.first)?.getRemainingMillis() ?: -1L
        }

    // Phone logins are limited once a cached entry for the same number has two or more failed attempts
    fun isAttemptLimited(loginRequest: LoginRequest? = pendingLogin?.first): Boolean {
        // Email requests are never limited; a cached entry whose failedAttempts is null counts as
        // 0, so only entries with a stored count of 2 or more for the same phone trigger the
        // limit.
        if (loginRequest !is LoginRequest.ByPhone) return false
        return otpResponseCache.loadAll()
            ?.filter { it.result.phoneNumber == loginRequest.phone }
            ?.filter { (it.result.failedAttempts ?: 0) >= 2 }
            ?.isNotEmpty() == true
    }

    fun requestOtp(
        viewModelScope: CoroutineScope,
        loginRequest: LoginRequest,
        deviceID: String,
        callback: (AuthEffect) -> Unit
    ) {
        val prevAuth = otpResponseCache.findMatching(loginRequest)

        // A matching cached entry short-circuits the network call when it is active, or when the
        // phone is attempt-limited even though the entry is not active; the caller then gets only
        // OpenPreLogin, with no Loading first.
        if (prevAuth != null && (prevAuth.isActive() || isAttemptLimited(loginRequest))) {
            pendingLogin = Triple(loginRequest, prevAuth.result, null)
            callback(AuthEffect.OpenPreLogin(prevAuth.result))
            return
        }

        // Loading is emitted before the network call, so the caller gets two callbacks on this
        // path.
        callback(AuthEffect.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            // Email requests carry no country code; phone requests pass the user's country code
            // and sender type through.
            val request = when (loginRequest) {
                is LoginRequest.ByPhone -> WalletCheckRequest(
                    phoneNumber = loginRequest.phone,
                    countryCode = loginRequest.countryCode,
                    senderType = loginRequest.senderType
                )

                is LoginRequest.ByEmail -> WalletCheckRequest(
                    email = loginRequest.email,
                    senderType = loginRequest.senderType
                )
            }

            val response = stateNetworkCall {
                // The identifier is derived from the same request object that is sent as the body.
                walletApi.otpRequest(
                    identifier = request.walletCheckToJson(),
                    body = request
                )
            }

            launch(Dispatchers.Main) {
                when (response) {
                    is NetworkState.Success<WalletCheckResponse> -> {
                        val data = response.value

                        // Email and Url actions end the flow without caching or touching
                        // pendingLogin; every other action is treated as the OTP path.
                        when (val action = data.checkAction(flagReg = true)) {
                            is WalletCheckResponse.Action.Email -> {
                                callback(AuthEffect.OpenEmail(data.email.orEmpty()))
                            }

                            is WalletCheckResponse.Action.Url -> {
                                callback(AuthEffect.OpenUrl(action.url))
                            }

                            else -> {
                                // isRegister == true turns a missing flag into false, which later
                                // makes verifyOtp call loginUser rather than registerUser.
                                val preLoginArg = PreLoginArg.create(
                                    request = loginRequest,
                                    sessionId = data.sessId,
                                    senderType = data.senderType,
                                    countryCode = data.countryCode,
                                    merchantId = data.merchantId,
                                    isRegister = data.isRegister == true
                                )
                                // Caching the result lets a later requestOtp for the same request
                                // reuse it without a network call; the server-returned country
                                // code is also saved under LOGIN_COUNTRY_CODE.
                                otpResponseCache.cacheResult(preLoginArg)
                                pendingLogin = Triple(loginRequest, preLoginArg, null)
                                preferences.edit {
                                    putString(
                                        PrefKey.LOGIN_COUNTRY_CODE.toString(),
                                        preLoginArg.countryCode
                                    )
                                }
                                callback(AuthEffect.OpenPreLogin(preLoginArg))
                            }
                        }
                    }

                    is NetworkState.Failed -> {
                        if (response is NetworkState.Failed.ApiError) {
                            // Only a 401 whose errorCode is exactly "UserLocked" closes the flow;
                            // a 401 with any other code falls through to ShowError.
                            if (response.code == 401 && response.response.errorCode == "UserLocked") {
                                otpResponseCache.removeMatching(loginRequest)
                                callback(AuthEffect.Close)
                            } else if (response.code == 429) {
                                otpResponseCache.removeMatching(loginRequest)
                                callback(AuthEffect.Retry)
                            } else {
                                callback(AuthEffect.ShowError(response))
                            }
                        } else {
                            callback(AuthEffect.ShowError(response))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun verifyOtp(
        viewModelScope: CoroutineScope,
        otpToken: String,
        callback: (RegisterState) -> Unit
    ) {
        // Returns with no callback at all when there is no pending login or it cannot be turned
        // back into a LoginRequest, so the caller never sees Submitting in that case.
        val loginRequest = LoginRequest.fromPreLogin(preLoginArg) ?: return
        val preArg = preLoginArg ?: return
        val device = application.getDeviceUniqueId()

        // Phone logins send the country code from the PreLoginArg, which the server returned, not
        // the one the user typed; merchantId becomes its string form or null.
        val request = when (loginRequest) {
            is LoginRequest.ByPhone -> LoginWalletRequest(
                phoneNumber = loginRequest.phone,
                companyToken = otpToken,
                countryCode = preArg.countryCode,
                deviceId = device,
                merchantId = preArg.merchantId?.toString()
            )

            is LoginRequest.ByEmail -> LoginWalletRequest(
                email = loginRequest.email,
                companyToken = otpToken,
                deviceId = device,
                merchantId = preArg.merchantId?.toString()
            )
        }

        // Captured before launching so the coroutine picks registerUser or loginUser from the
        // value at call time.
        val isRegister = preArg.isRegister
        callback(RegisterState.Submitting)

        viewModelScope.launch(Dispatchers.IO) {
            val response = stateNetworkCall {
                val json = request.loginWalletToJson()
                if (isRegister) {
                    walletApi.registerUser(identifier = json, body = request)
                } else {
                    walletApi.loginUser(identifier = json, body = request)
                }
            }

            // This branch runs on the IO dispatcher, so each callback below is wrapped in a child
            // launch on Main.
            when (response) {
                is NetworkState.Success -> {
                    val result = response.value
                    // The token is saved before the profile fetch; SingleCard is only written when
                    // non-blank, so an older value stays otherwise, and a missing
                    // IsAlreadyHasCards is stored as false.
                    preferences.edit {
                        putString(
                            PrefKey.TokenJWT.toString(),
                            result.access_token
                        )

                        if (!result.cardNumber.isNullOrBlank()) {
                            putString(
                                PrefKey.SingleCard.toString(),
                                result.cardNumber
                            )
                        }

                        putBoolean(
                            PrefKey.IsAlreadyHasCards.toString(),
                            result.isAlreadyHasCards ?: false
                        )
                    }

                    // After a successful login the cached OTP entry is dropped, so the next
                    // requestOtp for this request goes to the network.
                    otpResponseCache.removeMatching(loginRequest)

                    val state = stateNetworkCall { walletApi.getUserProfile() }

                    when (state) {
                        is NetworkState.Success -> {
                            val user = state.value.data.toUser()
                            // The user is written and then read back; a null read-back clears
                            // login data and resets instead of reporting success.
                            database.userDao().updateData(user)
                            val storedUser = database.userDao().loadUser()

                            if (storedUser != null) {
                                launch(Dispatchers.Main) {
                                    callback(RegisterState.Registered(isRegister, storedUser))
                                }
                            } else {
                                clearLoginData()
                                launch(Dispatchers.Main) {
                                    callback(RegisterState.Reset)
                                }
                            }
                        }

                        is NetworkState.Failed -> {
                            // A profile failure clears login data even though the login call
                            // succeeded, and reports the profile state rather than the login
                            // response.
                            clearLoginData()
                            launch(Dispatchers.Main) {
                                callback(RegisterState.RegisterFailed(state))
                            }
                        }
                        else -> {}
                    }
                }

                is NetworkState.Failed -> {
                    // A failed login writes no preferences and keeps the cached entry, so
                    // pendingLogin still allows another verifyOtp attempt.
                    launch(Dispatchers.Main) {
                        callback(RegisterState.RegisterFailed(response))
                    }
                }
                else -> {}
            }
        }
    }
}
