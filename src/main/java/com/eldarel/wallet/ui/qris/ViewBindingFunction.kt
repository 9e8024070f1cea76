/*
 * Binds an already inflated view to the consent layout's generated binding, for the fragment's
 * viewBinding delegate.
 */
package com.eldarel.wallet.ui.qris

import android.view.View
import com.eldarel.wallet.databinding.FragmentDokuConsentBinding

object ViewBindingFunction : (View) -> FragmentDokuConsentBinding {
    override fun invoke(p1: View): FragmentDokuConsentBinding {
        return FragmentDokuConsentBinding.bind(p1)
    }
}
