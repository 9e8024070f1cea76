/*
 * Types digits into a real EditText one character at a time and records what SeparatorTextWatcher
 * reports. This checks the grouping in both directions, with a group size of 4 and a space
 * separator.
 */
package app.util

import android.app.Application
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeparatorTextWatcherTest {
    /**
     * JUnit makes a new test-class instance per test, so each test starts with an empty field.
     */
    private val editText = EditText(RuntimeEnvironment.getApplication())

    private fun type(text: String, direction: SeparatorTextWatcher.Direction): Pair<String, String> {
        // Overwritten on every callback, so the function returns the report for the final
        // keystroke.
        var reported = "" to ""
        val watcher = SeparatorTextWatcher(editText, 4, " ", direction,
            object : SeparatorTextWatcher.SeparatorListener {
                override fun onValueChanged(formatted: String, raw: String) {
                    reported = formatted to raw
                }
            })
        editText.addTextChangedListener(watcher)
        // Appending one character at a time mimics typing, so the watcher reformats after each
        // keystroke, not once.
        text.forEach { editText.append(it.toString()) }
        return reported
    }

    @Test
    fun cardNumberIsGroupedFromTheLeftAsItIsTyped() {
        val (formatted, raw) = type("1234567890123", SeparatorTextWatcher.Direction.LEFT_TO_RIGHT)
        // Thirteen digits grouped from the left in fours give 4+4+4+1, and the raw value drops the
        // spaces.
        assertEquals("1234 5678 9012 3", formatted)
        assertEquals("1234567890123", raw)
        // The field itself must show the same formatted text that was reported.
        assertEquals(formatted, editText.text.toString())
    }

    @Test
    fun amountIsGroupedFromTheRight() {
        val (formatted, _) = type("123456", SeparatorTextWatcher.Direction.RIGHT_TO_LEFT)
        // Grouping from the right puts the short group first: "123456" becomes "12" and "3456".
        assertEquals("12 3456", formatted)
    }
}
