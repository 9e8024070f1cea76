/*
 * Adapts a function to a LiveData Observer that forwards each value. Equality and hashing follow
 * the wrapped function, so two wrappers of the same function compare equal, e.g. for
 * removeObserver.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
