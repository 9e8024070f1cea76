/*
 * Lets fragment screens pass their layout resource id straight to BaseFragment's constructor.
 */
package app.home

import androidx.annotation.LayoutRes
import com.eldarel.wallet.base.BaseFragment

abstract class LayoutScreen(@LayoutRes rLayout: Int) : BaseFragment(rLayout)
