/*
 * Wraps an order result and a callback as a suspending function of a coroutine scope. Running it
 * hands the stored result to the callback and does not read the scope.
 */
package com.eldarel.catalog.ui.category.pointExchange

import app.network.NetworkState
import com.eldarel.common.model.network.response.CreateOrderResponse
import kotlinx.coroutines.CoroutineScope

internal class ExchangeResultDispatch(
    private val callback: (NetworkState<CreateOrderResponse>) -> Unit,
    private val result: NetworkState<CreateOrderResponse>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        return callback(result)
    }

}
