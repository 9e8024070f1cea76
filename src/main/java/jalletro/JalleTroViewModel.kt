/*
 * Holds the state for one perk screen: loadJalleTro fetches the perk through PrivilegeUseCase on
 * the IO dispatcher and writes the result to privilegeState on Main, and that state feeds both
 * answerItems (the survey form fields) and the action getter (which screen variant to show).
 * loadPerkAnswer fills answersState the same way with the survey answer list. submitPrivilege
 * sends answers and reports progress through a callback instead of shared state. answerItems emits
 * nothing and action stays null until loadJalleTro succeeds.
 */
package jalletro

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.form.FormField
import app.history.mapper.ApiResult
import app.history.mapper.JalleTro
import app.history.mapper.RequestState
import app.history.mapper.toValueFlow
import app.privilege.PrivilegeUseCase
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.common.model.network.response.SurveyAnswerListResponse
import com.eldarel.wallet.base.ScopedViewModel
import app.util.getDeviceCountry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class JalleTroViewModel(
    perkId: String,
    cardId: String,
    levelId: String?,
    perkIdV1: Int?,
    cardIdV1: Int?
) : ScopedViewModel() {

    /**
     * Built with this view model's scope, so its work is tied to the same lifetime as the launches
     * below.
     */
    private val perkRepository = PrivilegeUseCase(
        cardId = cardId,
        perkId = perkId,
        cardLevelId = levelId,
        perkIdV1 = perkIdV1,
        cardIdV1 = cardIdV1,
        coroutineScope = scope
    )

    /**
     * Stays Loading until loadJalleTro completes, so action is null before then.
     */
    private val mutablePrivilegeState = MutableStateFlow<RequestState<JalleTro>>(RequestState.Loading)
    val privilegeState: StateFlow<RequestState<JalleTro>> = mutablePrivilegeState

    val privilegeFlow: Flow<JalleTro> = mutablePrivilegeState.toValueFlow()

    private val mutableAnswersState = MutableStateFlow<RequestState<List<SurveyAnswerListResponse>>>(RequestState.Loading)
    val answersState: StateFlow<RequestState<List<SurveyAnswerListResponse>>> = mutableAnswersState

    /**
     * Maps each form field to its current answer or null; it is public and mutable so the screen
     * can update entries, and answerItems only overwrites it while it is still empty.
     */
    var answers: Map<FormField, FormField.Answer?> = mapOf()

    /**
     * flatMapLatest cancels the inner flow for an older privilege when a newer one arrives, so
     * only the latest survey's field list is emitted.
     */
    val answerItems: LiveData<List<FormField>> = privilegeFlow.flatMapLatest { privilege ->
        flow {
            val countryCode = app.getDeviceCountry()
            val questions = FormField.fromPrivilegeSurvey(privilege, countryCode?.code)
            // Keep answers already entered; only seed them on the first emission
            if (answers.isEmpty()) {
                // Seeds every question with the answer FormField.fromPrivilegeSurvey gives it, so
                // a reload of the same privilege keeps what the user typed.
                answers = questions
            }
            emit(questions.keys.toList())
        }
    }.asLiveData()

    sealed class Action {
        object None : Action()
        class FacebookSurvey(private val privilege: JalleTro, val question: JalleTroResponse.SurveyQuestion) : Action()
        class LinkedInSurvey(private val privilege: JalleTro, val question: JalleTroResponse.SurveyQuestion) : Action()
        class PrivilegeOnly(private val privilege: JalleTro) : Action()
        class PrivilegeBlocked(private val privilege: JalleTro) : Action()
    }

    /**
     * Null unless the state is Success with a non-null result. The type check uses String?.equals
     * with ignoreCase, which is false for a null type: a survey question whose type is "LinkedIn"
     * and whose surveyId is set gives LinkedInSurvey, while a missing type gives PrivilegeOnly.
     */
    val action: Action?
        get() = when (val state = privilegeState.value) {
            is RequestState.Success -> {
                val privilege = state.result
                if (privilege != null) {


                    val surveyId = privilege.surveyId
                    val surveyQuestion = privilege.surveyQuestion

                    if (privilege.isSurvey) {
                        if (surveyQuestion != null) {
                            when {
                                // Checked before the type branches, so a missing surveyId yields
                                // None even for a linkedin or facebook question.
                                surveyId == null -> Action.None
                                surveyQuestion.additional?.type.equals("linkedin", true) -> {
                                    Action.LinkedInSurvey(privilege, surveyQuestion)
                                }

                                surveyQuestion.additional?.type.equals("facebook", true) -> {
                                    Action.FacebookSurvey(privilege, surveyQuestion)
                                }

                                else -> Action.PrivilegeOnly(privilege)
                            }
                        } else {
                            Action.None
                        }
                    } else {
                        // Non-survey perks show nothing extra when accessible and a blocked state
                        // otherwise.
                        if (privilege.isAccessible) {
                            Action.None
                        } else {
                            Action.PrivilegeBlocked(privilege)
                        }
                    }
                } else {
                    null
                }
            }

            else -> null
        }

    /**
     * Loading is set at once on the calling thread, before the fetch starts, so observers never
     * see a stale Success while the request runs.
     */
    fun loadPerkAnswer() {
        mutableAnswersState.value = RequestState.Loading
        scope.launch(Dispatchers.IO) {
            val result = perkRepository.getPrivilegeAnswer()
            // The result is published from a separate launch on the Main dispatcher, so writes to
            // the state never come from the IO thread.
            scope.launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> mutableAnswersState.value = RequestState.Success(result.result)
                    is ApiResult.ApiFailure -> mutableAnswersState.value = RequestState.Failure(result.error)
                }
            }
        }
    }

    fun loadJalleTro() {
        mutablePrivilegeState.value = RequestState.Loading
        scope.launch(Dispatchers.IO) {
            val result = perkRepository.getJalleTro()
            scope.launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> mutablePrivilegeState.value = RequestState.Success(result.result)
                    is ApiResult.ApiFailure -> mutablePrivilegeState.value = RequestState.Failure(result.error)
                }
            }
        }
    }

    fun submitPrivilege(
        answers: List<SubmitPerkRequest.SurveyAnswers>,
        callback: (RequestState<PostPerkResponse>) -> Unit
    ) {
        // Loading reaches the caller synchronously, before the request is launched.
        callback.invoke(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            val result = perkRepository.submitPrivilegeAnswer(answers)
            val state = when (result) {
                is ApiResult.ApiSuccess -> RequestState.Success(result.result)
                is ApiResult.ApiFailure -> RequestState.Failure(result.error)
            }
            // Unlike the loaders, this launch is a child of the IO coroutine, so cancelling that
            // coroutine also drops the callback.
            launch(Dispatchers.Main) {
                callback.invoke(state)
            }
        }
    }

}
