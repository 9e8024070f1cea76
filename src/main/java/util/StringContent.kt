package util

/** True when the text holds something other than white space. */
fun String.hasContent(): Boolean = isNotBlank()
