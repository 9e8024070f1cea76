package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.MutableLiveData
import app.loyalty.LoyaltyMember

internal class SelectItemUpdater(
    private val liveData: MutableLiveData<LoyaltyMember>,
) : (List<LoyaltyMember>?) -> Unit {
    override fun invoke(members: List<LoyaltyMember>?) {
        if (members == null) return
        // Keep the current selection if it is still present, otherwise pick the one with the most points.
        liveData.value?.let { value ->
            liveData.postValue(members.find { it.id == value.id } ?: members.maxByOrNull { it.points })
            return
        }
        // An empty list posts null.
        liveData.postValue(members.maxByOrNull { it.points })
    }
}
