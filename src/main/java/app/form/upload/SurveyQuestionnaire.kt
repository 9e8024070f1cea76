package app.form.upload

import app.form.FormField
import cb0.c_2

internal abstract class SurveyQuestionnaire : c_2 {

    /**
     * Keyed by field, so each field holds at most one answer. The map is empty until it is
     * assigned.
     */
    var answers: Map<FormField, FormField.Answer> = emptyMap()
}
