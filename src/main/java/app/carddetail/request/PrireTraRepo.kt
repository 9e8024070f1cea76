/*
 * Wraps the service calls for open-membership categories, details and forms, and turns each
 * network result into an ApiResult. Every call goes through stateNetworkCall. A Success is wrapped
 * as ApiSuccess, and any other state is cast to NetworkState.Failed and wrapped as ApiFailure.
 * getPrireTraDetail builds on getMembershipDetail and turns a failure into null. getMembershipForm
 * combines the fetched form with the locally stored user and the current country to build
 * FormInfo, and postMembershipForm submits a CustomerFormRequest for a membership id.
 */
package app.carddetail.request

import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.response.PrireTraDetailResponse
import com.eldarel.common.model.network.response.PrireTraFormResponse
import com.eldarel.common.model.network.response.ResponsePostPrireTra
import com.eldarel.wallet.base.KoinBaseComponent
import app.model.OpenMembership
import app.form.FormField
import kotlinx.coroutines.flow.Flow
import mapper.toOpenMembershipCategory
import pu.PrireTraCategory
import app.network.NetworkState
import app.network.stateNetworkCall
import app.history.mapper.ApiResult
import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult.ApiSuccess
import app.util.customerFormToJson
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class PrireTraRepo(
    private val coroutineContext: CoroutineContext
) : KoinBaseComponent() {

    /**
     * Flow of the cached card list from cacheDatabase, created when the repository is constructed.
     */
    private val categoryFlow: Flow<List<OpenMembership>> = cacheDatabase.cardListFlowSource.observeCards()

    /**
     * Own LocationRepo instance, used here only to read the current country name while building
     * forms.
     */
    private val locationRepo = LocationRepo()

    /**
     * Fetches the category list and maps each entry of the response's data to a PrireTraCategory;
     * an empty data list gives ApiSuccess with an empty list.
     */
    suspend fun getCategoryList(): ApiResult<List<PrireTraCategory>> =
        when (val networkResult = stateNetworkCall {
            injectedService.getPrireTraCategoryList()
        }) {
            is NetworkState.Success -> {
                ApiSuccess(
                    networkResult.value.data
                        .map {
                            it.toOpenMembershipCategory()
                        }
                )
            }

            else -> {
                // Any state that is not Success is cast to Failed; the same pattern closes every
                // network call in this class.
                ApiFailure(networkResult as NetworkState.Failed)
            }
        }

    /**
     * Returns the full detail response for one membership id without mapping it.
     */
    suspend fun getMembershipDetail(id: String): ApiResult<PrireTraDetailResponse> {
        return when (val networkResult = stateNetworkCall {
            injectedService.getMembershipDetailV2(id = id)
        }) {
            is NetworkState.Success -> {
                ApiSuccess(networkResult.value)
            }

            else -> {
                ApiFailure(networkResult as NetworkState.Failed)
            }
        }
    }

    /** The detail of the first open membership id; null without ids or when the call fails. */
    suspend fun getPrireTraDetail(ids: List<String>?): PrireTraDetailResponse? {
        // A null list and an empty list both return null, and only the first id is used, so ["a",
        // "b"] loads only "a".
        val id = ids?.firstOrNull() ?: return null
        return getMembershipDetail(id).let { if (it is ApiSuccess) it.result else null }
    }

    suspend fun getMembershipForm(id: String): ApiResult<FormInfo> {
        return when (val networkResult = stateNetworkCall {
            injectedService.getMembershipDetailForm(id = id)
        }) {
            is NetworkState.Success -> {
                // The user and country are read only after the form request succeeds,
                // and fresh on every call.
                val user = database.userDao().loadUser()
                val country = locationRepo.currentCountryName()
                val form = networkResult.value
                // Only customForm == true picks the form-based builder; false or null falls back
                // to the customer rules in formOption.
                val answers = if(form.data.customForm == true){
                    FormField.fromPrireTraForm(
                        prireTraFormResponse = form,
                        user = user,
                        isNeedGlobalId = false,
                        language = Locale.getDefault().displayLanguage,
                        countryName = country,
                        loginBy = app.getLoginMethod(),
                        context = app
                    )
                } else {
                    FormField.fromCustomerRules(
                        context = app,
                        input = form.data.formOption,
                        user = user,
                        customer = null,
                        isNeedGlobalId = false,
                        countryName = country,
                        loginBy = app.getLoginMethod()
                    )
                }

                // The field list is the answers map's keys, so every field in form has an entry in
                // answers, though that entry's value may be null.
                val formFields = answers
                    .keys
                    .toList()

                val formInfo = FormInfo(
                    info = networkResult.value,
                    form = formFields,
                    answers = answers
                )

                ApiSuccess(formInfo)
            }

            else -> {
                ApiFailure(networkResult as NetworkState.Failed)
            }
        }
    }

    /**
     * Bundles the raw form response with its fields and their prefilled answers, as built by
     * getMembershipForm.
     */
    data class FormInfo(
        val info: PrireTraFormResponse,
        val form: List<FormField>,
        val answers: Map<FormField, FormField.Answer?>
    )

    suspend fun postMembershipForm(
        id: String,
        request: CustomerFormRequest,
    ): ApiResult<ResponsePostPrireTra> {
        return when (val networkResult = stateNetworkCall {
            // The identifier is derived from the same request that is also sent as the body.
            injectedService.postMembershipDetailForm(id = id, identifier = request.customerFormToJson(), body = request)
        }) {
            is NetworkState.Success -> {
                ApiSuccess(networkResult.value)
            }

            else -> {
                ApiFailure(networkResult as NetworkState.Failed)
            }
        }
    }
}
