/*
 * Wraps a Kotlin function as a LiveData Observer and also implements FunctionAdapter. Two
 * observers built around the same function therefore compare equal and have the same hash code.
 */
package com.eldarel.catalog.ui.checkout

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter{

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
