package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bakmiandroid.app.R

/**
 * Shows [fragment] in the activity layout's container (R.id.container), in place of the one there.
 * Call it after setContentView.
 */
fun FragmentActivity.replaceFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(R.id.container, fragment)
        .commit()
}
