package textwatcher

import android.widget.EditText
import app.util.SeparatorTextWatcher

/**
 * Groups a card number in blocks of 4 separated by a space while it is typed.
 */
class CardNumberWatcher(editText: EditText, listener: SeparatorTextWatcher.SeparatorListener?) :
    SeparatorTextWatcher(editText, 4, " ", SeparatorTextWatcher.Direction.LEFT_TO_RIGHT, listener)
