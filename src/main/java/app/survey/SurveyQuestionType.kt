package app.survey

/**
 * Survey question types as the backend names them in a question's type.
 */
enum class SurveyQuestionType(val value: String) {
    REFERRAL("referral"),
    IMAGE("image"), TAKE_PHOTO("takephoto"), SNAP_RECEIPT("snapreceipt"), MAP_HERE("heremap"), LOCATION("location"),
    Video("video"), MULTIPLE_IMAGE("multipleimage"),

}
