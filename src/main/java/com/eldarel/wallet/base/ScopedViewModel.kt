package com.eldarel.wallet.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cb0.c_2
import com.eldarel.wallet.TadaApp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.p0_2
import v20.g_2

abstract class ScopedViewModel : ViewModel(), c_2 {

    val deeplink: TadaApp by lazy { n0().e().f(TadaApp::class, null, null) }

    /**
     * The handler logs the failure and then rethrows it, so an error in this scope is reported but
     * never swallowed.
     */
    val scope = p0_2.f(
        viewModelScope,
        CoroutineExceptionHandler { context, e ->
            println("Caught $e, $context")
            e.printStackTrace()
            throw e
        })
    private val scopeContext = scope.coroutineContext.x0(e1_2.b())

    val dispatcherContext: g_2
        get() = scopeContext
}
