package com.eldarel.wallet.base

/**
 * Interface to be implemented by classes to provide the ability to intercept the back press.
 */
interface BackPressInterceptor {

    /**
     * Intercepts the back press. Returns true if the back press is intercepted, otherwise false.
     * Nothing is intercepted by default.
     */
    fun interceptBackPress(): Boolean = false
}
