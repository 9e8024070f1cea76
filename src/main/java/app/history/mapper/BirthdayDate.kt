package app.history.mapper

/**
 * A date split into its parts; a part that could not be read is null.
 */
data class BirthdayDate(
    val day: Int?,
    val month: Int?,
    val year: Int?
)
