package util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

/**
 * Results passed between navigation destinations through the back stack entries' saved state.
 */

/**
 * The value stored under key in the current back stack entry; null when there is no entry.
 */
fun <T> Fragment.navResult(key: String): MutableLiveData<T?>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T?>(key)

/**
 * Stores value under key in the previous back stack entry, the destination this one returns to.
 */
fun <T> Fragment.setNavResult(key: String, value: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/**
 * Runs block once the fragment has started, when it is attached under its navigation host and
 * findNavController() can be called.
 */
fun Fragment.runWhenNavReady(block: () -> Unit) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_START) {
                source.lifecycle.removeObserver(this)
                block()
            }
        }
    })
}
