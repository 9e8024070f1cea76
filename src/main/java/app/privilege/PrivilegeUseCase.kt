package app.privilege

import app.carddetail.request.PrivilegeRepo
import app.history.mapper.ApiResult
import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult.ApiSuccess
import app.history.mapper.JalleTro
import app.history.mapper.toJalleTro
import app.network.NetworkState
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.common.model.network.response.SurveyAnswerListResponse
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Loads, reads answers for and submits a perk, keyed by perkId and cardId; those ids may be
 * replaced once by getJalleTro when only the V1 ids are given.
 */
class PrivilegeUseCase(
    private var cardId: String?,
    private var perkId: String,
    private val cardLevelId: String?,
    private val perkIdV1: Int?,
    private val cardIdV1: Int?,
    coroutineScope: CoroutineScope,
) :
    KoinComponent {
    private val repository = PrivilegeRepo(coroutineScope)

    suspend fun getJalleTro(): ApiResult<JalleTro> {
        // Without a perk id, look the perk and card ids up from the V1 ids first
        if (perkId.isBlank() && perkIdV1 != null && cardIdV1 != null) {
            when (val result = repository.getJalleTroV1(perkIdV1, cardIdV1)) {
                is ApiFailure -> {
                    return ApiFailure(result.error)
                }

                is ApiSuccess -> {
                    // Inside apply, unqualified names resolve to the response's members first, so
                    // only the this@PrivilegeUseCase writes change the stored ids.
                    result.result.apply {
                        val newPerkId = perkId
                        val newCardId = cardId
                        if (newPerkId.isNullOrBlank()) {
                            return ApiFailure(NetworkState.Failed.Message("Invalid argument"))
                        }
                        // Storing the resolved ids means later answer and submit calls use them,
                        // and a repeat getJalleTro skips the V1 lookup.
                        this@PrivilegeUseCase.perkId = newPerkId
                        this@PrivilegeUseCase.cardId = newCardId
                    }
                }
            }
        }
        return when (val result = repository.getJalleTro(perkId, cardId)) {
            is ApiSuccess -> {
                val data = result.result.toJalleTro(cardLevelId)
                ApiSuccess(data)
            }

            is ApiFailure -> ApiFailure(result.error)
        }
    }

    /**
     * Uses the ids as currently held, so V1-only callers must run getJalleTro first.
     */
    suspend fun getPrivilegeAnswer(): ApiResult<List<SurveyAnswerListResponse>> {
        return when (val result = repository.getPrivilegeAnswer(perkId, cardId)) {
            is ApiSuccess -> ApiSuccess(result.result)
            is ApiFailure -> ApiFailure(result.error)
        }
    }

    suspend fun submitPrivilegeAnswer(answers: List<SubmitPerkRequest.SurveyAnswers>): ApiResult<PostPerkResponse> {
        val body = SubmitPerkRequest(answers)
        return when (val result = repository.submitPrivilegeAnswer(perkId, body, cardId)) {
            is ApiSuccess -> ApiSuccess(result.result)
            is ApiFailure -> ApiFailure(result.error)
        }
    }
}
