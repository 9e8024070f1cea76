/*
 * Base view holder for one survey form field. It keeps the onAnswer callback and requires
 * subclasses to bind a field together with its answer and value.
 */
package app.form.upload

import android.view.View
import app.form.FormField
import app.ui.ItemViewHolder

abstract class SurveyQuestionHolder(
    val onAnswer: (FormField, FormField.Answer?) -> (Unit),
    view: View
) : ItemViewHolder<FormField>(view) {

    abstract fun bindAnswer(model: FormField, answer: FormField.Answer?, value: String?)
}
