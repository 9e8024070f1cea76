/*
 * Adapts FragmentCardDetailBinding.bind into a (View) -> binding function, exposed through the
 * single BINDER instance the private constructor allows.
 */
package com.eldarel.wallet.ui.home.detail

import android.view.View
import app.binding.FragmentCardDetailBinding

private class BindingFunction private constructor() : (View) -> FragmentCardDetailBinding {
    override fun invoke(p1: View): FragmentCardDetailBinding = FragmentCardDetailBinding.bind(p1)

    companion object {
        val BINDER: BindingFunction = BindingFunction()
    }
}
