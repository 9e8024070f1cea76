/*
 * Formats and parses strings for display and storage: it builds styled spans for labels and
 * highlighted text, pulls a code word out of a message, and converts text to and from two
 * encodings, a trailing notes block and key-value lines. appendNotes and splitNotes undo each
 * other, as do formatEntries and parseKeyValueList, which share the literal two-character
 * separator of a backslash followed by a pipe. No state is kept between calls.
 */
package app.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.webkit.URLUtil
import androidx.annotation.ColorInt

object TextFormatter {

    fun String.buildRequiredLabel(
        isRequired: Boolean = false,
        @ColorInt asteriskColor: Int = Color.RED
    ): SpannedString {
        return try {
            SpannableStringBuilder().apply {
                append(this@buildRequiredLabel)
                if (isRequired){
                    // start is read before the asterisk is appended, so the colour span covers
                    // exactly the space and asterisk; "Name" becomes "Name *" with characters 4 to
                    // 6 coloured.
                    val start = length
                    append(" *")
                    setSpan(ForegroundColorSpan(asteriskColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.let(::SpannedString)
        }catch (e:Exception){
            e.printStackTrace()
            // On any failure the label comes back unstyled and without the asterisk.
            SpannableStringBuilder().apply {
                append(this@buildRequiredLabel)
            }.let(::SpannedString)
        }
    }

    fun extractMarkedText(message: String): String? {
        val textList = message.split(" ")
        var code = ""

        // The loop does not stop at a match, so the word after the last token containing <#> wins;
        // "Code <#> 123456" gives "123456".
        for (i in textList.indices) {
            if (textList[i].contains("<#>", true)) {
                if (i + 1 < textList.size) {
                    code = textList[i + 1]
                }
            }
        }
        return try {
            // Throws for a code shorter than six characters, which yields null
            code.substring(0, 6)
            if (code.isNotBlank()) return code.trim()
            else null
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    fun boldSubstring(text: String, boldText: String): SpannableStringBuilder {
        val boldStyleSpan = StyleSpan(Typeface.BOLD)
        val spannableStringBuilder = SpannableStringBuilder(text)

        // Find the index of the substring to be bolded
        val startIndex = text.toLowerCase().indexOf(boldText.toLowerCase())
        // When boldText is absent, startIndex is -1 and the check below skips the span; only the
        // first case-insensitive match is bolded.
        val endIndex = startIndex + boldText.length

        if (startIndex >= 0 && endIndex >= 0 && startIndex < text.length && text.length >= endIndex) {
            // Set the substring as bold
            spannableStringBuilder.setSpan(
                boldStyleSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /** The text as the server compares it: without surrounding white space. */
    fun format(text: String): String = text.trim()

    fun String.nullIfBlank(): String? {
        return ifBlank { null }
    }

    fun String.isValidUrl(): Boolean {
        return URLUtil.isValidUrl(this)
    }

    fun appendNotes(content: String, notes: String):String{
        return "$content\n[Notes:$notes]"
    }

    fun splitNotes(toParse:String?):Pair<String,String>{
        if (toParse.isNullOrBlank()) return  "" to ""
        // The dot does not cross line breaks, so the notes run to the last ] on that line;
        // "Hi\n[Notes:x]" splits into "Hi" and "x".
        val regexPattern = "\n\\[Notes:(.*)\\]".toRegex()
        val notesText = regexPattern.find(toParse)
        val parsed = toParse.replace(notesText?.value ?: "","")
        val notes = notesText?.groupValues?.get(1) ?: ""
        return parsed to notes
    }

    fun parseKeyValueList(list:ArrayList<String>):LinkedHashMap<String,String>{
        val result = LinkedHashMap<String,String>()
        list.forEach {
            // This split is literal, so each item needs the backslash-pipe separator that
            // formatEntries writes; items with any other number of parts are dropped, and a
            // repeated key keeps its last value.
            val str = it.split("\\|")
            if (str.size == 2)
                result[str[0]] = str[1]
        }
        return result
    }

    fun formatEntries(map: Map<String, String>): ArrayList<String> {
        val togLabels = ArrayList<String>()
        map.forEach { (key, value) ->
            togLabels.add("$key\\|$value")
        }

        return togLabels
    }

    fun Int.padTwoDigits(): String {
        // Only 0 to 9 are padded: 5 gives "05", while -5 stays "-5".
        return when (this) {
            in 0..9 -> "0$this"
            else -> toString()
        }
    }
}
