package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.Flow

class PointExchangeViewModelV2(
    private val paymentMethodFlow: Flow<PaymentMethodState>
) : ViewModel() {

    // Starts with Loading, then relays every state from the payment method flow
    val paymentMethod: LiveData<PaymentMethodState> = liveData {
        emit(PaymentMethodState.Loading)
        // The liveData block stops collecting once unobserved past its timeout; a later observer
        // reruns it, emitting Loading again.
        paymentMethodFlow.collect { emit(it) }
    }

    sealed class PaymentMethodState {
        object Loading : PaymentMethodState()
    }
}
