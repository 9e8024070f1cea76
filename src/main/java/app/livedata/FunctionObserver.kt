/*
 * Adapts a Kotlin lambda into a LiveData Observer that forwards each value to it, with equality
 * and hash taken from the lambda, so wrappers of equal lambdas compare equal.
 */
package app.livedata

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<TObserved>(private val function: (TObserved) -> Unit) :
    Observer<TObserved>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate can match, not just this class.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: TObserved) {
        function(t)
    }
}
