/*
 * Shows a card's subscription inside a card detail screen. After the base class sets up the view,
 * the fragment observes the view model's cardDetail and binds its subscription into
 * subscriptionLayout. Tapping the layout's action opens SubscriptionDetailFragment for that card.
 * When that dialog reports it has finished, the card detail is requested again, and the new value
 * reaches the same observer and rebinds the layout.
 */
package app.subscription

import android.os.Bundle
import android.view.View
import app.binding.LayoutSubcriptionBinding
import app.util.viewBinding
import app.util.obtainViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.common.widget.SubscriptionLayout
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

class SubscriptionFragment : BaseCardDetailFragment<SubscriptionFragment.SubscriptionViewModel>(R.layout.layout_subcription) {

    private val binding by viewBinding(LayoutSubcriptionBinding::bind)

    class SubscriptionViewModel : BaseViewModel()

    /**
     * The view model is only obtained the first time vm is read.
     */
    private val viewModel by lazy {
        obtainViewModel(SubscriptionViewModel())
    }

    override val vm: SubscriptionViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is resolved before the base class handles the view.
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            vm.cardDetail.observe(viewLifecycleOwner) { cardDetail ->
                cardDetail ?: return@observe
                subscriptionLayout.apply {
                    bind(
                        view.context,
                        cardDetail.cardSubscription
                    )
                    // A new listener is set on each emission, so a click always uses the card
                    // detail from the latest emission.
                    setListener(object : SubscriptionLayout.SubscriptionListener {
                        override fun onActionClick() {
                            showSubscriptionDialog(cardDetail)
                        }
                    })
                }
            }
        }
    }

    private fun showSubscriptionDialog(cardDetail: CardDetail) {
        // The dialog is shown through the parent fragment manager with an empty tag.
        SubscriptionDetailFragment.newInstance(cardDetail, object : SubscriptionDetailFragment.DismissListener {
            override fun onFinished() {
                vm.requestCardDetail()
            }
        })
            .show(parentFragmentManager, "")
    }

}
