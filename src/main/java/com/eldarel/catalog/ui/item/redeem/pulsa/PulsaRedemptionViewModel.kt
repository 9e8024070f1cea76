/*
 * Turns typed phone input into a validated PhoneNumber and exposes the item's variants paired with
 * the card's conditions. mapInput removes separators, parses the number as a Long, sets
 * inputStatus and returns a PhoneNumber only when the status is OK. variantsWithCondition emits
 * null until both itemDetail and cardDetail hold values.
 */
package com.eldarel.catalog.ui.item.redeem.pulsa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import item.redeem.PhoneInputSelectVM
import item.redeem.RedeemContract
import model.detail.ItemDetailRequest
import com.eldarel.common.model.network.response.ItemDetail
import app.livedata.combineLiveData as combine
import app.util.PhoneNumberHelper
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.PhoneNumber

internal class PulsaRedemptionViewModel(itemDetailRequest: ItemDetailRequest) :
    PhoneInputSelectVM(itemDetailRequest),
    RedeemContract {

    enum class InputStatus {
        OK,

        FORMAT_ERROR,

        INCOMPLETE,
    }

    /**
     * Set by mapInput only when parsing and the item lookups succeed; an early return leaves the
     * previous status in place.
     */
    val inputStatus = MutableLiveData<InputStatus>()

    val variantsWithCondition: LiveData<Pair<List<ItemDetail.Variant>, CardDetail.Condition>?> =
        combine(itemDetail, cardDetail) { itemDetail, cardDetail ->
            if (itemDetail == null || cardDetail == null) return@combine null
            Pair(itemDetail.variants, cardDetail.conditions)
        }

    /**
     * Example: "0812-3456-7890" becomes "081234567890" and then 81234567890; the raw length of 14
     * is at least 9, so for an item named "Telkomsel 10K" the "0812" prefix gives OK and the
     * result is PhoneNumber(dialCode, 81234567890).
     */
    override fun mapInput(input: String?): PhoneNumber? {
        if (input.isNullOrBlank()) {
            return null
        }
        val number = input
            .replace("[-() ]".toRegex(), "")
            .trim()
            .toLongOrNull() ?: return null
        val dialCode = PhoneNumberHelper.simCountryDialCode(app)

        // Length is measured on the raw input, separators included, so "0812-345" (8 characters)
        // is INCOMPLETE.
        val inputStatus = if (input.length >= 9) {
            // Returns null without updating inputStatus while the item detail has not loaded.
            val itemDetail = itemDetail.value ?: return null
            val item = itemDetail.item ?: return null
            if (item.isValidNumber(input)) InputStatus.OK else InputStatus.FORMAT_ERROR
        } else {
            InputStatus.INCOMPLETE
        }

        this.inputStatus.value = inputStatus

        return if (inputStatus == InputStatus.OK) {
            PhoneNumber(dialCode, number)
        } else {
            null
        }
    }
}

/** Operator prefixes of the Indonesian providers by name; a number of another provider is no valid number for this item. */
private val providerPrefixes = mapOf(
    "telkomsel" to listOf("0811", "0812", "0813", "0821", "0822", "0823", "0851", "0852", "0853"),
    "indosat" to listOf("0814", "0815", "0816", "0855", "0856", "0857", "0858"),
    "xl" to listOf("0817", "0818", "0819", "0859", "0877", "0878"),
    "axis" to listOf("0831", "0832", "0833", "0838"),
    "tri" to listOf("0895", "0896", "0897", "0898", "0899"),
    "smartfren" to listOf("0881", "0882", "0883", "0884", "0885", "0886", "0887", "0888", "0889"),
)

/** True when the number starts with a prefix of the provider this item names (or the item names none). */
internal fun ItemDetail.Item.isValidNumber(number: String): Boolean {
    // The provider is the first entry, in listed order, whose key appears in the item name,
    // ignoring case; a null name becomes empty, matches no key and counts as valid.
    val prefixes = providerPrefixes.entries.firstOrNull { name.orEmpty().contains(it.key, true) }?.value
        ?: return true
    // Only numbers in local form, starting with "0", can match, so "+6281234567890" fails the
    // check.
    return prefixes.any { number.replace("[-() ]".toRegex(), "").startsWith(it) }
}
