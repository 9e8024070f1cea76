/*
 * Implements CardMenuClick for one card: cardNumber comes from the detail, the card-detail source
 * and coroutine scope are taken from the fragment's view model at construction, and navigatePerk
 * delegates to the interface's default.
 */
package com.eldarel.wallet.ui.home.detail

import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.button.CardMenuClick

internal class CardMenuHandler(fragment: CardDetailFragment, detail: CardDetail) : CardMenuClick {
    private val flow = fragment.viewModel.repository.getCardDetailSource()
    private val coroutineScope = fragment.viewModel.scope
    override val cardNumber = detail.number

    override fun navigatePerk(detail: CardDetail, fragment: BaseFragment, message: String?) =
        super.navigatePerk(detail, fragment, message)
}
