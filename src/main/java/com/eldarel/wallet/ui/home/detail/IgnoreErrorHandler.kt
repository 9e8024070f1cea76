/*
 * Error callback that discards any Throwable, shared through the single IGNORE_ERROR instance.
 */
package com.eldarel.wallet.ui.home.detail

private class IgnoreErrorHandler private constructor() : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = ignoreError(e)

    private fun ignoreError(e: Throwable) {}

    companion object {
        val IGNORE_ERROR: IgnoreErrorHandler = IgnoreErrorHandler()
    }
}
