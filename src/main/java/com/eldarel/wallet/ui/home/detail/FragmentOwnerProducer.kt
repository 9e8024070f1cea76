/*
 * Returns the same fragment on every call, as an owner producer.
 */
package com.eldarel.wallet.ui.home.detail

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
