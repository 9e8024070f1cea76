/*
 * Renders the promo and contact area of the card detail screen from a view model event.
 * ShowMembership swaps the contact block for a promo card. Dismiss swaps the promo card for the
 * contact block and wires the more button. None leaves both blocks as they are. A second pass then
 * sets the loading view for every event.
 */
package com.eldarel.wallet.ui.home.detail

import android.widget.TextView
import com.bakmiandroid.app.R
import app.contact.ContactNavigation
import app.binding.FragmentCardDetailBinding
import app.util.hide
import app.util.loadUrl
import app.util.show

class PromoRenderer(
    private val binding: FragmentCardDetailBinding,
    private val fragment: CardDetailFragment
) : (CardDetailViewModel.ViewEvent) -> Unit {

    override fun invoke(event: CardDetailViewModel.ViewEvent) {
        renderPromo(event)
    }

    private fun renderPromo(event: CardDetailViewModel.ViewEvent) {
        when (event) {
            is CardDetailViewModel.ViewEvent.ShowMembership -> {
                binding.llContact.hide()

                val promoMemberData = event.value.data

                binding.ivPromoImage.loadUrl(promoMemberData.image)
                // A null program name becomes an empty string, so the label is formatted with
                // nothing in place of the name instead of the text null.
                val name = promoMemberData.programName ?: ""
                binding.clPromoContent.findViewById<TextView>(R.id.tvName).text =
                    String.format(
                        fragment.getString(R.string.label_become_premium_member),
                        name
                    )
                binding.clPromoContent.setOnClickListener {
                    fragment.showPrireTra(promoMemberData)
                }

                binding.clPromoContent.show()
            }
            CardDetailViewModel.ViewEvent.Dismiss -> {
                binding.clPromoContent.hide()
                binding.btnMore.setOnClickListener {
                    // The card detail is read when the button is tapped, not when the event
                    // arrives; if it is still null, the tap does nothing, and the clicked view is
                    // passed on as it.
                    fragment.viewModel.cardModel.value?.cardDetail?.let { detail ->
                        ContactNavigation.navigateContactUsAsync(
                            fragment.requireActivity(),
                            it,
                            detail
                        )
                    }
                }
                binding.llContact.show()
            }
            CardDetailViewModel.ViewEvent.None -> {

            }
        }
        // The loading view is only visible while no event has been delivered yet.
        when (event) {
            is CardDetailViewModel.ViewEvent.None -> {
                binding.loadingView.show()
            }
            else -> {
                binding.loadingView.hide()
            }
        }
    }

}
