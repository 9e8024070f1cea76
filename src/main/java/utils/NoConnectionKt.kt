package utils

import androidx.fragment.app.Fragment
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R

/**
 * Tells the user that the action needs a connection.
 */
fun Fragment.showNoConnection() {
    showFragmentToastRes(R.string.no_connection)
}
