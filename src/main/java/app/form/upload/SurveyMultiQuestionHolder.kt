/*
 * Extends the survey question holder for questions tied to a list of field-answer pairs, and
 * tracks which pair is current. The inherited bindAnswer forwards to bindAnswerWithState with a
 * null pair, so subclasses implement only the four-argument form.
 */
package app.form.upload

import android.view.View
import app.form.FormField

abstract class SurveyMultiQuestionHolder(
    onAnswer: (FormField, FormField.Answer?) -> (Unit),
    view: View
) : SurveyQuestionHolder(onAnswer, view) {

    var answerList: List<Pair<FormField, FormField.Answer?>>? = null

    protected var currentAnswer: Pair<FormField, FormField.Answer?>? = null

    open fun updateCurrentAnswer(answer: Pair<FormField, FormField.Answer?>?) {
        currentAnswer = answer
    }

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, value: String?) {
        bindAnswerWithState(model, answer, value, null)
    }

    abstract fun bindAnswerWithState(model: FormField, answer: FormField.Answer?, value: String?, item: Pair<FormField, FormField.Answer?>?)
}
