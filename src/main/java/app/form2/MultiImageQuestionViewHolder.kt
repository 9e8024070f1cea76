/*
 * Shows a survey question whose answer is a list of image references joined by semicolons, as a
 * horizontal row of image slots plus an add slot. bindAnswer sets the title and the error or
 * read-only note, then hands the answer to a per-field MultiImageItemAdapter, which splits the
 * value and decides which slots to show. Tapping a slot records the slot to replace in
 * replaceIndex and calls onImageClick. The upload outcome comes back through onResult, which
 * rebuilds the joined list, reports it through onAnswer and refreshes the adapter, and removing an
 * image follows the same report-then-refresh path inside the adapter.
 */
package app.form2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiImageAddItemBinding
import app.binding.MultiImageItemBinding
import app.binding.MultiImageQuestionBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.DimensionUtils
import app.util.SpacingItemDecoration
import app.util.TextFormatter
import app.util.show
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.FileInputView
import kotlin.math.min

class MultiImageQuestionViewHolder(
    private val onImageClick: (field: FormField) -> Unit,
    onAnswer: (field: FormField, answer: FormField.Answer?) -> Unit,
    parent: ViewGroup,
) : SurveyQuestionHolder(
    onAnswer,
    MultiImageQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
), FormAttachmentController.UploadCallback {

    /**
     * Binds to the root the superclass received, so these are the views inflated in the
     * constructor call.
     */
    private val binding = MultiImageQuestionBinding.bind(itemView)

    /**
     * Field whose adapter is currently attached; bindAnswer compares it with the incoming model to
     * decide whether that adapter can be kept.
     */
    private var boundField: FormField? = null

    override fun onResult(
        attachmentController: FormAttachmentController,
        result: FormAttachmentController.UploadResult,
    ) {
        // Without this adapter there is no list to extend or replace, so the result is dropped.
        val adapter = (binding.recyclerView.adapter as? MultiImageItemAdapter) ?: return
        val fragment = attachmentController.fragment
        // Only a success changes the answer; both failure kinds leave the list unchanged and show
        // a toast on the controller's fragment, and the generic failure adds the exception message
        // on a new line.
        when (result) {
            is FormAttachmentController.UploadResult.Success -> {
                // Set by requestUpload: a slot index when a filled image slot was tapped, null
                // when the add slot or an empty slot was tapped.
                val replaceIndex = adapter.replaceIndex
                val answer = result.answer
                // Example: list [a, b, c] with replaceIndex 1 and uploaded value d gives [a, d,
                // c]; with replaceIndex null it gives [a, b, c, d].
                val newList: MutableList<String?> = replaceIndex?.let {
                    // Replace selected index
                    adapter.answerList.toMutableList().apply {
                        set(it, answer.value)
                    }
                } ?: run {
                    // Add new index
                    (adapter.answerList + answer.value).toMutableList()
                }
                // Joined with semicolons, the same separator answerList splits on, and the joined
                // string serves as both value and display.
                val newAnswer = newList.joinToString(";")
                    .let { FormField.Answer(value = it, display = it) }
                // The form is told first, then the adapter gets the same answer and redraws every
                // slot.
                onAnswer(result.form, newAnswer)
                adapter.updateAnswer(newAnswer)
            }

            is FormAttachmentController.UploadResult.Failure.FileTooLarge ->
                fragment.showFragmentToastRes(R.string.error_upload_image_size)
            is FormAttachmentController.UploadResult.Failure.ErrorResult ->
                fragment.showFragmentToast(
                    fragment.requireContext()
                        .getString(R.string.something_went_wrong) + "\n" + result.exception.message
                )
        }
    }

    /**
     * Runs on every bind, possibly on a recycled holder showing another field, so each view state
     * is set again here.
     */
    override fun bindAnswer(
        model: FormField,
        answer: FormField.Answer?,
        error: String?,
    ) {
        binding.title.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // One adapter is kept per field. Later binds of the same field only replace its answer.
            val adapter = (this.adapter as MultiImageItemAdapter?)?.takeIf { boundField == model }
                ?: MultiImageItemAdapter(model)
            // Recorded after the comparison above, so the next bind compares against this field.
            boundField = model
            adapter.updateAnswer(answer)
            // Assigned only when the adapter is new, so a kept adapter stays attached and just
            // redraws.
            if (this.adapter !== adapter) this.adapter = adapter
            // Keeps rebinding from stacking another 8dp spacing decoration on the reused list.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    SpacingItemDecoration(
                        DimensionUtils.dp(8)
                    )
                )
            }
        }

        binding.errorText.apply {
            // An error, shown in red, takes priority over the read-only note; with neither, the
            // text is removed from the layout.
            if (error != null) {
                show()
                text = error
                setTextColor(ContextCompat.getColor(context, R.color.redAppColor))
            } else if (model.isReadOnly) {
                show()
                text = binding.root.context.resources.getString(R.string.label_form_customer_read_only)
                    .format(model.question)
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Inner so that its holders and requestUpload can reach onImageClick and onAnswer of the
     * enclosing holder; slots are derived from the current answer on every call.
     */
    inner class MultiImageItemAdapter(
        private val question: FormField,
    ) : RecyclerView.Adapter<MultiImageItemAdapter.BaseImageViewHolder>() {

        private var currentAnswer: FormField.Answer? = null

        /**
         * Example: value "a;b" gives [a, b]; a null answer or null value gives an empty list.
         */
        val answerList: List<String?> get() = currentAnswer?.value?.split(";") ?: listOf()

        private val count get() = answerList.size

        /**
         * Captured once at construction; bindAnswer builds a new adapter whenever a different
         * field is bound.
         */
        private val readOnly = question.isReadOnly

        /**
         * Read by onResult to choose between replacing a slot and appending.
         */
        var replaceIndex: Int? = null
            private set

        /**
         * Changes the answer without notifying. Callers that need a refresh send their own notice.
         */
        fun setAnswer(value: FormField.Answer?) {
            currentAnswer = value
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateAnswer(value: FormField.Answer?) {
            currentAnswer = value
            notifyDataSetChanged()
        }

        /**
         * Records which slot the next upload result belongs to before asking the outside to pick
         * an image.
         */
        fun requestUpload(index: Int? = null) {
            replaceIndex = index
            onImageClick(question)
        }

        // Editable lists show one extra slot for adding, capped at five items
        override fun getItemCount() = if (!readOnly) {
            // Examples: 0 images gives 2 slots (an empty image slot and the add slot), 2 gives 3,
            // 4 gives 5, and 5 gives 5 with no add slot; read-only lists show only the images.
            if (count > 0) min(count + 1, 5) else 2
        } else count

        override fun getItemViewType(position: Int): Int {
            // The last position is the add slot (type 1) only while an editable list holds fewer
            // than five images.
            return if (!readOnly && count < 5) {
                if (position == itemCount - 1) 1 else 0
            } else {
                0
            }
        }

        override fun onBindViewHolder(holder: BaseImageViewHolder, position: Int) {
            // Image slots read answerList from this adapter rather than the answer passed here.
            holder.bind(question, currentAnswer, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
            1 -> AddImageViewHolder(parent)
            else -> ImageItemViewHolder(parent)
        }

        abstract inner class BaseImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(model: FormField, answer: FormField.Answer?, position: Int)
        }

        inner class AddImageViewHolder(parent: ViewGroup) : BaseImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_survey_type_multiple_image_add, parent, false)
        ) {

            private val binding = MultiImageAddItemBinding.bind(itemView)

            override fun bind(model: FormField, answer: FormField.Answer?, position: Int) {
                // The add slot always appends, since requestUpload gets no index.
                binding.addButton.setOnClickListener {
                    requestUpload()
                }
            }
        }

        inner class ImageItemViewHolder(parent: ViewGroup) : BaseImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_survey_type_multiple_image, parent, false)
        ) {

            private val binding = MultiImageItemBinding.bind(itemView)

            override fun bind(model: FormField, answer: FormField.Answer?, position: Int) {
                // Positions past the list, such as the empty slot shown when there are no images,
                // yield a null file.
                val file = answerList.getOrNull(position)
                binding.fileInput.apply {
                    setLabel("")
                    isEnabled = !model.isReadOnly
                    setSubLabel(null)
                    setImage(file, null, true)
                    // Read-only slots get no listener; editable slots get a new listener on each
                    // bind so it captures this position and file.
                    if (model.isReadOnly)
                        onActionListener = null
                    else
                        onActionListener =
                            object : FileInputView.OnActionListener {
                                override fun onRemoveClick() {
                                    // Removes the first entry equal to this file; removing the
                                    // last image clears the answer to null rather than storing an
                                    // empty join.
                                    val newList = answerList - file
                                    val newAnswer = if (newList.isEmpty()) null else
                                        newList.joinToString(";").let {
                                            FormField.Answer(value = it, display = it)
                                        }
                                    onAnswer(model, newAnswer)
                                    this@MultiImageItemAdapter.updateAnswer(newAnswer)
                                }

                                override fun onSelectClick() {
                                    // A filled slot asks to replace its own position; an empty
                                    // slot appends like the add button.
                                    requestUpload(if (file != null) position else null)
                                }
                            }
                }
            }
        }
    }
}
