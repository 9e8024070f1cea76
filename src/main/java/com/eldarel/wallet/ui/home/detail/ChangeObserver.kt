/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it, with equality and hashing
 * taken from the wrapped lambda, so two wrappers of one lambda compare equal.
 */
package com.eldarel.wallet.ui.home.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ChangeObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
}
