package app.survey

/**
 * Survey question types as the backend names them in a question's type.
 */
enum class SurveyQuestionType(val value: String) {
    REFERRAL("referral"),
}
