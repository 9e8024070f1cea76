package app.form.upload

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.form.FormField
import app.form.FormField.Answer
import app.form2.BirthdayQuestionViewHolder
import app.form2.CheckboxQuestionViewHolder
import app.form2.ImageInputViewHolder
import app.form2.MultiImageQuestionViewHolder
import app.form2.PhoneViewHolder
import app.form2.RadioQuestionViewHolder
import app.form2.RatingQuestionViewHolder
import app.form2.ScanViewHolder
import app.form2.SelectAnswerHolder
import app.form2.SelectViewHolder
import app.form2.SelectViewHolder2
import app.form2.TextAnswerHolder
import app.form2.TextInputViewHolder
import app.form2.TextQuestionViewHolder
import app.form2.VideoAnswerHolder
import app.util.KeyboardManager
import app.util.showFragmentToast
import app.util.ViewUtils
import com.bakmiandroid.app.R

/**
 * An adapter for displaying dynamic forms in a RecyclerView.
 *
 * This adapter manages the display of various form fields, handles user input,
 * tracks answers, and manages validation errors.
 *
 * @param host The FormAttachmentController for handling file attachments and callbacks.
 * @param notifyAnswerChange A callback to notify the parent when the answers change.
 */
class FormAdapter(
    private val host: FormAttachmentController,
    private val notifyAnswerChange: (Map<FormField, FormField.Answer?>) -> Unit
) : RecyclerView.Adapter<SurveyQuestionHolder>() {

    /**
     * Assigned in onAttachedToRecyclerView; showErrors, onAnswer and attachment results fail
     * before that.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * The list of form fields to display.
     */
    var forms: List<FormField> = listOf()
        /**
         * Replaced only through updateForms, which also resets answers and the country code.
         */
        private set

    // Stores the user's answers for each form field.
    private val answers = mutableMapOf<FormField, Answer?>()
    // Stores validation errors for form fields.
    private val errors = mutableMapOf<FormField, String>()
    // A default country code, used for some form fields.
    private var defaultCountryCode: String? = null

    /**
     * A custom TextWatcher that can be configured with a provider to get the current answer.
     */
    inner class AnswerTextWatcher : TextWatcher {

        // A lambda that provides the form field and the current text, allowing the answer to be created.
        private var answerProvider: ((CharSequence) -> Pair<FormField, Answer?>)? = null

        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Called when text changes. If an answerProvider is set, it updates the answer.
         */
        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // With no provider set, text changes are ignored, so text set after
            // clearAnswerProvider produces no answer.
            val result = answerProvider?.invoke(charSequence)
            if (result != null) {
                onAnswer(result.first, result.second)
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }

        /**
         * Sets the provider to determine the form field and answer based on the new text.
         */
        fun setAnswerProvider(provider: ((CharSequence) -> Pair<FormField, Answer?>)?) {
            answerProvider = provider
        }

        /**
         * Clears the current answer provider.
         */
        fun clearAnswerProvider() {
            setAnswerProvider(null)
        }
    }

    /**
     * Updates the form fields and answers displayed by the adapter.
     *
     * @param forms The new list of form fields.
     * @param lastAnswer A map of the current answers.
     * @param defaultCountryCode An optional default country code.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateForms(
        forms: List<FormField>,
        lastAnswer: Map<FormField, Answer?>,
        defaultCountryCode: String? = null
    ) {
        // Filter out disabled form fields that are not required.
        this.forms = forms.filter { !(it.isDisabled && !it.isRequired) }
        // All answers are replaced, including those for fields the filter just dropped; those
        // still reach notifyAnswerChange.
        answers.run {
            clear()
            putAll(lastAnswer)
        }
        // This value is read only when a type 11 holder is created, so holders created earlier
        // keep the value they were built with.
        this.defaultCountryCode = defaultCountryCode
        notifyDataSetChanged()
    }

    /**
     * Returns the total number of form fields.
     */
    override fun getItemCount(): Int {
        return forms.size
    }

    /**
     * Determines the view type for a given position based on the form field type.
     *
     * This is used by the RecyclerView to know which ViewHolder to create.
     */
    override fun getItemViewType(position: Int): Int {
        val form = forms[position]
        // These numbers must match the branches in onCreateViewHolder; unlisted types fall back to
        // 1 there too.
        return when (form.type) {
            FormField.FieldType.TextArea -> 2
            FormField.FieldType.Password -> 3
            FormField.FieldType.Checkbox -> 10
            FormField.FieldType.Radio -> 5
            FormField.FieldType.Birthday -> 6
            FormField.FieldType.Image,
            FormField.FieldType.TakePhoto,
            FormField.FieldType.File -> 7
            FormField.FieldType.Star -> 9
            FormField.FieldType.Select,
            FormField.FieldType.TimePicker,
            FormField.FieldType.DatePicker,
            FormField.FieldType.DateTimePicker,
            FormField.FieldType.DateRange -> 4
            FormField.FieldType.Countries,
            FormField.FieldType.Provinces,
            FormField.FieldType.Cities,
            FormField.FieldType.Suburbs,
            FormField.FieldType.Areas -> 11
            FormField.FieldType.Video -> 12
            FormField.FieldType.Location -> 13
            FormField.FieldType.QR_Code -> 14
            FormField.FieldType.Phone,
            FormField.FieldType.Tel -> 16
            FormField.FieldType.MultipleImage -> 15
            else -> 1
        }
    }

    /**
     * Displays a map of errors to the user.
     *
     * It finds the position of the first error, updates the UI to show error messages,
     * and scrolls to the first error field after a short delay.
     *
     * @param errorMap A map of form fields to their corresponding error messages.
     */
    fun showErrors(errorMap: Map<FormField, String>) {
        val entries = errorMap.entries
        var firstErrorPosition = -1

        // Iterate over the errors to find the first one and update the error map.
        for (pair in entries) {
            val key = pair.key
            val currentPosition = forms.indexOf(key)
            // The first error is the first in the map's iteration order, not necessarily the
            // topmost field.
            if (firstErrorPosition == -1) {
                firstErrorPosition = currentPosition
            }
            // Errors accumulate across calls; an entry is removed only when onAnswer receives a
            // non-null answer for that field.
            errors[pair.key] = pair.value
            notifyItemChanged(currentPosition)
        }

        // Returns when errorMap is empty or its first entry's field is not in forms.
        if (firstErrorPosition < 0) return
        val nestedScrollView = ViewUtils.findParentOfType(
            recyclerView,
            NestedScrollView::class.java
        ) as? NestedScrollView
        // When the first error's holder is not laid out, nothing is scrolled.
        val viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(
            firstErrorPosition
        ) ?: return
        // y is measured now, before the keyboard is hidden and 250 ms before the scroll runs.
        val y = viewHolderForAdapterPosition.itemView.y
        KeyboardManager.hideKeyboard(host.fragment.activity)
        recyclerView.postDelayed({
            scrollToError(
                nestedScrollView,
                firstErrorPosition,
                y
            )
        }, 250L)
    }

    /**
     * Binds the data for a given form field to the corresponding view holder.
     */
    override fun onBindViewHolder(holder: SurveyQuestionHolder, position: Int) {
        val formField = forms[position]
        val answer = answers[formField]
        val errorMessage = errors[formField]
        if (holder is SurveyMultiQuestionHolder) {
            // At position 0 there is no previous field, so expectedAnswer is null.
            val previousForm = forms.getOrNull(position - 1)
            val previousAnswer = answers[previousForm]
            val expectedAnswer = previousForm?.let { previousForm to previousAnswer }
            holder.bindAnswerWithState(formField, answer, errorMessage, expectedAnswer)
        } else {
            holder.bindAnswer(formField, answer, errorMessage)
        }
    }

    /**
     * Creates the appropriate view holder based on the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyQuestionHolder {
        val answerHandler = this::onAnswer
        return when (viewType) {
            // Each text holder gets its own watcher, since a watcher holds a single answer
            // provider.
            1 -> TextAnswerHolder(host, answerHandler, parent, AnswerTextWatcher())
            2 -> TextInputViewHolder(answerHandler, parent, AnswerTextWatcher())
            3 -> TextQuestionViewHolder(answerHandler, parent, AnswerTextWatcher())
            4 -> SelectViewHolder2(host, answerHandler, parent)
            5 -> RadioQuestionViewHolder(answerHandler, parent)
            6 -> BirthdayQuestionViewHolder(answerHandler, parent)
            7 -> ImageInputViewHolder(this::handleImageFormClick, answerHandler, parent)
            9 -> RatingQuestionViewHolder(answerHandler, parent)
            10 -> CheckboxQuestionViewHolder(answerHandler, parent)
            11 -> SelectViewHolder(host, defaultCountryCode, answerHandler, parent)
            12 -> VideoAnswerHolder(host, answerHandler, parent)
            13 -> SelectAnswerHolder(host, answerHandler, parent)
            14 -> ScanViewHolder(host, answerHandler, parent)
            15 -> MultiImageQuestionViewHolder(this::handleImageFormClick, answerHandler, parent)
            16 -> PhoneViewHolder(host, answerHandler, parent)
            else -> TextAnswerHolder(host, answerHandler, parent, AnswerTextWatcher())
        }
    }

    /**
     * Stores the answer for a given form field and passes the updated answers
     * to the view holders that depend on them.
     *
     * @param field The form field being updated.
     * @param answer The new answer.
     */
    private fun onAnswer(field: FormField, answer: Answer?) {
        answers[field] = answer
        // A null answer leaves an existing error in place.
        if (answer != null) {
            // If there is an answer, then there can be no errors.
            errors.remove(field)
        }
        // If field is not in forms, indexOf gives -1, so nextIndex is 0.
        val fromIndex = forms.indexOf(field)
        val nextIndex = fromIndex + 1
        val toList = answers.toList()
        val itemCount = itemCount

        if (0 <= itemCount) {
            // Only holders currently laid out are updated here, since
            // findViewHolderForAdapterPosition returns null for the rest; those get the answers
            // again through onBindViewHolder when bound.
            for (index in 0..itemCount) {
                val holder = recyclerView.findViewHolderForAdapterPosition(index)
                if (holder is SurveyMultiQuestionHolder) {
                    holder.answerList = toList
                    if (index == nextIndex) {
                        // The field directly after the changed one receives it as its current
                        // answer, which matches the previous field and answer that
                        // onBindViewHolder passes as expectedAnswer.
                        holder.updateCurrentAnswer(field to answer)
                    }
                }
                if (index == itemCount) break
            }
        }
        // A copy is passed, so later changes to answers do not show through the callback's map.
        notifyAnswerChange(answers.toMap())
    }

    /**
     * Initializes the RecyclerView and sets an item animator.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Removes the animator, so the notifyItemChanged calls from showErrors run without change
        // animations.
        this.recyclerView.itemAnimator = null
    }

    /**
     * Asks the host to attach a file for the given form field and forwards the
     * result to that field's view holder.
     */
    private fun handleImageFormClick(form: FormField) {
        host.attachFile(form, object : FormAttachmentController.UploadCallback {
            override fun onResult(host: FormAttachmentController, result: FormAttachmentController.UploadResult) {
                var targetIndex = -1
                // The field is looked up by id when the result arrives, because updateForms may
                // replace forms while the attachment is in progress.
                for ((currentIndex, formField) in forms.withIndex()) {
                    if (formField.id == form.id) {
                        targetIndex = currentIndex
                        break
                    }
                }
                // A field no longer in forms (index -1) or not on screen gives no holder, and the
                // toast is shown instead.
                val viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(targetIndex)
                if (viewHolderForAdapterPosition is FormAttachmentController.UploadCallback) {
                    viewHolderForAdapterPosition.onResult(host, result)
                } else {
                    host.fragment.showFragmentToast(host.fragment.getString(R.string.something_went_wrong))
                }
            }
        })
    }

    /**
     * Scrolls the view to the first field with an error.
     */
    private fun scrollToError(nestedScrollView: NestedScrollView?, firstErrorPosition: Int, y: Float) {
        // The delayed scroll is skipped if the fragment stopped being resumed during the delay.
        if (!host.fragment.isResumed) return
        if (nestedScrollView == null) {
            recyclerView.smoothScrollToPosition(firstErrorPosition)
        } else {
            // The item's y inside the RecyclerView is used as the NestedScrollView's scroll
            // offset.
            nestedScrollView.scrollTo(0, y.toInt())
        }
    }

    companion object
}
