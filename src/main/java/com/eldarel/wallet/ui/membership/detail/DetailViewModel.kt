/*
 * Backs the detail screen for one prireTraId by loading its detail and its form, combining both
 * into one view state, holding the user's form answers and submitting them as a
 * CustomerFormRequest. The screen has to call loadDetail to fill detail, while formResult starts
 * its request once it is observed. viewState waits until neither request is loading. The loaded
 * form supplies the answers unless answers were already set, and submitForm reads them through
 * generateCustomer. Results reach the UI through LiveData, except submission, which reports
 * through a callback run on the main thread.
 */
package com.eldarel.wallet.ui.membership.detail

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.carddetail.request.DistributionRepo
import app.carddetail.request.PrireTraRepo
import app.carddetail.request.SettingRepo
import app.form.FormField
import app.history.mapper.ApiResult
import app.history.mapper.Distributor
import app.history.mapper.FormHost
import app.history.mapper.FormViewHolder
import app.history.mapper.RequestState
import app.history.mapper.StoreState
import app.history.mapper.toValueLiveData
import app.livedata.combineLiveData
import app.network.NetworkState
import app.policy.PolicyTextRenderer
import app.repo.user.UserRepo
import app.util.TransactionMapper
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.response.PrireTraDetailResponse
import com.eldarel.common.model.network.response.PrireTraFormResponse
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.common.model.network.response.ResponsePostPrireTra
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the id once at construction, and every request in this class uses it.
 */
class DetailViewModel(
    private val prireTraId: String
) : ScopedViewModel(), PolicyTextRenderer {

    private val koinScope = getKoin()
    /**
     * Resolved from Koin only on the first read of the lazy value.
     */
    private val repository: Lazy<UserRepo> = lazy { koinScope.get() }

    /**
     * All three repositories are created per ViewModel; membershipRepository and formRepository
     * are bound to this ViewModel's scope.
     */
    private val membershipRepository = PrireTraRepo(scope.coroutineContext)
    private val formRepository = DistributionRepo(scope)
    private val policyRepository = SettingRepo()

    /*
     * STATE
     */
    private val mutableDetail: MutableLiveData<RequestState<FormHost>> =
        MutableLiveData<RequestState<FormHost>>()

    /**
     * Read-only view of mutableDetail; only loadDetail posts to it.
     */
    val detail: LiveData<RequestState<FormHost>> = mutableDetail
    /**
     * Starts as true, so submitEnabled is true until setSubmitting(false) is posted.
     */
    private val submitting: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(true)

    val detailContent: LiveData<FormHost?> = detail.toValueLiveData()

    /**
     * Null while either source is null; otherwise true when detail is Loading or submitting is
     * true. Example: Success with submitting false gives false.
     */
    val submitEnabled: LiveData<Boolean?> =
        detail.combineLiveData(submitting) { state, submit ->
            state?.let {
                submit?.let {
                    (state is RequestState.Loading) || submit
                }
            }
        }

    /**
     * Built during construction, but the liveData block only runs once the LiveData becomes
     * active, so answers and mutablePolicyLink, declared further down, are initialized by then.
     */
    val formResult: LiveData<RequestState<PrireTraRepo.FormInfo>> =
        loadForm(prireTraId = prireTraId)

    var answers: Map<FormField, FormField.Answer?> = emptyMap()
        private set
    /**
     * Replaces the whole map; no merging with earlier answers.
     */
    fun setAnswers(answer: Map<FormField, FormField.Answer?>) {
        answers = answer
    }

    fun setSubmitting(submit: Boolean) {
        // postValue lets the flag be set from any thread; the value lands on the main thread
        // later.
        submitting.postValue(submit)
    }

    /*
     * API CALL
     */

    fun submitForm(
        onResult: (RequestState<SubmitResult>) -> Unit
    ) {
        // Returns without calling onResult when detail has not loaded successfully or has no
        // id, so the caller gets no Loading either.
        val formHost = (mutableDetail.value as? RequestState.Success)?.result ?: return
        // This local prireTraId is the id from the loaded detail, not the constructor argument.
        val prireTraId = formHost.id ?: return

        onResult.invoke(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            // Called with the default addCountry = false, so the request's country is always null
            // here.
            val customer = generateCustomer()
            when (val result = membershipRepository.postMembershipForm(prireTraId, customer)) {
                is ApiResult.ApiSuccess -> {
                    val response: ResponsePostPrireTra = result.result
                    // Switches to Main so that onResult always runs on the main thread.
                    launch(Dispatchers.Main) {
                        if (response.success) {
                            val card = response.card
                            // SubmitSuccess needs both no approval requirement and a returned
                            // card. Example: requiresApproval true with a card still gives
                            // SubmitCompleted.
                            val finalResult =
                                if (!formHost.requiresApproval && card != null) {
                                    SubmitResult.SubmitSuccess(
                                        cardNo = card.number!!,
                                        walletId = card.walletId
                                    )
                                } else {
                                    SubmitResult.SubmitCompleted(
                                        programName = formHost.programName.orEmpty()
                                    )
                                }
                            onResult.invoke(RequestState.Success(finalResult))
                        } else {
                            // A response with a false success has no error body to pass on, so the
                            // failure carries an empty ErrorResponse.
                            onResult.invoke(RequestState.Failure(NetworkState.Failed.ApiError(ErrorResponse())))
                        }
                    }
                }
                is ApiResult.ApiFailure -> {
                    launch(Dispatchers.Main) {
                        onResult.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }
    }

    /**
     * Delegates to the PolicyTextRenderer default unchanged.
     */
    override fun renderQrisPolicy(tvPolicyCheckBox: TextView, policyTextId: Int?, isIndonesia: Boolean) {
        super.renderQrisPolicy(tvPolicyCheckBox, policyTextId, isIndonesia)
    }

    /**
     * Delegates to the PolicyTextRenderer default unchanged.
     */
    override fun buildPolicySpan(
        context: Context,
        policyTextId: Int?,
        firstPartText: String,
        secondPartText: String
    ): Spanned {
        return super.buildPolicySpan(context, policyTextId, firstPartText, secondPartText)
    }

    /**
     * Answers whose key is in mappedKeys go into dedicated fields, and every other answer goes
     * into valueCustomerData. Example: {name: " Ana ", color: null} gives name "Ana" and one
     * custom entry color = " ". A null answer value becomes a single space as a custom entry, but
     * stays null as a dedicated field. If the user's country is null or blank, country falls back
     * to "ID".
     */
    suspend fun generateCustomer(addCountry: Boolean = false): CustomerFormRequest {
        val customer: ArrayList<CustomerFormRequest.ValueCustomerData> = arrayListOf()
        // Keys that are sent as dedicated request fields instead of custom data
        val mappedKeys = mapOf("name" to 1, "email" to 1, "phone" to 1, "birthday" to 1, "sex" to 1, "city" to 1)
        answers.forEach { map ->
            if (!mappedKeys.containsKey(map.key.key)) {
                val data = CustomerFormRequest.ValueCustomerData(
                    key = map.key.key,
                    value = map.value?.value ?: " "
                )
                customer.add(data)
            }
        }


        // A suspend call, so generateCustomer itself must run in a coroutine; submitForm calls it
        // on IO.
        val user = membershipRepository.database.userDao().loadUser()
        return CustomerFormRequest(
            name = findAnswer("name")?.trim(),
            email = findAnswer("email")?.trim(),
            phone = findAnswer("phone")?.trim(),
            birthDate = findAnswer("birthday")?.trim(),
            sex = findAnswer("sex")?.trim(),
            city = findAnswer("city")?.trim(),
            valueCustomerData = customer,
            country = if (addCountry) {
                val countryCode = user?.country

                if (countryCode.isNullOrBlank()) "ID"
                else countryCode
            } else {
                null
            }
        )
    }

    /**
     * Returns the value of the first entry whose field key matches, or null when there is none or
     * the answer is null.
     */
    private fun findAnswer(key: String): String? {
        return answers.entries.find { answer ->
            answer.key.key == key
        }?.value?.value
    }

    /*
     * CALL RESULT
     */

    sealed class ViewState {
        /**
         * Shown while either request is loading, or before detail has any value.
         */
        object LoadingState: ViewState()
        class ErrorState(val error: NetworkState.Failed): ViewState()
        /**
         * Chosen whenever the detail already carries cardInfo, whatever the form request returned.
         */
        class SuccessState(
            val cardNo: String,
            val walletId: String?
        ): ViewState()
        /**
         * Needs a successful detail without cardInfo together with a successful form.
         */
        class ContentState(
            val responseDetail: FormHost,
            val responseForm: PrireTraFormResponse,
            val listForm: List<FormField>
        ): ViewState()
    }

    sealed class SubmitResult {
        /**
         * Produced only when the form needs no approval and the response has a card.
         */
        class SubmitSuccess(
            val cardNo: String,
            val walletId: String?
        ): SubmitResult()
        class SubmitCompleted(val programName: String): SubmitResult()
    }

    /**
     * Checks run in this order: any Loading, then a detail Failure, then a detail Success.
     * Example: detail Success without cardInfo and form Failure gives ErrorState carrying the
     * form's error, not the detail's.
     */
    val viewState = detail.combineLiveData(formResult) { detailState, formState ->
        when {
            (detailState is RequestState.Loading) || (formState is RequestState.Loading) -> ViewState.LoadingState
            detailState is RequestState.Failure -> ViewState.ErrorState(detailState.error)
            detailState is RequestState.Success -> {
                val formHost = detailState.result
                val cardInfo = formHost.cardInfo
                if (cardInfo != null) {
                    // A missing card number becomes an empty string.
                    ViewState.SuccessState(cardInfo.number.orEmpty(), cardInfo.walletId)
                } else {
                    when (formState) {
                        is RequestState.Failure -> {
                            ViewState.ErrorState(formState.error)
                        }
                        is RequestState.Success -> {
                            val formInfo = formState.result
                            ViewState.ContentState(
                                responseDetail = formHost,
                                responseForm = formInfo.info,
                                listForm = formInfo.form
                            )
                        }
                        else -> ViewState.LoadingState
                    }
                }
            }
            else -> ViewState.LoadingState
        }
    }

    /*
     * API CALL
     */

    private val mutablePolicyLink: MutableLiveData<ApiResult<PolicyLinkResponse>> = MutableLiveData<ApiResult<PolicyLinkResponse>>()

    /**
     * Filled only by loadForm after the form request succeeds; a failed form request leaves it
     * without a value.
     */
    val policyLink: LiveData<ApiResult<PolicyLinkResponse>> = mutablePolicyLink

    /**
     * Uses the ViewModel scope's context, so the block is cancelled together with the ViewModel's
     * scope.
     */
    private fun loadForm(prireTraId: String) = liveData(scope.coroutineContext) {
        emit(RequestState.Loading)
        when (val result = membershipRepository.getMembershipForm(prireTraId)) {
            is ApiResult.ApiSuccess -> {
                // Uses an empty string when programId is null. The policy link is posted before the form
                // success is emitted.
                val programId = result.result.info.data.programId.orEmpty()
                // The policy request finishes before the form's Success is emitted, so policyLink
                // is posted first.
                mutablePolicyLink.postValue(policyRepository.getPrivacyPolicy(programId))
                val data = result.result
                // Answers that were already set, for example restored ones, are kept rather than
                // overwritten by the server's answers.
                if (answers.isEmpty()) setAnswers(data.answers)
                emit(RequestState.Success(
                    result = data
                ))
            }
            is ApiResult.ApiFailure -> {
                emit(
                    RequestState.Failure(
                        error = result.error
                    )
                )
            }
        }
    }

    fun loadDetail() {
        scope.launch(Dispatchers.IO) {
            // Loading is posted first, so observers see detail leave any earlier state before the
            // result.
            mutableDetail.postValue(RequestState.Loading)
            when (val result = membershipRepository.getMembershipDetail(prireTraId)) {
                is ApiResult.ApiSuccess -> {
                    val response = result.result.data
                    // store is null when the response has no giftcard rules.
                    val store = response.giftcardRule?.let { rule ->
                        val rules: MutableList<Distributor> = mutableListOf()
                        // Distributors and store groups are collected into one list through
                        // toRule. Each one is added only when toRule returns non-null, and rules
                        // is passed so that toRule can check against what is already collected.
                        rule.distributors?.forEach { distributor ->
                            toRule(distributor, rules)?.let { rules.add(it) }
                        }
                        rule.storeGroups?.forEach { storeGroup ->
                            toRule(storeGroup, rules)?.let { rules.add(it) }
                        }
                        // Sorted by name only when there are several entries to choose between.
                        if (rules.size > 1) {
                            rules.sortWith(compareBy { it.name })
                        }

                        // With exactly one rule, its stores are fetched straight away. Any result
                        // other than StoresState gives an empty distributor list rather than an
                        // error. Zero rules also end in an empty Distributors list.
                        if (rules.size == 1) {
                            val store = rules.first()
                            when (val stores = formRepository.getStores(store)) {
                                is DistributionRepo.DistributionState.StoresState -> {
                                    StoreState.Stores(
                                        distributor = store,
                                        stores = stores.stores
                                    )
                                }
                                else -> StoreState.Distributors(emptyList())
                            }
                        } else {
                            StoreState.Distributors(rules.toList())
                        }
                    }

                    // store stays null when the response has no giftcardRule.
                    val forms = FormViewHolder.toFormHost(data = response, storeState = store)
                    mutableDetail.postValue(RequestState.Success(forms))
                }
                is ApiResult.ApiFailure -> {
                    mutableDetail.postValue(
                        RequestState.Failure(
                            error = result.error
                        )
                    )
                }
            }
        }
    }

    /**
     * Delegates to the PolicyTextRenderer default unchanged.
     */
    override fun policyStateObserver(textView: TextView) = super.policyStateObserver(textView)

    /**
     * Also receives storeGroups entries, which share this Distributor type. It maps id, logo and
     * name into the address and brand parameters, and the existing rules go to createIfAbsent.
     */
    private fun toRule(
        distributor: PrireTraDetailResponse.GiftcardRule.Distributor,
        rules: MutableList<Distributor>
    ): Distributor? {
        return TransactionMapper.createIfAbsent(
            id = distributor.id,
            address = distributor.logo,
            brand = distributor.name,
            existing = rules
        )
    }
}
