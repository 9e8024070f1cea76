package app.util

import android.content.Context
import android.text.format.DateFormat
import app.date.DateParser
import com.soywiz.klock.DateTime
import com.soywiz.klock.PatternDateFormat
import com.soywiz.klock.TimeSpan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.soywiz.klock.DateFormat as KlockDateFormat

object DateFormatter {

    // region Parsing

    /**
     * Calculates the time difference in milliseconds between two date-time strings.
     *
     * @param datetimeCurrent The reference date-time string.
     * @param datetimeFuture The target date-time string.
     * @return Difference in milliseconds. Returns 0 if either input can't be parsed.
     */
    fun getDifferenceInMillis(datetimeCurrent: String, datetimeFuture: String): Long {
        val current = DateParser.parse(datetimeCurrent)
        // future is parsed only when current parsed. The result is negative when future is earlier
        // than current.
        val future = if (current != null) DateParser.parse(datetimeFuture) else null
        return if (current != null && future != null) {
            (future - current).millisecondsLong
        } else {
            0
        }
    }

    /**
     * Calculates the number of days between a given date-time string and now.
     *
     * @param datetime Date-time string.
     * @return Number of days as Long, or 0 if null, blank or not parseable.
     */
    fun getDaysSince(datetime: String?): Long {
        if (datetime.isNullOrBlank()) return 0
        val inputDateTime = DateParser.parse(datetime)
        // This is input minus now, so past dates give negative counts. convert truncates toward
        // zero, e.g. -36 hours (-129600000 ms) gives -1.
        val diff: TimeSpan? = inputDateTime?.local?.minus(DateTime.now().local)
        return TimeUnit.DAYS.convert(diff?.millisecondsLong ?: 0, TimeUnit.MILLISECONDS)
    }

    /**
     * Parses a date-time string to epoch milliseconds.
     *
     * @param datetime Date-time string.
     * @return Epoch millis as Long, or 0 if null, blank or on error.
     */
    fun parseToEpochMillis(datetime: String?): Long {
        if (datetime.isNullOrBlank()) return 0
        return try {
            // An unparseable string gives 0, the same as blank input.
            DateParser.parse(datetime)?.unixMillisLong ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    // endregion

    // region Millis to Time Formatting

    /**
     * Formats a duration in milliseconds as "HH:mm:ss"; hours wrap at 24.
     *
     * @return Formatted string "HH:mm:ss".
     *
     * @example
     * 3661000L.formatMillisAsHms() // Returns "01:01:01"
     */
    fun Long.formatMillisAsHms(): String {
        // Hours wrap at 24, e.g. 90061000 ms (25 h 1 m 1 s) gives "01:01:01".
        val second = this / 1000 % 60
        val minute = this / (1000 * 60) % 60
        val hour = this / (1000 * 60 * 60) % 24
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * Formats a date-time string based on the device's time format (24-hour or 12-hour).
     *
     * @param datetime Date-time string.
     * @return String formatted as "dd MMM YYYY - HH:mm" (24h) or "dd MMM YYYY - hh:mm aa" (12h),
     * or null if [datetime] is null.
     */
    fun formatDateTime(context: Context, datetime: String?): String? {
        // The pattern follows the device's 24-hour setting, and a null input returns null without
        // formatting.
        return datetime?.let { if (DateFormat.is24HourFormat(context)) reformatDateTime(datetime, "dd MMM YYYY - HH:mm") else reformatDateTime(datetime, "dd MMM YYYY - hh:mm aa") }
    }

    /**
     * Formats a timestamp based on the device's time format (24-hour or 12-hour).
     *
     * @param datetime Unix time in milliseconds.
     * @return String formatted as "dd MMM YYYY - HH:mm" (24h) or "dd MMM YYYY - hh:mm aa" (12h).
     */
    fun formatTimestampByClock(context: Context, datetime: Double, toLocalTime: Boolean): String {
        return if (DateFormat.is24HourFormat(context)) {
            formatTimestamp(datetime, "dd MMM YYYY - HH:mm", toLocalTime)
        } else {
            formatTimestamp(datetime, "dd MMM YYYY - hh:mm aa", toLocalTime)
        }
    }

    /**
     * Formats a date-time string to a date-only string with fallback.
     *
     * @param dateTime Date-time string or null/blank.
     * @return Date formatted as "dd MMM YYYY", or "-" if null/blank.
     *
     * @example
     * DateFormatter.formatDateOrDash(null) // Returns "-"
     */
    fun formatDateOrDash(dateTime: String?): String {
        return if (dateTime.isNullOrBlank()) {
            "-"
        } else {
            reformatDateTime(dateTime, "dd MMM YYYY")
        }
    }

    /**
     * Formats a [Calendar] to "dd MMM yyyy" date-only format.
     *
     * @param calendar Calendar instance.
     * @return Formatted date, or "-" on error.
     *
     * @example
     * DateFormatter.formatCalendarDate(Calendar.getInstance())
     */
    fun formatCalendarDate(calendar: Calendar): String {
        return try {
            // This uses the default locale, and a new formatter is made on each call.
            val formatter = SimpleDateFormat("dd MMM yyyy")
            formatter.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            "-"
        }
    }

    /**
     * Formats a timestamp to a date-only string in local time.
     *
     * @param datetime Unix time in milliseconds.
     * @return Date formatted as "dd MMM YYYY".
     */
    fun formatTimestampDate(datetime: Double): String {
        return formatTimestamp(datetime, "dd MMM YYYY")
    }

    // endregion

    // region Date-time String to Custom Format

    /**
     * Reformats a date-time string to a custom format.
     *
     * @param datetime Date-time string.
     * @param targetFormat Klock pattern.
     * @return Reformatted string, or [datetime] if it can't be parsed or on error.
     */
    fun reformatDateTime(datetime: String, targetFormat: String): String {
        return try {
            val inputDateTime = DateParser.parse(datetime)
            // An unparseable input comes back unchanged rather than as an empty string.
            inputDateTime?.unixMillis?.let {
                formatTimestamp(it, targetFormat)
            } ?: datetime
        } catch (e: Exception) {
            e.printStackTrace()
            datetime
        }
    }

    // endregion

    // region Epoch Millis Formatting

    /**
     * Formats a timestamp to a string using a Klock pattern; "am"/"pm" are uppercased.
     *
     * @param datetime Unix time in milliseconds.
     * @param targetFormat Klock pattern, e.g. "dd MMM YYYY - hh:mm aa".
     * @param toLocalTime true to format as local time, false for UTC.
     * @return Formatted string.
     */
    fun formatTimestamp(datetime: Double, targetFormat: String, toLocalTime: Boolean = true): String {
        var targetFormat = targetFormat
        // Replace "aa" with "a" for Klock compatibility
        targetFormat = targetFormat.replace("aa", "a")

        // Detect current language
        val currentLanguage = Locale.getDefault().language

        // Get locale from DateParser
        val locale = DateParser.getKlockLocale(currentLanguage)

        // Apply pattern with detected locale
        val dateFormat: PatternDateFormat = KlockDateFormat(targetFormat).withLocale(locale)
        val reformattedDateTime = if (toLocalTime) {
            // local converts to the device time zone; the other branch formats in UTC.
            DateTime(datetime).local.format(dateFormat)
        } else {
            DateTime(datetime).format(dateFormat)
        }
        // Only lowercase "am" and "pm" are matched, e.g. "09:30 am" becomes "09:30 AM".
        return reformattedDateTime.replace("am|pm".toRegex()) { it.value.uppercase(Locale.getDefault()) }
    }

    // endregion
}
