/*
 * Loads one task's detail for a card and mission into a state flow. Each successful response
 * becomes a list of form fields, and their answers are held in a mutable map. The same map is sent
 * back on submission. loadTaskDetail or reload must run before any state other than Loading
 * appears. formData then pairs the current field list with the card's detail. The answers map is
 * seeded only from the first response that produces fields, and submitTask reads whatever it holds
 * at that moment.
 */
package task.detail

import app.carddetail.request.CardRepo2
import com.eldarel.common.model.network.request.SubmitTaskRequest
import com.eldarel.common.model.network.response.SubmitTaskResponse
import com.eldarel.common.model.network.response.TaskDetailResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.form.FormField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.history.mapper.toValueFlow
import app.missionactivity.MissionActivityRepo
import app.util.isValid

class TaskDetailViewModel(
        val cardId: String,
        merchantCountry: String?,
        val missionId: String,
        val taskId: String
) : ScopedViewModel() {
    private val cardRepository = CardRepo2()
    private val taskRepository = MissionActivityRepo()

    /**
     * Starts as Loading, so collectors of uiState see a loading state before the first fetch
     * finishes.
     */
    private val taskState = MutableStateFlow<RequestState<TaskDetailResponse>>(RequestState.Loading)

    val uiState: StateFlow<RequestState<TaskDetailResponse>> = taskState
    val taskDetailFlow: Flow<TaskDetailResponse> = taskState.toValueFlow()
    /**
     * This cold flow runs only while formData is collected, which happens after construction, so
     * answers is already initialized. A task counts as done when its message passes isValid or its
     * status is approved or pending, so a rejected status with no valid message stays editable.
     */
    private val answerList = taskDetailFlow.mapNotNull { response ->
        response?.let { taskResponse ->
            val done = taskResponse.task?.status.let {
                (taskResponse.message?.isValid() ?: false) ||
                        it == "approved" || it == "pending"
            }

            // Answers are only seeded from a response while none have been set yet
            FormField.fromTaskDetail(taskResponse, done, merchantCountry, app).also {
                if (answers.isEmpty()) {
                    answers = it
                }
            }.keys.toList()
        }
    }
    /**
     * Keys are the form fields and values the user's answers; submitTask sends a null value as an
     * empty string.
     */
    var answers: Map<FormField, FormField.Answer?> = mapOf()
    /**
     * Emits again whenever either the field list or the card's detail changes, but only after both
     * have emitted at least once.
     */
    val formData: Flow<Pair<List<FormField>, CardDetail?>> = combine(
            answerList,
            cardRepository.getCardFlow(cardId)
    ) { formFields, cardDetail ->
        formFields to cardDetail
    }

    fun loadTaskDetail() {
        // Resets to Loading first, so a reload shows progress even after an earlier Success or
        // Failure.
        taskState.update { RequestState.Loading }
        viewModelScope.launch(Dispatchers.IO) {
            val response = taskRepository.getTask(cardId, missionId, taskId)
            // The result is published from the main dispatcher; any result other than ApiSuccess
            // is read as ApiFailure.
            viewModelScope.launch(Dispatchers.Main) {
                if (response is ApiResult.ApiSuccess) {
                    taskState.update { RequestState.Success(response.result) }
                } else {
                    taskState.update { RequestState.Failure((response as ApiResult.ApiFailure).error) }
                }
            }
        }
    }

    fun reload() = loadTaskDetail()

    fun submitTask(callback: (RequestState<SubmitTaskResponse>) -> Unit) {
        // Loading is delivered synchronously on the caller's thread, before any network work
        // starts.
        callback(RequestState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            // Builds one submission per answers entry; a field whose type name is TEXT with a null
            // answer is sent with type text and an empty answer.
            val submissions = answers.map {
                SubmitTaskRequest.Submission(
                        answer = it.value?.value ?: "",
                        id = it.key.id,
                        question = it.key.question,
                        type = it.key.type.name.lowercase()
                )
            }
            val response = taskRepository.submitTask(cardId, missionId, taskId, submissions).let {
                if (it is ApiResult.ApiSuccess) {
                    RequestState.Success(it.result)
                } else {
                    RequestState.Failure((it as ApiResult.ApiFailure).error)
                }
            }

            // Child of the IO coroutine, so the callback runs on the main dispatcher only after
            // the request has finished.
            launch(Dispatchers.Main) {
                callback(response)
            }
        }
    }
}
