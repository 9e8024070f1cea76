/*
 * Shows or hides the soft keyboard through InputMethodManager. hideKeyboard clears the current
 * focus and, when no view is focused, still calls hide with the token of a new unattached View.
 * showKeyboard focuses the EditText first so the show request targets it.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardManager {

    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        // Fall back to a new view when nothing has focus
        val view = activity.currentFocus?.also {
            it.clearFocus()
        } ?: View(activity)

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(edit: EditText, forced: Boolean = false) {
        val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden; SHOW_IMPLICIT is the
        // softer request.
        val flag = when (forced) {
            true -> InputMethodManager.SHOW_FORCED
            false -> InputMethodManager.SHOW_IMPLICIT
        }
        edit.requestFocus()
        imm.showSoftInput(edit, flag)
    }
}
