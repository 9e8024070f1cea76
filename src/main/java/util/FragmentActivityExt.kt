package util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.contact.ContactNavigation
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

/** Opens the dialer with [number] filled in (ContactNavigation.dial), as the screens that show a phone number call it. */
fun Activity.dialPhone(number: String?) = ContactNavigation.dial(this, number.orEmpty())
