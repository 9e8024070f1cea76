/*
 * Koin-aware base that holds answers keyed by form field, starting empty.
 */
package app.form.upload

import app.form.FormField
import org.koin.core.component.KoinComponent

internal abstract class SurveyQuestionnaire : KoinComponent {

    var answers: Map<FormField, FormField.Answer?> = emptyMap()
}
