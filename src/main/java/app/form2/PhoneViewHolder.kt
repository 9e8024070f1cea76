/*
 * Shows a phone-number form question in a list row by placing a PhoneNumberInputFragment inside
 * the row's container view. The host fragment's child fragment manager keeps one fragment per
 * field id, found again by tag. bindAnswer sets the title and the read-only helper text. It then
 * adds a new fragment, moves an existing one into a container whose id changed, or reuses it as it
 * is. Every path ends in bindPhoneInput, which wires answer reporting through onAnswer and
 * restores the last value and error.
 */
package app.form2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.ViewFormPhoneBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.PhoneNumberInputFragment
import com.eldarel.wallet.model.PhoneNumber
import kotlinx.coroutines.Job
import kotlin.math.abs

class PhoneViewHolder(
    private val host: FormAttachmentController,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    ViewFormPhoneBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).root
) {

    /**
     * Binds the same root view that the constructor inflated and passed up as itemView.
     */
    private val binding = ViewFormPhoneBinding.bind(itemView)

    override fun bindAnswer(
        model: FormField,
        lastAnswer: FormField.Answer?,
        error: String?
    ) {
        // The title is the question text, with a required marker added when isRequired is set.
        binding.title.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }
        if (model.isReadOnly) {
            // For read-only fields the question is formatted into the helper string and shown;
            // otherwise the helper is cleared and hidden.
            binding.tvHelper.text = String.format(
                itemView.context.resources.getString(R.string.label_form_customer_read_only),
                model.question
            )
            binding.tvHelper.show()
        } else {
            binding.tvHelper.text = null
            binding.tvHelper.hide()
        }
        // The tag carries the field id, so each field keeps its own fragment across rebinds and
        // findFragmentByTag returns the one added earlier.
        val tag = "PhoneNumberInputFragment-${model.id}"
        val fragmentManager = host.fragment.childFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(tag)
                as? PhoneNumberInputFragment
        // The container id comes from the field id's hash, and abs makes a negative hash positive,
        // e.g. -42 becomes 42.
        val containerId = abs(model.id.hashCode())
        if (existingFragment == null) {
            val fragment = PhoneNumberInputFragment
                .newInstance(PhoneNumberInputFragment.Options(false, handleError = true))
            // The id must be set before add, because the transaction looks up the container by
            // this id.
            binding.container.id = containerId
            fragmentManager.beginTransaction()
                .add(binding.container.id, fragment, tag)
                .runOnCommit { bindPhoneInput(fragment, model, lastAnswer, error) }
                .commit()
        } else if (binding.container.id != containerId) {
            // The recycled container got a new id: detach and re-attach so the fragment's view moves into it
            binding.container.id = containerId
            // The attach runs only in the detach's commit callback, so the fragment's view is
            // rebuilt after it has left the old container.
            fragmentManager.beginTransaction()
                .detach(existingFragment)
                .runOnCommit {
                    fragmentManager.beginTransaction()
                        .attach(existingFragment)
                        .runOnCommit {
                            bindPhoneInput(existingFragment, model, lastAnswer, error)
                        }
                        .commit()
                }
                .commit()
        } else {
            // The container already has this field's id, so the fragment's view is in place and
            // only needs rebinding.
            bindPhoneInput(existingFragment, model, lastAnswer, error)
        }
    }

    /**
     * Returns the launched Job, which bindAnswer does not keep.
     */
    private fun bindPhoneInput(
        phoneNumberInputFragment: PhoneNumberInputFragment,
        model: FormField,
        lastAnswer: FormField.Answer?,
        error: String?
    ): Job =
        phoneNumberInputFragment.lifecycleScope.launchWhenStarted {
            // The listener is set again on every bind, so answers go out for the model of the
            // latest bind.
            phoneNumberInputFragment.setPhoneListener { phoneNumber ->
                val number = phoneNumber?.fullNumber
                // An answer is reported only for a non-blank number while the fragment shows no
                // error; otherwise null clears the answer, e.g. an empty input gives null.
                val answer = if (!number.isNullOrBlank() && !phoneNumberInputFragment.isErrorVisible()) {
                    FormField.Answer(number, number)
                } else {
                    null
                }
                onAnswer(model, answer)
            }
            // The clear icon is offered only when the field can be edited.
            phoneNumberInputFragment.updateClearIcon(!model.isReadOnly)
            val lastValue = lastAnswer?.value
            // Restores the saved value. A parse exception is caught and printed so the rest of the
            // bind still runs, and a null parse leaves the input as it is.
            if (!lastValue.isNullOrBlank()) {
                try {
                    PhoneNumber.parse(lastValue)?.let {
                        phoneNumberInputFragment.setPhoneNumber(it)
                    }
                } catch (expected: Exception) {
                    expected.printStackTrace()
                }
            }
            // The passed-in error is posted only when the fragment is not already showing its own
            // error, so that error stays visible.
            if (!phoneNumberInputFragment.isErrorVisible()) {
                phoneNumberInputFragment.postErrorMessage(error)
            }
        }
}
