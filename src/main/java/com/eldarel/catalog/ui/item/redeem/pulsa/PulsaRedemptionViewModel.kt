package com.eldarel.catalog.ui.item.redeem.pulsa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import item.redeem.InputSelectViewModel
import item.redeem.RedeemContract
import model.detail.ItemDetailRequest
import com.eldarel.common.model.network.response.ItemDetail
import livedata.LiveDataCombiner
import app.util.PhoneNumberHelper
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.PhoneNumber

internal class PulsaRedemptionViewModel(itemDetailRequest: ItemDetailRequest) :
    InputSelectViewModel<PhoneNumber>(itemDetailRequest),
    RedeemContract {

    enum class InputStatus {
        OK,

        FORMAT_ERROR,

        INCOMPLETE,
    }

    val inputStatus = MutableLiveData<InputStatus>()

    /**
     * Emits null until both itemDetail and cardDetail are set.
     */
    val variantsWithCondition: LiveData<Pair<List<ItemDetail.Variant>, CardDetail.Condition>> =
        LiveDataCombiner.combine(itemDetail, cardDetail) { itemDetail, cardDetail ->
            if (itemDetail == null || cardDetail == null) return@combine null
            Pair(itemDetail.variants, cardDetail.conditions)
        }

    override fun mapInput(input: String?): PhoneNumber? {
        if (input.isNullOrBlank()) {
            return null
        }
        // Dashes, parentheses and spaces are dropped, then the rest must parse as a Long:
        // "0812-345" gives 812345, and any "+" gives null.
        val tracker = input
            .replace("[-() ]".toRegex(), "")
            .trim()
            .toLongOrNull() ?: return null
        val code = PhoneNumberHelper.getSimCountryDialCode(context)

        // Fewer than 9 characters is INCOMPLETE and skips the provider check.
        val inputStatus = if (input.length >= 9) {
            // If the item is not loaded yet, this returns null and inputStatus keeps its old
            // value.
            val itemDetail = itemDetail.value ?: return null
            val item = itemDetail.item ?: return null
            if (item.isValidNumber(input)) InputStatus.OK else InputStatus.FORMAT_ERROR
        } else {
            InputStatus.INCOMPLETE
        }

        this.inputStatus.value = inputStatus

        // Only OK input yields a PhoneNumber, built with the SIM's dial code.
        return if (inputStatus == InputStatus.OK) {
            PhoneNumber(code, tracker)
        } else {
            null
        }
    }
}
