/*
 * Builds CardMGLFragment's view model from the lead generation it holds, casting it to whatever
 * ViewModel class is requested.
 */
package com.eldarel.mgl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

class ViewModelFactory(
    private val generation: CardDetail.LeadGeneration
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return CardMGLFragment.CardViewModel(generation) as T
    }

}
