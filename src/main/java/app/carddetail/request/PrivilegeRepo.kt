/*
 * Fetches a card's perk data from a remote service and returns it as ApiResult values, and builds
 * a paged perk list read from a cache database. In getPrivilegePager, the DAO paging factory
 * supplies rows from the cache. A PerkListBoundaryCallback, given the scope, the database and this
 * repository, reports append and refresh states. Each suspend method wraps one injectedService
 * call in stateNetworkCall and turns a NetworkState.Success into ApiSuccess; any other state is
 * cast to NetworkState.Failed and wrapped in ApiFailure. Methods with an optional card id call the
 * card-scoped endpoint only when that id is non-null and non-empty.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult.ApiSuccess
import app.livedata.Listing
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.TransactionMapper
import app.util.submitPerkToJson
import com.eldarel.common.model.network.request.ReferralCountResponse
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.PerksCategoryResponse
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.common.model.network.response.ResponsePerkV1
import com.eldarel.common.model.network.response.SurveyAnswerDetailResponse
import com.eldarel.common.model.network.response.SurveyAnswerListResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope is used only by the boundary callback created in getPrivilegePager, so
 * paging loads run in whatever scope the caller supplies.
 */
class PrivilegeRepo(
    private val coroutineScope: CoroutineScope
) : KoinBaseComponent() {
    /**
     * Pages hold 15 items, and the first load hints at 15. A prefetch distance of 7 asks for more
     * data once the user is within 7 items of the loaded edge. With placeholders on, rows not yet
     * loaded count toward the list size as nulls.
     */
    fun getPrivilegePager(
        cardId: String, categoryId: String
    ): Listing<Perk, List<PerkListResponse>> {
        // create a data source factory from the cache database
        val dataSourceFactory = cacheDatabase.perkDao.createPerkPagingFactory(cardId, categoryId)
        // The callback gets the same cardId and categoryId as the DAO factory, so both work on the
        // same card and category.
        val boundaryCallback = PerkListBoundaryCallback(
            coroutineScope,
            cacheDatabase,
            this,
            cardId,
            categoryId
        )

        // paged list config, built and bound to the boundary callback
        val builtPagedList = androidx.paging.LivePagedListBuilder(
            dataSourceFactory,
            androidx.paging.PagedList.Config.Builder().setPageSize(15).setInitialLoadSizeHint(15)
                .setPrefetchDistance(7).setEnablePlaceholders(true).build()
        ).setBoundaryCallback(boundaryCallback).build()

        // Append and refresh state come from the boundary callback, and refresh is passed to it, so
        // the UI controls loading through the callback.
        return Listing(
            builtPagedList,
            boundaryCallback.appendState,
            { boundaryCallback.refresh() },
            boundaryCallback.refreshState
        )
    }

    /**
     * The app language is taken from the current locale and sent with either call. A null or empty
     * cardId both fall back to the endpoint without a card.
     */
    suspend fun getJalleTro(perkId: String, cardId: String?): ApiResult<JalleTroResponse> {
        val lang = TransactionMapper.localeToAppLanguage()
        val response = stateNetworkCall {
            // card-scoped endpoint when a card id is given
            if (!cardId.isNullOrEmpty())
                injectedService.getJalleTro(perkId = perkId, cardId = cardId, lang = lang)
            else
                injectedService.getJalleTro(perkId = perkId, lang = lang)
        }
        // Every result that is not Success is treated as Failed and cast to it.
        return if (response is NetworkState.Success)
            // The payload is taken from the response's data field, not the whole body.
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * Unlike getJalleTro, this uses integer ids and passes cardId through as given, null included,
     * with no empty check. It also sends no language.
     */
    suspend fun getJalleTroV1(perkId: Int, cardId: Int?): ApiResult<ResponsePerkV1> {
        val response = stateNetworkCall {
            injectedService.getPerkV1(perkId = perkId, cardId = cardId)
        }
        return if (response is NetworkState.Success)
            // The whole response body is returned here, with no data field unwrapped.
            ApiSuccess(response.value)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * categoryId, page and limit default to null. limit is sent to the service as perPage.
     */
    suspend fun getPrivileges(cardId: String, categoryId: String? = null, page: Int? = null,
                              limit: Int? = null): ApiResult<List<PerkListResponse>> {
        val response = stateNetworkCall {
            injectedService.getPerkList(cardId = cardId, categoryId = categoryId, page = page, perPage = limit)
        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * Returns the category list for a card; the result carries no paging arguments.
     */
    suspend fun getPrivilegeCategories(cardId: String): ApiResult<List<PerksCategoryResponse>> {
        val response = stateNetworkCall {
            injectedService.getPerkCategoryList(cardId = cardId)
        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * An empty cardId behaves like null, so the answer is posted to the endpoint keyed only by
     * perkId.
     */
    suspend fun submitPrivilegeAnswer(perkId: String, request: SubmitPerkRequest,
                                      cardId: String?): ApiResult<PostPerkResponse> {
        val response = stateNetworkCall {
            if (!cardId.isNullOrEmpty())
                // The request goes both as the JSON built by submitPerkToJson and as the object
                // itself.
                injectedService.submitPrivilege(request.submitPerkToJson(), body = request, cardId = cardId, perkId = perkId)
            else
                injectedService.submitPrivilege(request.submitPerkToJson(), body = request, perkId = perkId)
        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * Lists survey answers for a perk, using the same card-id rule as submitPrivilegeAnswer.
     */
    suspend fun getPrivilegeAnswer(perkId: String, cardId: String?): ApiResult<List<SurveyAnswerListResponse>> {
        val response = stateNetworkCall {
            if (!cardId.isNullOrEmpty())
                injectedService.perkSurveyAnswerList(perkId = perkId, cardId = cardId)
            else injectedService.perkSurveyAnswerList(perkId = perkId)
        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * Fetches one answer by answerId. The cardId choice matches the other survey calls, so "" and
     * null give the same request.
     */
    suspend fun getPrivilegeAnswerDetail(perkId: String, answerId: String, cardId: String?): ApiResult<SurveyAnswerDetailResponse> {
        val response = stateNetworkCall {
            if (!cardId.isNullOrEmpty())
                injectedService.perkSurveyAnswerDetail(perkId = perkId, answerId = answerId, cardId = cardId)
            else injectedService.perkSurveyAnswerDetail(perkId = perkId, answerId = answerId)

        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * Referrals are returned as PerkListResponse items, the same type as the perk list.
     */
    suspend fun getReferrals(cardId: String): ApiResult<List<PerkListResponse>> {
        val response = stateNetworkCall {
            injectedService.getReferralList(cardId = cardId)
        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }

    /**
     * Only the count from the response's data field is returned.
     */
    suspend fun getReferralCount(cardId: String): ApiResult<ReferralCountResponse> {
        val response = stateNetworkCall {
            injectedService.getReferralCount(cardId = cardId)
        }
        return if (response is NetworkState.Success)
            ApiSuccess(response.value.data)
        else
            ApiFailure(response as NetworkState.Failed)
    }
}
