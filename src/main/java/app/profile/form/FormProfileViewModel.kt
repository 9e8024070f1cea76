/*
 * Drives a profile form: a customer fetch feeds FormUseCase, which turns each successful response
 * into a list of form fields and seeds the shared answer map. formListData pairs that field list
 * with merchant info. Answers are read and written through forms, which delegates to the use case.
 * submit turns the current answers into patch requests and sends them off the main thread. It
 * reports Idle and then the final network state to the callback on the main thread.
 */
package app.profile.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.form.FormField
import app.form.upload.SurveyQuestionnaire
import app.livedata.Listing2
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.patchCustomerListToJson
import com.eldarel.common.model.network.request.PatchCustomerRequest
import com.eldarel.common.model.network.response.CustomerResponse
import com.eldarel.common.model.network.response.MerchantInfoResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.app.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

class FormProfileViewModel : ScopedViewModel() {
    private val koinScope = getKoin()

    private val repository by lazy { koinScope.get<MerchantWalletApi>() }

    private val database by lazy { koinScope.get<AppDatabase>() }

    /**
     * Emits only when the merchant call succeeds; for any other state it completes without
     * emitting a value.
     */
    private val merchantInfo = flow {
        stateNetworkCall {
            repository.getMerchantInfo()
        }.let {
            if (it is NetworkState.Success) {
                emit(it.value)
            }
        }
    }

    val customerRequest = Listing2<CustomerResponse>(viewModelScope) {
        repository.getCustomer()
    }

    /**
     * Must stay below customerRequest, because FormUseCase reads it while initialising and a
     * property declared later would still be null at that point.
     */
    private val formUseCase = FormUseCase(this)

    /**
     * combine waits for a value from both sources, so if the merchant call fails this flow never
     * emits.
     */
    val formListData = formUseCase.formListLiveData.asFlow().combine(merchantInfo) { formList, merchantInfo ->
        formList to merchantInfo
    }

    val formList = formUseCase.formListLiveData

    var forms: Map<FormField, FormField.Answer?>
        get() = formUseCase.answers
        set(value) {
            formUseCase.answers = value
        }

    fun submit(callback: (NetworkState<JsonElement>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                callback(NetworkState.Idle)
            }
            val listPatched = forms.map {
                val (field, answer) = it
                // A required field with no answer is sent as an empty string.
                val value = answer?.value
                    ?: if (field.isRequired)
                        ""
                    else
                        " " // unanswered optional fields are sent as a single space
                PatchCustomerRequest(field.key, value)
            }
            // patchCustomer receives the same list twice, once converted to JSON and once as the
            // body.
            val networkState = stateNetworkCall {
                val patchJson = listPatched.patchCustomerListToJson()
                repository.patchCustomer(patchJson, body = listPatched)
            }
            launch(Dispatchers.Main) {
                callback(networkState)
            }
        }
    }

    internal class FormUseCase(
        viewModel: FormProfileViewModel
    ) : SurveyQuestionnaire() {
        val formListLiveData: LiveData<List<FormField>> =
            viewModel.customerRequest.switchMap { customerResponse ->
                liveData {
                    val formList = if (customerResponse is NetworkState.Success) {
                        val profile = customerResponse.value
                        val user = viewModel.database.userDao().loadUser()

                        val default = viewModel.app.getLoginMethod()

                        val formListMap = FormField.fromCustomerResponse(profile, default, user?.country, viewModel.app)

                        // Seeds the answers only on the first load, so later customer refreshes
                        // keep what the user has already entered.
                        if (answers.isEmpty()) {
                            viewModel.forms = formListMap
                        }

                        formListMap.keys.toList()
                    } else {
                        emptyList()
                    }

                    emit(formList)
                }
            }
    }

}
