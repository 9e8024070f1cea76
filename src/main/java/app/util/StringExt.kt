package app.util

/**
 * A text counts as valid when it holds something other than whitespace.
 */
fun String.isValid(): Boolean = isNotBlank()
