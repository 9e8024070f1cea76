/*
 * Restricts input to letters, space characters and hyphens, plus digits when allowNumbers is set.
 * filter keeps only the allowed characters of the incoming range, and filterString applies the
 * same test to a whole string.
 */
package app.util

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

class LetterInputFilter(private val allowNumbers: Boolean = false) : InputFilter {

    fun isAllowedChar(c: Char): Boolean {
        return Character.isLetter(c) ||
                Character.isSpaceChar(c) ||
                c == '-' || (allowNumbers && Character.isDigit(c))
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        var keepSource = true
        var sb: StringBuilder? = StringBuilder(end - start)
        for (i in start until end) {
            val c = source[i]
            if (isAllowedChar(c)) {
                sb!!.append(c)
            } else
                keepSource = false

        }

        // Null tells the framework to accept the source as typed. When anything was dropped, the
        // filtered text replaces it: pasting "Ann-3" without allowNumbers yields "Ann-".
        return if (keepSource) {
            null
        } else {
            if (source is Spanned) {
                val ss = SpannableString(sb)

                try {
                    // Spans are copied using the source's start..end positions onto the shorter
                    // filtered text, which can run past its end and throw, hence the plain-text
                    // fallback.
                    TextUtils.copySpansFrom(source, start, end, null, ss, 0)
                    ss
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                    // Copying the spans failed; fall back to the plain text
                    sb
                }
            } else {
                sb
            }

        }
    }

    fun filterString(string: String): String {
        val strBuilder = StringBuilder()
        for (i in string.indices) {
            val char = string[i]
            if (isAllowedChar(char)) {
                strBuilder.append(char)
            }
        }
        return strBuilder.toString()
    }
}
