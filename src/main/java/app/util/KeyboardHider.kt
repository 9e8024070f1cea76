/*
 * Hides the soft keyboard using the focused view's window token, and does nothing when the
 * activity is null or no view has focus.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

class KeyboardHider {

    companion object {
        fun hideKeyboard(activity: Activity?) {
            activity?.currentFocus?.let { currentFocus ->
                val imeManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imeManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
    }
}
