/*
 * Binds the distribution layout's view binding to an already inflated root view.
 */
package app.distribution

import android.view.View
import com.eldarel.wallet.databinding.LayoutDistributionBinding

internal object ViewBindingFactory: (View) -> LayoutDistributionBinding {
    override fun invoke(view: View): LayoutDistributionBinding = LayoutDistributionBinding.bind(view)
}
