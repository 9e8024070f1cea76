/*
 * Loads the detail of one survey answer as a cold flow of request states. Each collection emits
 * Loading, then calls the repository once and emits Success or Failure from the result.
 */
package app.survey

import android.os.Bundle
import app.carddetail.request.PrivilegeRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import com.eldarel.common.model.network.response.SurveyAnswerDetailResponse
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One submitted survey answer of a perk, by the ids PerksDetailStatusFragment.createArguments bundles. */
class DetailStatusViewModel(private val args: Bundle) : ScopedViewModel() {
    private val repository = PrivilegeRepo(scope)

    fun surveyAnswerDetail(): Flow<RequestState<SurveyAnswerDetailResponse>> = flow {
        emit(RequestState.Loading)
        // A missing perk or answer id becomes an empty string, while a missing card id is passed
        // on as null.
        when (val result = repository.getPrivilegeAnswerDetail(args.getString("ARG_PERK_ID").orEmpty(), args.getString("ARG_ANSWER_ID").orEmpty(), args.getString("ARG_CARD_ID"))) {
            is ApiResult.ApiSuccess -> emit(RequestState.Success(result.result))
            is ApiResult.ApiFailure -> emit(RequestState.Failure(result.error))
        }
    }
}
