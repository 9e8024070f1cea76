/*
 * Shows a franchise card's detail screen, tinting the container and button with the first
 * ambassador's colour and showing that ambassador's name as the summary. Both values come from the
 * view model's card detail through the derived live data in CardFranchiseViewModel. Tapping the
 * container or the button opens the franchise screen when the subscription is valid. Otherwise it
 * shows the subscription-ended dialog.
 */
package com.eldarel.franchise

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import com.bakmiandroid.app.R as DesignR
import com.bakmiandroid.app.vf.R
import com.eldarel.franchise.databinding.LayoutCardFranchiseBinding
import com.eldarel.wallet.base.BaseCardDetailFragment
import app.di.Feature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.parseColorOrDefault
import app.util.obtainViewModel as provideViewModel
import app.util.showSubscriptionEndedDialog
import app.util.viewBinding

@Keep
class CardFranchiseFragment : BaseCardDetailFragment<CardFranchiseFragment.CardFranchiseViewModel>(R.layout.layout_card_franchise) {

    override val vm: CardFranchiseViewModel by lazy {
        provideViewModel(CardFranchiseViewModel())
    }

    private val binding: LayoutCardFranchiseBinding by viewBinding(LayoutCardFranchiseBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            vm.brandColor.observe(viewLifecycleOwner) {
                // A null colour returns early, so the previous background and text colour stay in
                // place.
                if (it == null) return@observe

                // The lambda supplies the theme's colorSecondary as the default colour.
                val parsedColor = it.parseColorOrDefault {
                    ContextCompat.getColor(
                        requireContext(), DesignR.color.colorSecondary
                    )
                }

                clContainer.background = ColorDrawable(parsedColor)
                btnCheckNow.setTextColor(parsedColor)
            }

            vm.brandName.observe(viewLifecycleOwner) {
                if (it == null) return@observe
                tvSummary.text = it
            }

            // Container taps are forwarded to the button, so both paths run the same subscription
            // check.
            clContainer.setOnClickListener { btnCheckNow.callOnClick() }
            btnCheckNow.setOnClickListener {
                // If no card detail has been loaded yet, the tap is ignored.
                val cardDetail = vm.cardDetail.value ?: return@setOnClickListener
                if (cardDetail.isSubscriptionValid()) {
                    // The button stays disabled until the intent is built, so repeated taps cannot
                    // start overlapping lookups.
                    btnCheckNow.isEnabled = false
                    // Runs on the IO dispatcher because the fallback name may need a database
                    // read.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val cardNumber = cardDetail.number
                        // Falls back to the stored user's name when the loyalty customer has none
                        val name = cardDetail.loyalty?.customer?.name
                            ?: vm.appDatabase.userDao().loadUser()?.name.orEmpty()
                        val intent = Feature.FranchiseFeature.createIntent(
                            requireContext(), cardNumber, name
                        )
                        // Re-enabling the button and navigating touch the UI, so they switch back
                        // to the main dispatcher.
                        launch(Dispatchers.Main) {
                            btnCheckNow.isEnabled = true
                            navigate(DesignR.id.action_cardDetailFragment_to_franchiseActivity, intent.extras)
                        }
                    }
                } else {
                    // The dialog's callback asks the view model to reload the card detail.
                    showSubscriptionEndedDialog(cardDetail) {
                        vm.requestCardDetail()
                    }
                }
            }
        }
    }

    class CardFranchiseViewModel : BaseViewModel() {
        /**
         * Only the first ambassador is used, and the result is null when the list is missing or
         * empty.
         */
        val brandColor = cardDetail.map {
            it?.ambassador?.firstOrNull()?.color
        }
        val brandName = cardDetail.map {
            it?.ambassador?.firstOrNull()?.name
        }
    }
}
