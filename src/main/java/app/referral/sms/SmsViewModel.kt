/*
 * SmsViewModel submits a phone number as the survey answers for a referral's SMS perk. When it is
 * created, it looks up the country list in the background and publishes the entry that matches the
 * network country in selectedCountryCode. submitPhoneNumber reads that LiveData value, so a submit
 * made before the lookup has posted fails with a country-code error. A submit first checks its
 * inputs on the caller's thread and reports Loading, then calls PrivilegeRepo on
 * Dispatchers.Default and hands back the mapped SubmitResult on the main thread.
 */
package app.referral.sms

import androidx.lifecycle.MutableLiveData
import app.carddetail.request.CountryCodeRepo
import app.carddetail.request.PrivilegeRepo
import app.history.mapper.ApiResult
import app.network.NetworkState
import app.util.getNetworkCountryCode
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmsViewModel(referralSMS: Referral) : ScopedViewModel() {
    val referral = referralSMS

    private val repository = CountryCodeRepo()
    val selectedCountryCode = MutableLiveData<CountryCode>()
    init {
        scope.launch(Dispatchers.Default) {
            val countryCode = app.getNetworkCountryCode()
            val countryCodes = repository.getCountryCodes()

            // Falls back to the first known country when the network country is not listed
            val selected = countryCodes.firstOrNull { code ->
                code.code.equals(countryCode, ignoreCase = true)
            } ?: countryCodes.first()

            // postValue is needed because this runs off the main thread; observers see the value
            // only after the main looper delivers it.
            selectedCountryCode.postValue(selected)
        }
    }
    val perkRepository = PrivilegeRepo(scope)

    /**
     * These are the states that submitPhoneNumber reports to its callback. Loading comes first,
     * then one final state, except when a precheck error is returned at once.
     */
    sealed class SubmitResult {
        object Loading : SubmitResult()
        data class Success(val result: PostPerkResponse) : SubmitResult()
        data class Error(val cause: String, val throwable: Throwable? = null) : SubmitResult()
        object Empty : SubmitResult()
        object NoNetwork : SubmitResult()
    }

    /**
     * Each survey question gets exactly one answer entry, and only questions whose type is
     * "referral" (in any case) get values. Those values are the number with the dial code in front
     * and the country code. For example, dialCode 62 and rawNumber 8123 give "+628123", and
     * rawNumber is appended unchanged. A null question list gives an empty list.
     */
    private fun buildSurveyAnswers(
        countryCode: CountryCode,
        rawNumber: String
    ): List<SubmitPerkRequest.SurveyAnswers> {
        val surveys = referral.surveyQuestion
        return surveys?.map {
            val ans = mutableListOf<String>()
            if (it.type.equals("referral", ignoreCase = true)) {
                ans.add("+${countryCode.dialCode}$rawNumber")
                ans.add(countryCode.code)
            }
            SubmitPerkRequest.SurveyAnswers(it.id, ans)
        } ?: emptyList()
    }
    /**
     * The checks run in this order: country code, SMS perk present, blank number, then card and
     * perk ids. Each failed check calls the callback once, on the caller's thread, and returns.
     */
    fun submitPhoneNumber(phoneNumber: String, callback: (SubmitResult) -> Unit) {
        val countryCode = selectedCountryCode.value ?: run {
            val error = "error, Country code not found"
            callback.invoke(SubmitResult.Error(error))
            return
        }
        if (referral.sms == null) {
            val error = app.getString(R.string.message_perk_not_found)
            callback.invoke(SubmitResult.Error(error))
            return
        }

        val surveyAnswers = buildSurveyAnswers(countryCode, phoneNumber)

        if (phoneNumber.isBlank()) {
            val error = app.getString(R.string.error_message_no_referral_number)
            callback.invoke(SubmitResult.Error(error))
            return
        }

        val cardId = referral.sms?.cardId
        val perkId = referral.sms?.perkId

        if (cardId == null || perkId == null) {
            callback.invoke(SubmitResult.Error("error, null card id or perk id"))
            return
        }

        callback.invoke(SubmitResult.Loading)
        scope.launch(Dispatchers.Default) {
            val response = perkRepository.submitPrivilegeAnswer(
                perkId = perkId,
                request = SubmitPerkRequest(surveyAnswers),
                cardId = cardId
            )

            // A timeout becomes Empty and an offline failure becomes NoNetwork. A missing failure
            // message falls back to "Unknown error".
            val postResult = when (response) {
                is ApiResult.ApiSuccess -> {
                    SubmitResult.Success(response.result)
                }

                is ApiResult.ApiFailure -> {
                    when (val error = response.error) {
                        is NetworkState.Failed.ThrowableFailure -> {
                            SubmitResult.Error(error.t.message ?: "Unknown error", error.t)
                        }
                        is NetworkState.Failed.ApiError -> {
                            SubmitResult.Error(error.response.message ?: "Unknown error")
                        }
                        NetworkState.Failed.Timeout -> {
                            SubmitResult.Empty
                        }
                        NetworkState.Failed.Offline -> {
                            SubmitResult.NoNetwork
                        }
                        else -> {
                            SubmitResult.Error("Unknown error")
                        }
                    }
                }
            }
            // The child launch on the main dispatcher lets the callback touch the UI.
            launch(Dispatchers.Main) { callback.invoke(postResult) }
        }
    }


}
