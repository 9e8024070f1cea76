/*
 * Implements CardMenuClick for one card's button menu, taking the shop API, the coroutine scope
 * and the card number from the given ButtonMenuViewModel.
 */
package com.eldarel.wallet.ui.home.detail.button

import androidx.lifecycle.viewModelScope
import app.network.MerchantWalletApi

class ButtonActions(vm: ButtonMenuViewModel) : CardMenuClick {

    private val api: MerchantWalletApi = vm.shopApi
    private val scope = vm.viewModelScope
    override val cardNumber = vm.cardNumber
}
