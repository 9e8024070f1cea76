/*
 * Decides at start-up whether the user is signed in, expired, cancelled or must pick a login
 * method, passes OTP, pin and profile calls through to their use case and repositories, and
 * reports a server status read from a file downloaded from S3. Results reach the UI through
 * LiveData: authResult, merchantInfo and the lazily started serverStatusLive. checkPin and logOut
 * instead run their work on IO and call back on Main. The phone number and OTP token flows are
 * shared state: callers fill them, and checkPin reads them as default arguments. Sign-in and
 * sign-out both work through shared preferences, the user DAO and the injected repositories.
 */
package auth

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.wallet.ui.IBanner
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.CheckLockResponse
import com.eldarel.common.model.network.response.MerchantInfoResponse
import com.eldarel.common.model.network.response.PinInfoResponse
import com.eldarel.common.model.network.response.UserProfileResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import app.model.RenewInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.Listing
import mapper.toUser
import app.network.AuthInterceptor
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import org.koin.core.component.inject
import wallet.login.OtpLoginUseCase
import app.prefs.PrefKey
import app.carddetail.request.CountryCodeRepo
import app.carddetail.request.PinRepo
import app.carddetail.request.SessionStore
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.auth.state.AccountAction
import app.auth.state.AuthEffect
import app.auth.state.RegisterState
import app.auth.state.SignInState
import app.repo.user.UserRepo
import app.util.EventLogger
import app.util.TransactionMapper
import util.getDeviceUniqueId
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader

/**
 * IBanner receives this view model's own scope as bannerScope, so banner coroutines run in the
 * same scope as the rest of its work.
 */
class AuthViewModel : ScopedViewModel(), IBanner {

    /**
     * Every OTP step is delegated to this use case, and it also holds the lock time, the attempt
     * limit and the pre-login argument read here.
     */
    private val otpLoginUseCase = OtpLoginUseCase(app)
    /**
     * Starts as null, so a checkPin call made before a number is set passes null phone and country
     * code to pinRepo.
     */
    private val phoneNumberFlow =
        MutableStateFlow<PhoneNumber?>(null)

    private val otpTokenFlow = MutableStateFlow<String?>(null)

    private val preferences: SharedPreferences = app.sharedPref
    private val messageLiveData = MutableLiveData<String>()
    override val bannerScope: CoroutineScope = scope
    private val userApiService: MerchantWalletApi by inject()
    private val database: AppDatabase by inject()
    private val pinRepo: PinRepo = PinRepo()
    private val sessionStore: SessionStore by inject()
    private val userRepo: UserRepo by inject()
    private val countryCodeRepo: CountryCodeRepo =
        CountryCodeRepo()
    /**
     * Eagerly shared, so it collects the user repo from construction onwards and keeps the latest
     * value; reads before the first emission see null.
     */
    private val authStateFlow: StateFlow<RenewInfo?> =
        userRepo.observeUser().stateIn(scope, SharingStarted.Eagerly, null)

    private val authResult = MutableLiveData<SignInState>()
    private val authResultLive: LiveData<SignInState> = authResult

    private val merchantInfo = MutableLiveData<MerchantInfoResponse>()
    /**
     * The liveData builder runs this block only once the LiveData becomes active, so the S3
     * download starts with the first observer rather than at construction.
     */
    private val serverStatusLive: LiveData<ServerStatus> = liveData {
        // TransferUtility needs this handler initialised before any transfer starts.
        TransferNetworkLossHandler.getInstance(app)
        val credential = BasicAWSCredentials(NativeHandler.b(), NativeHandler.c())
        // The client is fixed to the AP_SOUTHEAST_1 region.
        val s3Client = AmazonS3Client(credential, Region.getRegion(Regions.AP_SOUTHEAST_1))

        val transferUtility = TransferUtility.builder()
            .s3Client(s3Client)
            .context(app)
            .build()

        // callbackFlow turns the listener callbacks into a flow; each end state may send one
        // status, and the flow stays open until awaitClose ends.
        val statusFlow = callbackFlow<ServerStatus> {
            // The object with key "env" in the bucket named by the string resource is written to
            // app-version.json in the app's external files directory.
            val file = File(app.getExternalFilesDir(null), "/app-version.json")
            val observer = transferUtility.download(
                app.getString(R.string.s3bucket),
                "env",
                file
            )
            observer.setTransferListener(object : TransferListener {
                // Errors are only logged here; a failed transfer reaches the UI through the FAILED
                // branch of onStateChanged.
                override fun onError(id: Int, e: Exception?) {
                    Log.d("s3", "onError: $id, $e")
                    e?.printStackTrace()
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                }

                override fun onStateChanged(id: Int, state: TransferState?) {
                    Log.d("s3", "onStateChanged: STATE $state")
                    // Worked case: a file reading "X\nSTATUS=ONLINE" gives Online, while a
                    // one-line file makes get(1) throw, and the catch below turns that into
                    // Error(e).
                    if (state == TransferState.COMPLETED) {
                        try {
                            // readFile rebuilds the text with "\n" after every line, which matches
                            // Android's line.separator, so the split works whatever line endings
                            // the file had.
                            val json: String = readFile(observer.absoluteFilePath)
                            // The second line of the downloaded file carries the server status
                            val statusLine = json.split(System.getProperty("line.separator") ?: "")
                                .get(1)

                            if (statusLine == "STATUS=ONLINE")
                                trySend(ServerStatus.Online)
                            else if (statusLine == "STATUS=OFFLINE")
                                trySend(ServerStatus.Offline)
                            else {
                                trySend(
                                    ServerStatus.Error(
                                        IllegalStateException("undefined")
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            trySend(ServerStatus.Error(e))
                        }
                    } else if (state == TransferState.CANCELED || state == TransferState.FAILED || state == TransferState.WAITING_FOR_NETWORK) {
                        trySend(ServerStatus.Error(null))
                    }
                }
            })
            // Detaches the listener when the liveData block is cancelled, so later callbacks stop
            // sending into a closed channel.
            awaitClose { observer.cleanTransferListener() }
        }
        // Forwards every status; the block stays suspended here for as long as the flow is open.
        statusFlow.collect { emit(it) }
    }

    /**
     * The session is saved on IO as soon as the view model is built, running alongside whatever
     * the caller does next.
     */
    init {
        scope.launch(Dispatchers.IO) {
            sessionStore.saveSession()
        }
    }

    private val authInterceptor: AuthInterceptor by inject()

    /**
     * postValue lets this run from the IO coroutine in checkUserStatus; a null response is posted
     * as is.
     */
    private fun postMerchantInfo(merchantInfoResponse: MerchantInfoResponse?) {
        merchantInfo.postValue(merchantInfoResponse)
    }

    fun performLogin(callback: (AccountAction) -> Unit) {
        otpLoginUseCase.getLoggedInUser(scope, callback)
    }

    fun getOtpTimer(): Long = otpLoginUseCase.lockRemainingTime

    /**
     * On success the profile is stored through the user DAO, which is where checkUserStatus later
     * loads the Authenticated user from.
     */
    fun getUserProfile(): Listing<UserProfileResponse> {
        return Listing {
            userApiService.getUserProfile()
        }.onSuccess {
            database.userDao().insertUser(it.data.toUser())
        }
    }

    /**
     * The defaults are read when the call is made, so they pick up whatever the token and phone
     * flows hold at that moment.
     */
    fun checkPin(
        token: String? = otpTokenFlow.value,
        phone: String? = phoneNumberFlow.value?.number,
        code: String? = phoneNumberFlow.value?.countryCode,
        callback: (RequestState<PinInfoResponse>) -> Unit
    ) {
        // Loading is delivered at once on the caller's thread, before the IO work starts.
        callback.invoke(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val apiResult = pinRepo.checkInfo(phone, code, token)
            withContext(Dispatchers.Main) {
                // Any result that is not ApiSuccess is handled as ApiFailure, and its error is
                // passed on.
                val requestState = when (apiResult) {
                    is ApiResult.ApiSuccess -> RequestState.Success(apiResult.result)
                    else -> RequestState.Failure((apiResult as ApiResult.ApiFailure).error)
                }
                callback.invoke(requestState)
            }
        }
    }

    fun checkUserIsLock(): Listing<CheckLockResponse> {
        return Listing {
            userApiService.checkUserLocked()
        }
    }

    /**
     * Outcome trace: a token with a stored version of 60 gives Expired; a token with 0 or 76 gives
     * Authenticated; no token goes to the Cancelled or login-method branch.
     */
    fun checkUserStatus(directCheckInit: Boolean) {
        scope.launch(Dispatchers.IO) {
            // A direct check skips the merchant fetch, so mainInit stays null, LOGIN_BY is left
            // untouched and Idle is posted.
            val mainInit: MerchantInfoResponse? = if (!directCheckInit) {
                // A failed network state also leaves mainInit null, so country codes are not saved
                // and LOGIN_BY is not written.
                val result = stateNetworkCall { userApiService.getMerchantInfo() }
                (result as? NetworkState.Success<MerchantInfoResponse>)?.value
            } else {
                null
            }

            if (mainInit != null) {
                countryCodeRepo.persistMerchantCountryCodes(mainInit)
            }

            // A missing or blank JWT counts as logged out.
            val token = preferences.getString(PrefKey.TokenJWT.toString(), null)
            val isLogin = !token.isNullOrBlank()

            // Reads 0 when the key was never stored.
            val lastVersion = preferences.getInt(PrefKey.APP_VERSION.toString(), 0)
            val editor = preferences.edit()
            // 76 is written before the comparison below, so each check uses the value stored by
            // the previous call, and every call after the first sees 76.
            editor.putInt(PrefKey.APP_VERSION.toString(), 76)
            editor.apply()

            // Expired is posted only when a token exists and the previous stored version lies
            // between 1 and 68.
            if (lastVersion == 0 || lastVersion >= MAX_APP_EXPIRE_VERSION || !isLogin) {
                if (!isLogin) {
                    // Not logged in, never onboarded and a direct check gives Cancelled; every other
                    // logged-out case falls through to the login-method branch.
                    if (!app.sharedPref.getBoolean(
                            PrefKey.IS_ONBOARD.toString(),
                            false) && directCheckInit) {
                        authResult.postValue(SignInState.Cancelled)
                    } else {
                        // Stays false on a direct check or when the merchant fetch failed, which
                        // gives Idle.
                        var directLogin = false
                        if (!directCheckInit) {
                            // Posted even when mainInit is null, so observers may receive null.
                            postMerchantInfo(mainInit)
                            if (mainInit != null) {
                                val loginBy =
                                    TransactionMapper.LoginTypeResolver.resolveLoginType(mainInit.config?.defaultLogin)
                                app.bgmPrefs.edit {
                                    putString(PrefKey.LOGIN_BY.toString(), loginBy)
                                }
                                // The configured default login goes through resolveLoginType
                                // before the comparison; only an exact "email" result selects
                                // the e-mail login (Loading).
                                directLogin = loginBy == LOGIN_BY_EMAIL
                            }
                        }
                        authResult.postValue(if (directLogin) SignInState.Loading else SignInState.Idle)
                    }
                } else {
                    // The user comes from the local DAO, not from the network, and whatever
                    // loadUser returns is wrapped as it is.
                    val user = database.userDao().loadUser()
                    authResult.postValue(SignInState.Authenticated(user))
                }
            } else {
                authResult.postValue(SignInState.Expired)
            }
        }
    }

    fun isDevMode(): Boolean {
        return preferences.getBoolean(PrefKey.DevMode.toString(), false)
    }

    fun getLoginRequest(): LoginRequest? {
        return LoginRequest.fromPreLogin(otpLoginUseCase.preLoginArg)
    }

    fun clearDevMode() {
        // commit = true writes synchronously, so dev mode is already off when this returns.
        preferences.edit(commit = true) {
            putBoolean(PrefKey.DevMode.toString(), false)
            remove(PrefKey.DevUrl.toString())
            remove(PrefKey.DevBasic.toString())
        }
    }

    /**
     * readLine drops each line ending and "\n" is added back, so the result uses "\n" throughout
     * and ends with one.
     */
    @Throws(Exception::class)
    fun inputStreamToString(inputStream: InputStream): String {
        val sb = StringBuilder()
        val reader = BufferedReader(InputStreamReader(inputStream))
        var line: String?
        while (reader.readLine().also { line = it } != null) sb.append(line).append("\n")
        // Closing the reader also closes the stream it wraps.
        reader.close()
        return sb.toString()
    }

    /**
     * Error carries the exception that caused it, or null when the transfer itself ended in a bad
     * state.
     */
    sealed class ServerStatus {
        class Error(private val error: Exception?) : ServerStatus() {
            fun getError(): Exception? {
                return error
            }
        }

        object Offline : ServerStatus()
        object Online : ServerStatus()
    }

    /**
     * Reads the whole file into memory as one string; any read error is thrown to the caller,
     * which in the download listener becomes Error(e).
     */
    @Throws(Exception::class)
    fun readFile(filePath: String): String {
        val file = File(filePath)
        val inputStream = file.inputStream()
        val text = inputStreamToString(inputStream)
        inputStream.close()

        return text
    }

    fun getServerStatus(): LiveData<ServerStatus> {
        return serverStatusLive
    }

    fun getMessageLiveData(): MutableLiveData<String> = messageLiveData
    fun getPhoneNumberFlow() = phoneNumberFlow
    fun getOtpTokenFlow() = otpTokenFlow
    fun isAttemptLimited() = otpLoginUseCase.isAttemptLimited()

    /**
     * Writing a null JWT makes checkUserStatus treat the user as logged out; if any step throws,
     * the steps before it stay done and the callback gets false with the exception message.
     */
    fun logOut(callback: (status: Boolean, message: String?) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                app.sharedPref.edit {
                    putString(PrefKey.TokenJWT.toString(), null)
                    remove(PrefKey.SingleCard.toString())
                }

                userRepo.clearLocalData(app)

                appDatabase.userDao().clearData()
                authInterceptor.clearToken()
                EventLogger.logEvent(app, null)
                // A child coroutine on Main delivers the callback, because the work itself ran on
                // IO.
                launch(Dispatchers.Main) {
                    callback(true, "")
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                launch(Dispatchers.Main) {
                    callback(false, exception.message)
                }
            }
        }
    }

    fun getAuthStateFlow(): StateFlow<RenewInfo?> = authStateFlow
    fun getAuthResult(): LiveData<SignInState> = authResultLive

    /**
     * The device's unique id is sent along with the login request.
     */
    fun requestOtp(loginRequest: LoginRequest, callback: (status: AuthEffect) -> Unit) {
        otpLoginUseCase.requestOtp(scope, loginRequest, app.getDeviceUniqueId(), callback)
    }

    fun setPendingLogin(otpToken: String, callback: (status: RegisterState) -> Unit) {
        otpLoginUseCase.verifyOtp(scope, otpToken, callback)
    }

    companion object {
        /**
         * A stored version at or above this value, or 0, skips the Expired check.
         */
        private const val MAX_APP_EXPIRE_VERSION = 69
        /**
         * Compared with the output of resolveLoginType to pick e-mail login.
         */
        private const val LOGIN_BY_EMAIL = "email"
    }
}
