package com.eldarel.catalog.ui.item.redeem.subscription

import androidx.lifecycle.MutableLiveData
import com.eldarel.wallet.model.PhoneNumber
import item.redeem.PhoneInputSelectVM
import model.detail.ItemDetailRequest

/** The subscription package screen's state: the typed number with its dial code, the item's packages, the member's own number. */
class SubscriptionPackageRedemptionViewModel(itemDetailRequest: ItemDetailRequest) : PhoneInputSelectVM(itemDetailRequest) {

    val dialCode = MutableLiveData<Int?>()

    val phoneNumberText get() = inputText

    val phoneNumber get() = mappedInput

    val myPhoneNumber get() = currentState

    val screenState get() = detailState

    override fun mapInput(input: String?): PhoneNumber? =
        input?.filter { it.isDigit() }?.toLongOrNull()?.let { PhoneNumber(dialCode.value, it) }
}
