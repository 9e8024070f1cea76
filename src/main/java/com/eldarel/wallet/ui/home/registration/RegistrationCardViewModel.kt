/*
 * Runs a card registration screen. getCardDetail loads the card, then its privacy policy, into
 * LiveData, and forms turns each card detail that is posted into a list of form fields.
 * processCard takes the user's answers through activation, adding the card, a forced-refresh flag,
 * a reload of the card, and either verification or registration of the form. It reports each
 * outcome through a callback on the main thread. cardDetailLiveData is the shared state: forms
 * listens to it, and processCard does nothing until getCardDetail has set it.
 */
package com.eldarel.wallet.ui.home.registration

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.base.ScopedViewModel
import app.form.FormField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logout.LogoutRepository
import logout.LogoutRepository.ActionLegacyStatus
import app.network.NetworkState
import app.network.stateNetworkCall as request
import org.koin.core.component.inject
import app.policy.PolicyTextRenderer
import app.prefs.PrefKey
import app.carddetail.request.CardRepo
import app.carddetail.request.CardRepo2
import app.carddetail.request.SettingRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.repo.user.UserRepo
import java.util.Locale

class RegistrationCardViewModel(val cardNumber: String) : ScopedViewModel(), PolicyTextRenderer {

    val cardRepository = CardRepo(scope)
    private val logoutRepo = LogoutRepository(app)
    private val cardService = CardRepo2()
    private val policyRepository = SettingRepo()
    private val userRepo: UserRepo by inject()

    val loadingState = MutableLiveData<RequestState<Boolean>>()
    val cardDetailLiveData = MutableLiveData<ResponseCardDetail>()

    /**
     * Only setAnswers writes this, and forms seeds it just once, on its first emission while it is
     * still empty.
     */
    private var formAnswers: Map<FormField, FormField.Answer?> = emptyMap()
    val answers: Map<FormField, FormField.Answer?>
        get() = formAnswers

    fun setAnswers(answers: Map<FormField, FormField.Answer?>) {
        formAnswers = answers
    }

    /**
     * The user is read once, then every card detail posted later builds the fields again and emits
     * them again.
     */
    val forms: LiveData<List<FormField>> = liveData(liveDataContext) {
        val userData = userRepo.getUser()

        cardDetailLiveData.asFlow().collect {
            with(it) {
                // A null or empty registration form list sends control to fromCustomerRules below.
                val registrationForms = cardProgram.registrationForm ?: listOf()
                val globalId = isNeedGlobalId ?: false
                val language = Locale.getDefault().displayLanguage
                val merchantCountry = merchant?.countryName
                val currentCustomer = this.customer
                val loginMethod = app.getLoginMethod()
                val forms =
                    // registration forms are used when the card program has them
            if (registrationForms.isNotEmpty()) FormField.fromRegistrationForms(
                    registrationForm = registrationForms,
                    user = userData,
                    customer = currentCustomer,
                    isNeedGlobalId = globalId,
                    language = language,
                    countryName = merchantCountry,
                    loginBy = loginMethod,
                    context = app
                ) else FormField.fromCustomerRules(
                    context = app,
                    input = cardProgram.customerDataRules,
                    user = userData,
                    customer = currentCustomer,
                    isNeedGlobalId = globalId,
                    countryName = merchantCountry,
                    loginBy = loginMethod,
                    fromRegistration = true,
                )

                // Answers already held are kept, so a card detail posted again (for example after
                // a failed update in processCard) does not wipe what the user entered.
                if (answers.isEmpty()) {
                    setAnswers(forms)
                }

                // Only the fields are emitted, in the map's iteration order; their seeded answers
                // stay in formAnswers.
                emit(forms.keys.toList())
            }
        }
    }

    /**
     * Local LiveData Policy
     */
    private val policyLinkLiveData = MutableLiveData<ApiResult<PolicyLinkResponse>>()
    val policyLinkResult: LiveData<ApiResult<PolicyLinkResponse>> = policyLinkLiveData

    /**
     * Posts Loading, then either the card detail, the policy result and Success(true), or Failure
     * with the error.
     */
    fun getCardDetail() {
        scope.launch(Dispatchers.IO) {
            // postValue is used because this runs on the IO dispatcher rather than the main
            // thread.
            loadingState.postValue(RequestState.Loading)

            when (val networkResponse = cardService.getCardDetail(cardNumber)) {
                is ApiResult.ApiSuccess -> {
                    cardDetailLiveData.postValue(networkResponse.result)

                    // The policy is requested only after the card detail succeeds. A null program
                    // id is sent as an empty string.
                    val policy = policyRepository.getPrivacyPolicy(networkResponse.result.cardProgram.programId ?: "", cardNumber)
                    policyLinkLiveData.postValue(policy)

                    // Success is posted after the policy call, whatever that result is, so Loading
                    // spans both requests.
                    loadingState.postValue(RequestState.Success(true))
                }
                else -> {
                    loadingState.postValue(RequestState.Failure((networkResponse as ApiResult.ApiFailure).error))
                }
            }
        }
    }

    fun logOut(callback: (ActionLegacyStatus) -> Unit) {
        scope.launch(Dispatchers.IO) {
            // The logout runs on the IO dispatcher; the callback runs on the main thread.
            val status = logoutRepo.logOut()
            launch(Dispatchers.Main) { callback(status) }
        }
    }

    /**
     * If no card detail has been loaded, this returns at once without calling the callback at all.
     */
    fun processCard(answers: Map<FormField, FormField.Answer?>, callback: (FormAction) -> Unit) {
        val currentCard = cardDetailLiveData.value ?: return
        val cleanCardNumber = currentCard.cardNumber ?: cardNumber

        // A null or blank activatedAt counts as not activated, so the activation request runs
        // first.
        val isActive = !currentCard.activatedAt.isNullOrBlank()
        // Both flags feed Submit: it reports true only when verification ran and no card was added
        // in this call. For example, a null gciUserId plus a required update gives cardAdded true
        // and isUpdate true, so Submit gets false.
        var isUpdate = false
        var cardAdded = false

        // Idle is sent on the caller's thread before any network work starts.
        callback.invoke(FormAction.Idle)

        scope.launch(Dispatchers.IO) {
            if (!isActive) {
                // The Global ID answer is sent only when isNeedGlobalId is exactly true. A null
                // card no is sent as an empty string.
                val activationResponse = request {
                    cardRepository.activateCard(
                        currentCard.no ?: "",
                        if (currentCard.isNeedGlobalId == true) findAnswer(answers, "Global ID")?.trim() else null
                    )
                }
                // Any failed step reports Error on the main thread, and return@launch ends the
                // flow, so later steps never run.
                if (activationResponse is NetworkState.Failed) {
                    launch(Dispatchers.Main) {
                        callback.invoke(FormAction.Error(activationResponse))
                    }
                    return@launch
                }
            }

            // One request is built and reused by addCard, verifyCardForm, updateCardForm and
            // Submit.
            val form = generateFormRequest(answers)

            val isNullGCI = currentCard.gciUserId == null
            // The card is added only when it has no gciUserId yet.
            if (isNullGCI) {
                val addResponse = request { cardRepository.addCard(currentCard, form, findAnswer(answers, "Global ID")) }
                if (addResponse is NetworkState.Failed) {
                    launch(Dispatchers.Main) {
                        callback.invoke(FormAction.Error(addResponse))
                    }
                    return@launch
                }
                cardAdded = true
            }

            // With commit set to true, the flag is written synchronously before the card is
            // fetched again.
            app.sharedPref.edit(true) {
                putBoolean(PrefKey.FORCE_REFRESH.toString(), true)
            }

            // If this reload fails, both verification and registration are skipped and the flow
            // still goes on to Submit.
            val refreshCard = cardService.getCardDetail(cardNumber)
            if (refreshCard is ApiResult.ApiSuccess) {
                // check if contain email
                val containEmail = refreshCard.result.customer?.email?.isNotEmpty() ?: false
                // Three paths: email present and update required runs verifyCardForm; email
                // present and no update required runs neither; no email runs updateCardForm.
                if (containEmail) {
                    // if card is need update
                    if (refreshCard.result.isUpdateCustomerRequired == true) {
                        isUpdate = true
                        val updateResponse = request { cardRepository.verifyCardForm(cleanCardNumber, form) }
                        if (updateResponse is NetworkState.Failed) {
                            // Posting the reloaded card makes forms emit its fields again while
                            // keeping the answers.
                            cardDetailLiveData.postValue(refreshCard.result)
                            launch(Dispatchers.Main) {
                                callback.invoke(FormAction.Error(updateResponse))
                            }
                            return@launch
                        }
                    }
                } else {
                    // no email on the card yet, register the form
                    val regResponse = request { cardRepository.updateCardForm(cleanCardNumber, form)!! }
                    if (regResponse is NetworkState.Failed) {
                        cardDetailLiveData.postValue(refreshCard.result)
                        launch(Dispatchers.Main) {
                            callback.invoke(FormAction.Error(regResponse))
                        }
                        return@launch
                    }
                }
            }

            // The profile is fetched again before Submit; its result is not used here.
            userRepo.getUserProfile()

            launch(Dispatchers.Main) {
                callback.invoke(FormAction.Submit(form, isUpdate && !cardAdded))
            }
        }
    }

    /**
     * Builds the request from the answers and the stored user, reading the login method to choose
     * where phone and email come from.
     */
    private suspend fun generateFormRequest(answers: Map<FormField, FormField.Answer?>): CustomerFormRequest {
        // get current customer
        val customer = userRepo.getUser()

        // contain value undefined
        val customerData = mutableListOf<CustomerFormRequest.ValueCustomerData>()

        // Only the keys are checked; the values play no part.
        val identifiers = mapOf("name" to 1, "email" to 1, "phone" to 1, "birthday" to 1, "sex" to 1, "city" to 1)

        // answers for fields outside the standard identifiers go into the custom values
        answers.forEach { (key, value) ->
            if (!identifiers.containsKey(key.key)) {
                // A null answer is sent as a single space, so {"Global ID" to null} becomes key
                // "Global ID", value " ".
                customerData.add(CustomerFormRequest.ValueCustomerData(key = key.key, value = value?.value ?: " "))
            }
        }

        val loginMethod = app.getLoginMethod()
        // Phone is taken from the form only for email logins, and email only for phone
        // logins. Otherwise the stored user's value is used.
        val phoneDataInput = if (loginMethod == "email") findAnswer(answers, "phone")?.trim() else customer?.phone
        val emailDataInput = if (loginMethod == "phone") findAnswer(answers, "email")?.trim() else customer?.email
        val customerName = findAnswer(answers, "name")?.trim()
        val birthday = findAnswer(answers, "birthday")?.trim()
        val sex = findAnswer(answers, "sex")?.trim()
        val city = findAnswer(answers, "city")?.trim()
        val userId = customer?.uniqueId

        return CustomerFormRequest(
            name = customerName,
            email = emailDataInput,
            phone = phoneDataInput,
            birthDate = birthday,
            sex = sex,
            city = city,
            valueCustomerData = customerData,
            userId = userId
        )
    }

    /**
     * Returns the first matching answer value
     */
    private fun findAnswer(answers: Map<FormField, FormField.Answer?>, key: String): String? {
        // Matches on the field's key string and takes the first hit in iteration order. A missing
        // field or a null answer gives null.
        return answers.entries.firstOrNull { it.key.key == key }?.value?.value
    }

    /**
     * The callback events from processCard: Idle before work starts, Error with the failed network
     * state, and Submit with the built request and the update flag.
     */
    sealed class FormAction {
        class Error(val error: NetworkState.Failed) : FormAction()
        object Idle : FormAction()
        class Submit(val form: CustomerFormRequest, val isUpdate: Boolean) : FormAction()
    }
}
