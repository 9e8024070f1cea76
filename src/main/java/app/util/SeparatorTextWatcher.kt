/*
 * Inserts a separator every groupSize characters as the user types, grouping from the start or,
 * for RIGHT_TO_LEFT, from the end as with thousands separators. beforeTextChanged records the
 * cursor and whether the edit deletes. afterTextChanged strips separators into rawText, regroups
 * it, writes it back and moves the cursor. setText re-enters the watcher, so isFormatting and
 * isApplyingChange mark the watcher's own writes and stop them from being reformatted. The
 * listener is called only on the non-deleting path.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class SeparatorTextWatcher(
    private val editText: EditText,
    private val groupSize: Int,
    private val separator: String,
    private val direction: Direction,
    private val listener: SeparatorListener?
) : TextWatcher {
    /**
     * Captured in beforeTextChanged and read in afterTextChanged; refreshed only while
     * isApplyingChange is false.
     */
    private var cursorPosition = 0
    private var isDeleting = false
    private var isCursorAtEnd = false
    private var isApplyingChange = false
    private var isFormatting = false

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!isApplyingChange) {
            isCursorAtEnd = false
            isDeleting = count > after
            cursorPosition = editText.selectionStart
            if (cursorPosition >= editText.text.toString().length) {
                isCursorAtEnd = true
            }
        }
    }

    /**
     * Adds the limiter before a character once a full group has been written, so it never ends
     * with one: "12345678" with by 4 and "-" gives "1234-5678".
     */
    private fun addSeparators(input: String, by: Int, limiter: String): String {
        var output = ""
        var index = 0
        var count = 0
        while (index < input.length) {
            // If the group size has been reached, add the limiter
            if (count == by) {
                output += limiter
                count = 0
            }
            // Add the next character
            output += input[index]
            ++index

            ++count
        }
        return output
    }

    /**
     * Walks from the last character so the short group falls at the front: "1234567" with by 3 and
     * "," gives "1,234,567".
     */
    private fun addSeparatorsReversed(input: String, by: Int, limiter: String): String {
        var index = input.length - 1
        var output = ""
        var count = 0

        while (index >= 0) {
            if (count == by) {
                output = limiter + output
                count = 0
            }
            output = input[index] + output
            --index

            ++count
        }

        return output
    }

    /**
     * The ungrouped value: every separator is removed and characters up to the space are trimmed.
     */
    val rawText: String
        get() = editText.text.toString().replace(separator, "").trim { it <= ' ' }

    override fun afterTextChanged(s: Editable) {
        if (isFormatting || isDeleting) {
            if (isDeleting && !isApplyingChange) {
                isApplyingChange = true

                editText.setText(
                    if (direction == Direction.RIGHT_TO_LEFT) addSeparatorsReversed(
                        this.rawText,
                        groupSize,
                        separator
                    ).trim { it <= ' ' } else addSeparators(
                        this.rawText,
                        groupSize,
                        separator
                    ).trim { it <= ' ' }
                )
                // Steps back over the deleted character. A resulting position of 0 in
                // LEFT_TO_RIGHT drops to -1 below, which the >= 0 check keeps from reaching
                // setSelection.
                cursorPosition--

                // Do not place the cursor before the separator
                if (direction == Direction.LEFT_TO_RIGHT && cursorPosition % (groupSize + 1) == 0) {
                    // With groupSize 4, each group plus a one-character separator spans 5
                    // positions, so 5, 10, and so on sit just after a separator; the cursor moves
                    // back before it.
                    cursorPosition--
                } else if (direction == Direction.RIGHT_TO_LEFT && cursorPosition != 0 &&
                    this.rawText.length % groupSize == 0
                ) {
                    cursorPosition--
                }
                // An edit that began at the end keeps the cursor at the new end, overriding the
                // arithmetic above.
                if (isCursorAtEnd) {
                    cursorPosition = editText.text.toString().length

                }
                if (cursorPosition >= 0) {
                    editText.setSelection(cursorPosition)
                }
                isApplyingChange = false
            }
        } else {
            isFormatting = true

            editText.setText(
                if (direction == Direction.RIGHT_TO_LEFT) addSeparatorsReversed(
                    this.rawText,
                    groupSize,
                    separator
                ) else addSeparators(
                    this.rawText,
                    groupSize,
                    separator
                )
            )

            if (isCursorAtEnd)
                cursorPosition = editText.text.toString().length
            else {
                // Do not place the cursor after the separator
                if (direction == Direction.LEFT_TO_RIGHT && cursorPosition % (groupSize + 1) == 0) {
                    // Positions that are multiples of groupSize + 1 meet a separator, so the
                    // cursor moves one further to stay past it.
                    cursorPosition++
                } else if (direction == Direction.RIGHT_TO_LEFT && cursorPosition != 0 &&
                    this.rawText.length % groupSize == 1
                ) {
                    // A raw length one above a multiple of groupSize means a new group just opened
                    // at the front, as in "999" to "1,000" with groupSize 3, which shifts the text
                    // right by one.
                    cursorPosition++
                }
            }
            editText.setSelection(cursorPosition)

            listener?.onValueChanged(editText.text.toString(), this.rawText)
            isFormatting = false
        }
    }

    enum class Direction {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }
   public interface SeparatorListener {
        fun onValueChanged(formatted: String, raw: String)
    }
}
