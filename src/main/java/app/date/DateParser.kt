package app.date

import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.klock.KlockLocale

/**
 * Reads the date-time strings the backend sends, for DateFormatter and the screens that read
 * server dates.
 */
object DateParser {

    // ISO-8601 with a zone (e.g. "2024-05-01T10:00:00Z" or "+07:00"), without one, with a space
    // instead of the T, and a plain date.
    private val formats = listOf(
        DateFormat("yyyy-MM-dd'T'HH:mm:ssXXX"),
        DateFormat("yyyy-MM-dd'T'HH:mm:ss"),
        DateFormat("yyyy-MM-dd HH:mm:ss"),
        DateFormat("yyyy-MM-dd")
    )

    /**
     * The instant the string names, or null when no format matches. Fractions of a second are
     * dropped before parsing.
     */
    fun parse(datetime: String): DateTime? {
        val text = datetime.trim().replace(Regex("""\.\d+"""), "")
        for (format in formats) {
            val parsed = format.tryParse(text, false)
            if (parsed != null) return parsed.utc
        }
        return null
    }

    /**
     * The klock locale for a language code: English for "en"; klock has no locale for the other
     * languages the app runs in, so those get klock's default.
     */
    fun getKlockLocale(language: String): KlockLocale =
        if (language == "en") KlockLocale.English else KlockLocale.default
}
