/*
 * Abstract base for checkout fragments, typed by their checkout view model, that passes id
 * straight to BaseFragment.
 */
package app.checkout.ui

import com.eldarel.wallet.base.BaseFragment

abstract class BaseCheckoutFragment<VM : BaseCheckoutViewModel>(id: Int) : BaseFragment(id)
