/*
 * Backs the profile edit screen: it loads the stored user, asks a PIN service whether that user
 * has a PIN and publishes the answer as ProfileState through stateData, pushes language and
 * profile edits to the server, and compresses and uploads the profile picture. Repository and
 * network work runs on the IO dispatcher and reaches observers through postValue, while
 * updateProfile switches to Main to call its callback. markBiometricAsked and
 * isBiometricPromptShown share one pinPrefs flag, so once the flag is set, every later prompt
 * check on an enabled device returns true.
 */
package com.eldarel.wallet.ui.profile.edit

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.carddetail.request.AttachmentUploader
import app.carddetail.request.PinRepo
import app.history.mapper.ApiResult
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.prefs.BiometricFlag
import app.repo.user.UserRepo
import app.util.TextFormatter
import app.util.usersProfileToJson
import mapper.SearchMappers
import com.eldarel.common.model.network.request.UsersProfileRequest
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.model.PhoneNumber
import app.model.RenewInfo
import biometric.BiometricSupport
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditProfileViewModel : ScopedViewModel() {

    val profileRepository: UserRepo by lazy { getKoin().get() }
    private val remoteProfileService: MerchantWalletApi by lazy { getKoin().get() }

    /**
     * Carries the outcome of updateProfile to its callback: Idle before the request, NetworkError
     * wrapping whatever NetworkState the repository returned.
     */
    sealed class PinState {
        object Idle : PinState()
        class NetworkError(val networkState: NetworkState<*>) : PinState()
    }

    data class BirthdayInfo(val display: String, val value: String)
    /**
     * Success means the PIN service reported a PIN for the user, UserLoaded means it did not or
     * forcePinState was called with false, and Failed carries the service error.
     */
    sealed class ProfileState {
        class Success(val user: RenewInfo) : ProfileState()
        class UserLoaded(val user: RenewInfo) : ProfileState()
        class Failed(private val error: NetworkState.Failed) : ProfileState()
    }

    var nickname: String? = null
    /**
     * Written only through postInfo, so it may be fed from any thread.
     */
    val infoData = MutableLiveData<BirthdayInfo>()

    private val imageUploader = AttachmentUploader()
    /**
     * The uploader's own state, so observers see each upload started by uploadProfilePicture.
     */
    val uploadState = imageUploader.uploadState

    var photoFile: File? = null

    fun uploadProfilePicture(context: Context, file: File) {
        imageUploader.uploadFile(
            context,
            file,
            AttachmentUploader.UploadFeature.PROFILE_PICTURE
        )
    }

    /**
     * isBiometricPromptShown reads this same flag, so once it is set that method returns true for
     * every user on this device.
     */
    fun markBiometricAsked() {
        app.pinPrefs.edit {
            putBoolean(BiometricFlag.ASKED_BIOMETRIC.toString(), true)
        }
    }

    private val biometric = BiometricSupport(app)
    private val sessionStore = PinRepo()
    private val viewState        = MutableLiveData<ProfileState>()
    val stateData : LiveData<ProfileState> = viewState

    fun checkHasPIN() {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing to check once the PIN is known to be set
            if (viewState.value is ProfileState.Success) return@launch

            // If no user is stored, nothing is checked and no state is posted.
            profileRepository.getUser()?.also { user ->
                val phone = user.phone?.let { TextFormatter.format(it) }
                val email = user.email?.let { TextFormatter.format(it) }
                // The phone code is sent only alongside a phone, so a user with only an email
                // sends null for both phone and code.
                val pin = if (phone != null) user.phoneCode
                    ?.let { TextFormatter.format(it) } else null

                val response = sessionStore.checkInfo(phone, pin, email)
                if (response is ApiResult.ApiSuccess) {
                    val result = response.result.isHavePin
                    // isHavePin may be null; only an explicit true yields Success, and null or
                    // false both yield UserLoaded.
                    if (result == true) {
                        viewState.postValue(ProfileState.Success(user))
                    } else {
                        viewState.postValue(ProfileState.UserLoaded(user))
                    }
                } else {
                    // Every result other than ApiSuccess is read as ApiFailure and its error
                    // posted as Failed.
                    ProfileState.Failed((response as ApiResult.ApiFailure).error).also { error ->
                        viewState.postValue(error)
                    }
                }
            }
        }
    }

    /**
     * Compares languages case-insensitively, so "EN" against a stored "en" sends nothing; on
     * success the returned profile replaces the local user, and on failure nothing changes and
     * nothing is posted.
     */
    fun checkUser(language: String) {
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.getUser()?.also { user ->
                if (!user.language.equals(language, true)) {
                    val req = UsersProfileRequest(language = language)
                    val response = stateNetworkCall {
                        remoteProfileService.updateUserProfile(
                            identifier = req.usersProfileToJson(),
                            body = req
                        )
                    }
                    if (response is NetworkState.Success) {
                        val resp = response.value.data
                        profileRepository.saveUser(SearchMappers.toUser(resp))
                    }
                }
            }
        }
    }

    /**
     * Sets the PIN state without a network call; a Success posted here also makes later
     * checkHasPIN calls return early.
     */
    fun forcePinState(pinSet: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.getUser()?.also { user ->
                if (pinSet) {
                    viewState.postValue(ProfileState.Success(user))
                } else {
                    viewState.postValue(ProfileState.UserLoaded(user))
                }
            }
        }
    }

    /**
     * A getter evaluated on every read, so each access asks the repository again.
     */
    val userLive get() = profileRepository.getUserLiveData()

    fun isBiometricPromptShown(user: RenewInfo?): Boolean {
        // Return true if biometric is not available
        if (!biometric.isAvailable()) return true
        // A phone takes priority over email, so a user with both is looked up by the parsed full
        // number only.
        val normalized = user?.phone?.let { PhoneNumber.parse(it) }?.fullNumber
        val key = normalized ?: user?.email
        // If the key exists, return true
        if (app.pinPrefs.contains(key)) return true
        // Otherwise fall back to whether biometric was already asked
        val biometricAlreadyAsked = app.pinPrefs.getBoolean(BiometricFlag.ASKED_BIOMETRIC.toString(), false)
        return biometricAlreadyAsked
    }

    fun prepareProfileImage(
        context: Context, bitmap: Bitmap, internalDirectoryPath: String?
    ): AttachmentUploader.ImageInfo {
        // 10 MB size for profile pictures
        return imageUploader.saveCompressedImage(
            context, bitmap, internalDirectoryPath, 10_000_000L
        )
    }

    fun postInfo(display: String, value: String) {
        infoData.postValue(BirthdayInfo(display, value))
    }

    fun updateProfile(
        name: String? = null,
        nickname: String? = null,
        gender: String? = null,
        birth: String? = null,
        email: String? = null,
        callback: ((EditProfileViewModel.PinState) -> Unit)? = null
    ) {
        // Idle is delivered synchronously on the caller's thread before any network work begins.
        PinState.Idle.also { state ->
            callback?.invoke(state)
        }
        // Gender is lowercased, e.g. "Female" becomes "female"; null fields stay null in the
        // request.
        val lowercase = gender?.lowercase()
        val req = UsersProfileRequest(
            name = name,
            nickname = nickname,
            birth = birth,
            gender = lowercase,
            email = email
        )
        viewModelScope.launch(Dispatchers.IO) {
            val response = profileRepository.updateUser(req)
            launch(Dispatchers.Main) {
                // The response is wrapped in NetworkError whether it succeeded or not, so the
                // callback must inspect networkState.
                callback?.invoke(PinState.NetworkError(response))
            }
        }
    }

}
