/*
 * Reads order payment state from the argument Bundle once, at construction. The order response is
 * wrapped in LiveData so it can change later. Balance, currency and decimal are fixed values: if
 * their keys are missing they default to 0.0, null and 0.
 */
package wallet.order

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.ScopedViewModel

class OrderPaymentViewModel(arguments: Bundle) : ScopedViewModel() {

    val orderResponse: MutableLiveData<CreateOrderResponse?> =
        MutableLiveData(arguments.getParcelable("order_response"))

    val balance = arguments.getDouble("balance", 0.0)

    val currency = arguments.getString("currency")

    val decimal = arguments.getInt("decimal")
}
