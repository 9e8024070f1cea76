/*
 * Classifies a receipt scan outcome. Any parsed receipt counts as valid. Otherwise the error text
 * is checked against code fragments and keywords in a fixed order.
 */
package app.history.mapper

object ReceiptValidator {
    enum class ValidationResult {
        VALID,
        INVALID,
        INVALID_CARD,
        EXPIRED,
        SUSPENDED,
        USED
    }

    fun validate(errorMessage: String?, receipt: ScanToEarn?): ValidationResult {
        if (receipt != null) {
            return ValidationResult.VALID
        }

        if (errorMessage.isNullOrBlank()) {
            return ValidationResult.INVALID
        }

        // Order matters: a message containing both "expired" and "used" reports EXPIRED.
        // INVALID_CARD needs both phrases, matched without regard to case.
        return when {
            errorMessage.contains("100:27:3") -> ValidationResult.SUSPENDED
            errorMessage.contains("100:4:130") -> ValidationResult.EXPIRED
            errorMessage.lowercase().contains("expired") -> ValidationResult.EXPIRED
            errorMessage.contains("100:4:154") -> ValidationResult.USED
            errorMessage.lowercase().contains("used") -> ValidationResult.USED
            errorMessage.lowercase().contains("not valid") &&
                errorMessage.lowercase().contains("this card") -> ValidationResult.INVALID_CARD
            else -> ValidationResult.INVALID
        }
    }
}
