/*
 * Binds a rating question to a star rating bar that has one star for each option. bindAnswer sets
 * the title and switches the bar between indicator mode, which is read-only, and editable mode
 * with a change listener. It then restores the rating and its label from the stored answer. Each
 * user change hides the error, rounds the rating, looks up a label, and reports the value and
 * label through onAnswer.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import app.binding.RatingItemBinding
import app.form.FormField
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.willy.ratingbar.BaseRatingBar
import kotlin.math.roundToInt

class RatingQuestionViewHolder(
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    RatingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    private val binding = RatingItemBinding.bind(itemView)

    /**
     * The focus listener does not depend on the bound model, so it is attached once when the
     * holder is created.
     */
    init {
        binding.ratingBar.setOnFocusChangeListener { view, hasFocus ->
            hideKeyboardOnFocusLost(view, hasFocus)
        }
    }

    private fun hideKeyboardOnFocusLost(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun onRatingChanged(model: FormField, ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        if (binding.tvError.isVisible) binding.tvError.hide()

        // Half values round up, so 3.5 becomes 4.
        val ratingInt = rating.roundToInt()

        // The label comes first from an option whose value equals the rating; if none matches, it
        // comes from the option at position rating minus one. With option values "bad", "ok" and
        // "good", a rating of 2 gives the label of "ok". If neither lookup finds a match, the
        // label is null.
        val selectedLabel = if (ratingInt > 0) {
            model.options.firstOrNull { it.value == ratingInt.toString() }?.label
                ?: model.options.getOrNull(ratingInt - 1)?.label
        } else {
            ""
        }

        binding.tvSelectedLabel.text = selectedLabel

        // Unlike the other question types, a rating of 0 is still reported as an answer, with the
        // value "0" and an empty label.
        val answer = FormField.Answer(ratingInt.toString(), selectedLabel)
        onAnswer(model, answer)
    }

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, error: String?) {
        val context = binding.root.context

        binding.tvTitle.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }

        if (model.isReadOnly) {
            binding.tvError.hide()
            // Indicator mode stops user input on the bar.
            binding.ratingBar.setIsIndicator(true)
            binding.lbInfo.text = String.format(
                context.resources.getString(R.string.label_form_customer_read_only),
                model.question
            )
            binding.lbInfo.show()
        } else {
            binding.lbInfo.hide()
            binding.ratingBar.setIsIndicator(false)
            binding.ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
                onRatingChanged(model, ratingBar, rating, fromUser)
            }
            if (!error.isNullOrBlank()) {
                binding.tvError.show()
                binding.tvError.text = error
            } else {
                binding.tvError.hide()
            }
        }

        // The star count follows the option count, so three options give three stars.
        binding.ratingBar.setNumStars(model.options.size)

        // A missing or non-numeric value gives 0f, which shows no stars and an empty label.
        val initialRating = answer?.value?.toFloatOrNull() ?: 0f
        binding.ratingBar.setRating(initialRating)

        // This repeats the label lookup from onRatingChanged but only updates the text and does
        // not call onAnswer.
        val initialLabel = if (initialRating > 0f) {
            val initialRatingInt = initialRating.roundToInt()
            model.options.firstOrNull { it.value == initialRatingInt.toString() }?.label
                ?: model.options.getOrNull(initialRatingInt - 1)?.label
        } else {
            ""
        }

        binding.tvSelectedLabel.text = initialLabel
    }
}
