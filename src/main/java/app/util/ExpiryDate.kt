package app.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// Parsing reads from the start and ignores any trailing fraction or zone, which are taken as UTC.
private val expiryDatePatterns = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

/**
 * True when this date ("yyyy-MM-ddTHH:mm:ss...", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") lies before
 * now; an unparseable date counts as not expired.
 */
fun String.isExpired(): Boolean {
    val date = expiryDatePatterns.firstNotNullOfOrNull { pattern ->
        SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }.parse(this, ParsePosition(0))
    } ?: return false
    return date.time < System.currentTimeMillis()
}
