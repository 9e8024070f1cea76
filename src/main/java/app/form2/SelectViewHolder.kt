/*
 * A select row for region questions (countries, provinces, cities, suburbs and areas) that opens a
 * PickRegionDialog and stores the chosen item as the answer, keeping the item's data object as the
 * answer extra. The holder tracks one other answer in currentAnswer that may be this field's
 * parent in the region chain, and needsParentSelection compares the two types. bindAnswerWithState
 * must set model and currentAnswer before anything reads them. After that, updateCurrentAnswer
 * resets the row and enables or disables it whenever the tracked answer changes. The dialog's
 * scope comes from the tracked answer's extra, or otherwise from the last Countries answer in
 * answerList.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.binding.SelectBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyMultiQuestionHolder
import ui.region.PickRegionDialog
import ui.region.RegionItem
import ui.region.RegionSelectorOption
import app.util.TextFormatter
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.FormSelectView
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.Province

class SelectViewHolder(
    val host: FormAttachmentController, val defaultCountryCode: String?,
    onAnswer: (FormField, FormField.Answer?) -> Unit, parent: ViewGroup
) : SurveyMultiQuestionHolder(
    onAnswer, SelectBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    /**
     * This stays null until the first bind, and needsParentSelection returns false while it is
     * null.
     */
    private var model: FormField? = null
    private val binding = SelectBinding.bind(itemView)

    init {
        // Keep the soft keyboard hidden while the selector has focus
        binding.selectView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Returns true if this field's type depends on the type of the field
     * whose answer is currently tracked
     */
    private fun needsParentSelection(): Boolean {
        val model = this.model ?: return false
        val currentSelection = currentAnswer
        val parentType = currentSelection?.first?.type

        // For example, a Cities field with a tracked Provinces answer gives true, and the same
        // field with a tracked Suburbs answer gives false.
        return when (model.type) {
            FormField.FieldType.Provinces -> {
                parentType == FormField.FieldType.Countries
            }

            FormField.FieldType.Cities -> {
                parentType == FormField.FieldType.Countries || parentType == FormField.FieldType.Provinces
            }

            FormField.FieldType.Suburbs -> {
                parentType == FormField.FieldType.Cities
            }

            FormField.FieldType.Areas -> {
                parentType == FormField.FieldType.Suburbs
            }

            else -> false
        }
    }

    /**
     * Runs after the super call because needsParentSelection reads the tracked answer through
     * currentAnswer. When the tracked answer is a parent, every call clears this field's
     * content and answer. This happens even if the parent's value is unchanged. The field stays
     * disabled until the parent has an answer.
     */
    override fun updateCurrentAnswer(answerPair: Pair<FormField, FormField.Answer?>?) {
        super.updateCurrentAnswer(answerPair)

        // Check if we need to reset dependent fields
        if (!needsParentSelection()) return

        val model = this.model
        // A null answerPair or a null answer both count as no parent selection, so the row becomes
        // disabled.
        val hasParentSelection = answerPair?.second != null

        binding.selectView.setEnabled(hasParentSelection)

        // Reset dependent field when parent changes
        binding.selectView.setContent("")

        // Clear dependent field answer
        if (model != null) {
            // Clearing goes through onAnswer so that the adapter drops this field's stored answer
            // as well.
            onAnswer(model, null)
        }
    }

    override fun bindAnswerWithState(
        field: FormField, answer: FormField.Answer?, errorMessage: String?,
        currentAnswer: Pair<FormField, FormField.Answer?>?
    ) {
        // model and currentAnswer are assigned first because needsParentSelection, called further
        // down, reads both.
        model = field

        // Track the answer this field may depend on
        this.currentAnswer = currentAnswer

        val holder = binding.selectView
        holder.setTitle(with(TextFormatter) { field.question.buildRequiredLabel(field.isRequired) })
        holder.setHint(field.placeholder ?: field.question)
        holder.setContent(answer?.display ?: "")
        holder.setMessage(null)
        holder.setIconEndRes(R.drawable.ic_24_chevron_right)

        val isReadOnly = field.isReadOnly
        // This enabled state can still be turned off below by the cascade check.
        holder.setEnabled(!isReadOnly)

        when {
            // An error takes precedence over the read-only notice, and in the else branch any
            // earlier error is cleared.
            errorMessage != null -> {
                holder.setError(errorMessage)
            }

            isReadOnly -> {
                holder.setMessage(
                    holder.context.resources
                        .getString(R.string.label_form_customer_read_only)
                        .format(field.question),
                )
            }

            else -> {
                holder.setError(null)
            }
        }

        // For dependent fields, enforce cascade logic
        if (needsParentSelection()) {
            val parentItem = currentAnswer?.first
            val parentAnswer = currentAnswer?.second
            when {
                // Inside this block the tracked field is never null, because a null parent type
                // makes needsParentSelection false. The only case left is a parent that is present
                // but unanswered, which disables the row.
                parentItem != null && parentAnswer == null -> {
                    holder.setEnabled(false)
                }
            }
        }

        holder.onClick = object : FormSelectView.FormSelectClickListener {
            override fun onClick() {
                // isReadOnly is captured at bind time, so a read-only row ignores clicks even
                // though a listener is set.
                if (isReadOnly) return
                holder.requestFocus()
                // The tracked answer's extra is preferred, and the last chosen country is used as
                // a fallback.
                val extra = this@SelectViewHolder.currentAnswer?.second?.extra
                val country =
                    answerList?.findLast { it.first.type == FormField.FieldType.Countries }?.second?.extra as? Country
                // For example, a Cities field whose tracked answer carries a Province extra opens
                // Cities(province). If that answer has no extra but a Country was answered
                // earlier, it opens Cities(country) instead.
                val contextExtra = extra ?: country
                val option = when (field.type) {
                    FormField.FieldType.Countries -> RegionSelectorOption.Countries
                    FormField.FieldType.Provinces -> {
                        // as? yields null when the extra is not a Country, for instance a
                        // Province, which opens an unscoped province list.
                        RegionSelectorOption.Provinces(contextExtra as? Country)
                    }

                    FormField.FieldType.Cities -> {
                        when (contextExtra) {
                            is Province -> {
                                RegionSelectorOption.Cities(contextExtra)
                            }

                            is Country -> {
                                RegionSelectorOption.Cities(contextExtra)
                            }

                            else -> {
                                // The explicit cast selects the Country-typed Cities constructor
                                // with a null scope.
                                RegionSelectorOption.Cities(null as Country?)
                            }
                        }
                    }

                    FormField.FieldType.Suburbs -> {
                        RegionSelectorOption.Districts(contextExtra as? City)
                    }

                    FormField.FieldType.Areas -> {
                        RegionSelectorOption.SubDistricts(contextExtra as? District)
                    }

                    else -> {
                        // Other field types open no dialog.
                        null
                    }
                }
                option?.let {
                    // Every region level uses the same fragment tag. The default country code is
                    // taken from the chosen country when there is one, and from the constructor
                    // otherwise.
                    PickRegionDialog(
                        region = it,
                        defaultCountryCode = country?.code ?: defaultCountryCode,
                        onSelected = { res ->
                        val identifier = when (res) {
                            is RegionItem.Country -> res.data.id
                            is RegionItem.Province -> res.data.id
                            is RegionItem.City -> res.data.id
                            is RegionItem.District -> res.data.id
                            is RegionItem.SubDistrict -> res.data.id
                        }
                        val answer = identifier?.let { id ->
                            FormField.Answer(id, res.name, res.data)
                        }
                        onAnswer(field, answer)

                        holder.setContent(answer?.display ?: "")
                        holder.setError(null)
                    }).show(host.fragment.childFragmentManager, "selectorCountry")
                }
            }
        }
    }
}
