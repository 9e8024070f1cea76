/*
 * Turns raw strings into display-ready text and values: HTML into styled spans, words into
 * capitalized form, numbers and currency into plain digits, color strings into color ints with a
 * fallback, and server dates into fixed display patterns. The helpers are independent of each
 * other, except that every date helper goes through DateFormatter.reformatDateTime and
 * parseDateParts builds on toDateNumberFormat.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import androidx.core.text.HtmlCompat
import app.util.DateFormatter
import app.history.mapper.BirthdayDate
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * From API 24 the framework parser is used. Below that, BulletTagHandler is tried first. If
 * parsing throws a RuntimeException, a simple handler writes a newline and a tab-indented bullet
 * before each opening li and a newline after each closing ul.
 */
fun String.toHtmlSpanned(): Spanned {
    val stripped = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        try {
            @Suppress("deprecation")
            Html.fromHtml(this, null, BulletTagHandler())
        } catch (rte: RuntimeException) {
            @Suppress("deprecation")
            Html.fromHtml(this, null) { opening, tag, output, _ ->
                if (tag == "ul" && !opening) output.append("\n")
                if (tag == "li" && opening) output.append("\n\t\u2022 ")
            }
        }
    }

    // Every BulletSpan is replaced by a BulletSpan2 over the same range, so bullets get a fixed
    // radius and margin in dp.
    return with(SpannableStringBuilder(stripped)) {
        getSpans(0, length, BulletSpan::class.java).forEach {
            val start = getSpanStart(it)
            val end = getSpanEnd(it)
            removeSpan(it)
            setSpan(
                /* what = */ BulletSpan2(
                    /* radius = */ 3.dp,
                    /* marginLeft = */ 8.dp
                ),
                /* start = */ start,
                /* end = */ end,
                /* flags = */ Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        this
    }
}

/**
 * Example: "hello world" gives "Hello World". Consecutive spaces produce an empty word whose
 * substring(0, 1) throws, so the result is null; an empty string yields "".
 */
fun String.capitalizeWords(): String? {
    return try {
        val wordSplit = split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val result = StringBuilder()
        for (word in wordSplit) {
            val capitalizeWord = word.substring(0, 1).uppercase(Locale.getDefault()) + word.substring(1)

            // With several words each one gets a trailing space, and removeSuffix then drops only
            // the last one.
            if (wordSplit.size > 1) result.append("$capitalizeWord ")
            else result.append(capitalizeWord)
        }

        result.toString().removeSuffix(" ")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun createDecimalFormat(pattern: String): DecimalFormat {
    // The cast keeps the default locale's symbols: pattern "#,##0" formats 1234567 as "1,234,567"
    // or "1.234.567" depending on the locale.
    val result = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
    result.applyPattern(pattern)
    return result
}

fun boldMatch(text: String, boldText: String): SpannableStringBuilder {
    val boldSpan = StyleSpan(Typeface.BOLD)
    val result = SpannableStringBuilder(text)

    // Only the first case-insensitive match is bolded: "Hello World" with "world" gives start 6
    // and end 11. With no match start is -1 and no span is set.
    val startPos = text.lowercase(Locale.getDefault()).indexOf(boldText.lowercase(Locale.getDefault()))
    val endPos = boldText.length + startPos

    if (startPos >= 0 && endPos >= 0 && startPos < text.length && text.length >= endPos) {
        result.setSpan(
            /* what = */ boldSpan,
            /* start = */ startPos,
            /* end = */ endPos,
            /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return result
}

/**
 * Each date helper passes a fixed pattern to DateFormatter.reformatDateTime and returns null
 * whenever that call does.
 */
fun String.toDateLongFormat(): String? = DateFormatter.reformatDateTime(this, "dd MMMM YYYY")

fun String.toDateNumberFormat(): String? = DateFormatter.reformatDateTime(this, "dd-MM-YYYY")

fun String.toDateSimpleFormat(): String? = DateFormatter.reformatDateTime(this, "dd MMM YYYY")

fun String.toDateTimeSimpleFormat(): String? = DateFormatter.reformatDateTime(this, "dd MMM YYYY - hh:mm aa")

fun String.toDateTimeWithDotFormat(): String? = DateFormatter.reformatDateTime(this, "dd MMM YYYY  •  hh:mm aa")

fun String.toHtmlLegacy(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Null or blank input goes straight to defaultFunction, and a string Color.parseColor rejects is
 * logged and also falls back, so the caller gets a color int either way.
 */
fun parseColorOrDefault(colorString: String?, defaultFunction: () -> Int): Int {
    return try { if (colorString.isNullOrBlank()) defaultFunction() else Color.parseColor(colorString) }
    catch (e: Exception) { e.printStackTrace(); defaultFunction() }
}

/**
 * The extension and the top-level function would otherwise compile to the same static JVM
 * signature (String, Function0).
 */
@JvmName("parseColorOrDefaultOf")
fun String?.parseColorOrDefault(defaultFunction: () -> Int): Int = parseColorOrDefault(this, defaultFunction)

/**
 * Example in a locale that groups with dots: "Rp 1.500.000" becomes "1500000".
 */
fun String.stripCurrencyFormatting(): String {
    val stripped = replace("Rp", "")
        .replace(" ", "")
        .replace("Pts", "")
        .replace(DecimalFormatSymbols(Locale.getDefault()).groupingSeparator.toString() + "", "")

    return stripped
}

/**
 * DecimalFormatSymbols() uses the default formatting locale, so the removed character follows the
 * device settings.
 */
fun String.stripGroupingSeparator(): String {
    return replace(DecimalFormatSymbols().groupingSeparator.toString(), "")
}

/**
 * Example: if the date reformats to "05-03-1990" the result is day 5, month 3, year 1990; a part
 * that isn't a number becomes null while the others stay.
 */
fun String.parseDateParts(): BirthdayDate? {
    val tokens = toDateNumberFormat()?.split("-")
    return if (tokens == null || tokens.size != 3) null
    else BirthdayDate(
        day = tokens[0].toIntOrNull(),
        month = tokens[1].toIntOrNull(),
        year = tokens[2].toIntOrNull()
    )
}

fun String.toBold(): String =  "<b>$this</b>"

/**
 * Unlike capitalizeWords, empty words from repeated spaces pass through, so "a  b" gives "A  B"
 * instead of null.
 */
fun String.normalizeWords(): String {
    var result = ""
    split(" ").toMutableList().forEach {
        @Suppress("DEPRECATION")
        result = result + it.capitalize() + " "
    }
    return result.trim()
}

/**
 * The device's 24-hour setting chooses HH:mm or hh:mm with AM/PM; a null input or a null result
 * from DateFormatter both give "-".
 */
fun Context.formatDateTimeOrDash(datetime: String?): String {
    if (datetime == null) return "-"
    return when (DateFormat.is24HourFormat(this)) {
        true -> DateFormatter.reformatDateTime(datetime, "dd MMM YYYY - HH:mm") ?: "-"
        else -> DateFormatter.reformatDateTime(datetime, "dd MMM YYYY - hh:mm aa") ?: "-"
    }
}

/**
 * A null receiver returns null without calling DateFormatter.
 */
fun String?.toDateSimpleOrNull(): String? {
    return this?.let {
        DateFormatter.reformatDateTime(it, "dd MMM YYYY")
    }
}
